package com.belrorel.dwarflab.ui.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical wheel of item views made by a {@link WheelAdapter}. The list scrolls by touch and
 * comes to rest with one item in the middle; that item is shown selected and its index is told to
 * the {@link OnItemSelectedListener}. The first and last items can reach the middle too.
 */
public class WheelView extends RecyclerView {

    /** Makes and fills the wheel's item views, like a RecyclerView adapter. */
    public abstract static class WheelAdapter<VH extends RecyclerView.ViewHolder> {
        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(LayoutInflater layoutInflater, int type);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem = -1;

    public WheelView(@NonNull Context context) {
        this(context, null);
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(this);
    }

    public <VH extends RecyclerView.ViewHolder> void setAdapter(final WheelAdapter<VH> wheelAdapter) {
        currentItem = -1;
        setAdapter(new Adapter<VH>() {
            @NonNull
            @Override
            public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return wheelAdapter.onCreateViewHolder(LayoutInflater.from(parent.getContext()), viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull VH holder, int position) {
                wheelAdapter.onBindViewHolder(holder, position);
                holder.itemView.setSelected(position == currentItem);
            }

            @Override
            public int getItemCount() {
                return wheelAdapter.getItemCount();
            }

            @Override
            public int getItemViewType(int position) {
                return wheelAdapter.getItemViewType(position);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** The index of the item in the middle, or -1 before the wheel has settled. */
    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves the item to the middle without telling the listener. */
    public void setCurrentItem(int index) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || index < 0 || index >= adapter.getItemCount()) {
            return;
        }
        markSelected(index);
        post(() -> {
            LayoutManager lm = getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                View first = getChildCount() > 0 ? getChildAt(0) : null;
                int offset = first == null ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom() - first.getHeight()) / 2;
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(index, offset);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Pads the ends by half the free space, so the first and last items can sit in the middle.
        if (getChildCount() > 0) {
            int pad = Math.max(0, (getHeight() - getChildAt(0).getHeight()) / 2);
            if (pad != getPaddingTop() || pad != getPaddingBottom()) {
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
                post(this::requestLayout);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE) {
            return;
        }
        View snapped = snapHelper.findSnapView(getLayoutManager());
        if (snapped == null) {
            return;
        }
        int index = getChildAdapterPosition(snapped);
        if (index == NO_POSITION || index == currentItem) {
            return;
        }
        markSelected(index);
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(index);
        }
    }

    private void markSelected(int index) {
        currentItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(getChildAdapterPosition(child) == index);
        }
    }
}
