/*
 * Shows a full-screen preview of a media list inside a given container, with a page per item,
 * header and bottom bars, and a horizontal strip of selected thumbnails. show() builds the layout
 * only when nothing is showing: showInternal sets up the pager, refreshes the bar views and then
 * builds the strip. close() removes the layout, drops every view reference and notifies the
 * listener. Selection and original-size state live in AlbumSession and are read again on each
 * refresh. currentIndex is the shared position that the pager, title, select icon and strip scroll
 * all read, and page changes update it.
 */
package io.github.tellerel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.github.tellerel.ui.ClickHelper;
import io.github.tellerel.ui.PreviewViewPager;

import java.util.List;

import unnamed.AlbumConfig;
import unnamed.AlbumLimitInfo;
import unnamed.ThumbAdapter;
import unnamed.R;
import unnamed.Utils;
import unnamed.AppLog;

public final class Preview {
    /**
     * Pixel offsets applied to every thumbnail in the selected strip: the first on the left and
     * right, the second on top.
     */
    public static final int horizontalSpacing = Utils.dpToPx(5);
    public static final int topSpacing = Utils.dpToPx(13.5f);

    /**
     * Gets onDone from the Done button and onClose as the last step of close().
     */
    public final PreviewEventListener listener;
    public final ViewGroup container;

    /**
     * A non-null rootView means the preview is showing, and show() and close() both test it.
     * rootView, views, items, thumbAdapter and both animators are all nulled by close().
     */
    public View rootView;
    public PreviewViews views;
    public List<AlbumLimitInfo> items;
    public ThumbAdapter thumbAdapter;
    /**
     * Index into items that the title, select icon and strip scroll all read. onPageSelected,
     * selectItem and showInternal set it.
     */
    public int currentIndex = 0;
    public boolean barVisible = true;
    public boolean originalSelected = false;
    /**
     * Both animator sets are built on first use and then reused. Bar heights are read when a set
     * is built, so later height changes do not reach it.
     */
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    public Preview(ViewGroup container, PreviewEventListener listener) {
        this.container = container;
        this.listener = listener;
    }

    /**
     * Does nothing for media not in items. setCurrentItem normally fires onPageSelected, which
     * pauses the old video and refreshes the views. The assignment after it still sets
     * currentIndex when no event fires.
     */
    public void selectItem(AlbumLimitInfo media) {
        int index = items.indexOf(media);
        if (index < 0) return;

        views.pager.setCurrentItem(index);
        currentIndex = index;
    }

    public interface PreviewEventListener {

        void onDone();

        void onClose();
    }

    public void show(Context context, List<AlbumLimitInfo> items, AlbumLimitInfo targetItem, boolean originalSelected) {
        // Calls made while the preview is showing are ignored. originalSelected is stored before
        // showInternal so the setup code can use it.
        if (this.rootView == null) {
            this.originalSelected = originalSelected;
            showInternal(context, items, targetItem);
        }
    }

    /**
     * The first call builds a 250 ms set that slides the header down from minus its height, slides
     * the bottom up from plus its height and fades the original row in. For a 120 px header,
     * translationY runs from -120 to 0. If anything throws, the exception is printed and
     * barVisible keeps its old value.
     */
    public final void animateIn() {
        try {
            if (showAnimator == null) {
                int headerHeight = this.views.header.getHeight();
                int bottomHeight = this.views.bottom.getHeight();

                showAnimator = new AnimatorSet();
                showAnimator.playTogether(
                        ObjectAnimator.ofFloat(views.header, View.TRANSLATION_Y, -headerHeight, 0),
                        ObjectAnimator.ofFloat(views.bottom, View.TRANSLATION_Y, bottomHeight, 0),
                        ObjectAnimator.ofFloat(views.original, View.ALPHA, 0, 1)
                );
                showAnimator.setDuration(250).start();
            } else {
                showAnimator.start();
            }
            barVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void toggleBar() {
        // While either set is running, clicks are ignored, so a tap mid-animation cannot start the
        // opposite set.
        if (isAnimating()) return;

        if (barVisible) {
            animateOut();
        } else {
            animateIn();
        }
    }

    public void close() {
        // The container is hidden and the view is removed before the references are cleared.
        // isShowing() then turns false and show() can run again, and the listener is told last.
        if (this.rootView != null) {
            this.container.setVisibility(View.GONE);
            this.container.removeView(this.rootView);

            this.rootView = null;
            this.views = null;
            this.items = null;
            this.thumbAdapter = null;
            this.hideAnimator = null;
            this.showAnimator = null;

            this.listener.onClose();
        }
    }

    public Context getContext() {
        return this.container.getContext();
    }

    @Nullable
    public AlbumLimitInfo getCurrentItem() {
        // Returns null when the index is past the end, which includes an empty list. items must be
        // non-null, so call this only while showing.
        if (currentIndex < items.size()) {
            return items.get(currentIndex);
        }
        return null;
    }

    public final PagerAdapter createAdapter() {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns a MediaItemHolder, so a page view is matched against the
                // holder's itemView. Any other object is compared with the view directly.
                if (object instanceof MediaItemHolder) {
                    return view == ((MediaItemHolder) object).itemView;
                }
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                AlbumLimitInfo media = items.get(position);

                MediaItemHolder itemHolder = createItemView(container, media);

                // The page view is attached to the pager before bind() runs. toggleListener is
                // then set so a tap on the page shows or hides the bars.
                container.addView(itemHolder.itemView);
                itemHolder.bind();
                itemHolder.clickListener = toggleListener;

                return itemHolder;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                if (object instanceof MediaItemHolder) {
                    MediaItemHolder mediaItemHolder = (MediaItemHolder) object;
                    container.removeView(mediaItemHolder.itemView);
                    // onPageSelected finds holders through the tags of the pager's children.
                    // Clearing the tag keeps a removed view from being matched.
                    mediaItemHolder.itemView.setTag(null);
                }
            }
        };
    }

    public final MediaItemHolder createItemView(ViewGroup container, AlbumLimitInfo media) {
        // Only VideoItemHolder pages are paused when the user pages away.
        if (media.isVideo) {
            return new MediaItemHolder.VideoItemHolder(container, media);
        } else {
            return new MediaItemHolder.ImageItemHolder(container, media);
        }
    }

    public final void setupPager() {
        PagerAdapter adapter = createAdapter();

        PreviewViewPager pager = views.pager;
        pager.setAdapter(adapter);
        // The initial page is set before the page-change listener is added, so it does not trigger
        // onPageSelected while thumbAdapter is still null.
        pager.setCurrentItem(currentIndex);
        // Keeps up to two pages alive on each side, so the pause loop below scans at most five
        // children.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pause the video of the page being left, if it is one
                if (currentIndex != i && currentIndex < items.size()) {
                    AlbumLimitInfo lastMedia = items.get(currentIndex);
                    int childCount = Preview.this.views.pager.getChildCount();
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        Object childTag = views.pager.getChildAt(childIndex).getTag();
                        if (childTag instanceof MediaItemHolder.VideoItemHolder) {
                            if (((MediaItemHolder.VideoItemHolder) childTag).media == lastMedia) {
                                ((MediaItemHolder.VideoItemHolder) childTag).pauseIfPlaying();
                                break;
                            }
                        }
                    }
                }
                // The new index is stored first because the title, icon, strip refresh and scroll
                // all read it.
                currentIndex = i;
                views.updateSelectIcon();
                views.updateTitle();
                thumbAdapter.refresh();
                views.scrollToSelected();
            }
        });
    }

    public final void setupSelectedList() {
        // The adapter is built over the session's own selectedItems list, so the strip follows the
        // live selection.
        thumbAdapter = new ThumbAdapter(this, AlbumSession.selection.selectedItems);
        // Stable ids must be set before setAdapter, because RecyclerView rejects the change once
        // the adapter has observers.
        thumbAdapter.setHasStableIds(true);

        RecyclerView selectedList = views.selectedList;
        selectedList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        selectedList.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = Preview.horizontalSpacing;
                outRect.right = Preview.horizontalSpacing;
                outRect.top = Preview.topSpacing;
            }
        });
        selectedList.setAdapter(thumbAdapter);

        // The strip is hidden when nothing is selected or when the limit is 1, which is
        // single-pick mode.
        if (AlbumSession.selection.selectedItems.isEmpty() || AlbumSession.request.limit == 1) {
            selectedList.setVisibility(View.GONE);
        } else {
            selectedList.setVisibility(View.VISIBLE);
        }
        views.scrollToSelected();
    }

    public final boolean isAnimating() {
        return (this.showAnimator != null && this.showAnimator.isStarted())
                || (this.hideAnimator != null && this.hideAnimator.isStarted());
    }

    public final void animateOut() {
        try {
            if (this.hideAnimator == null) {
                int headerHeight = this.views.header.getHeight();
                int bottomHeight = this.views.bottom.getHeight();

                hideAnimator = new AnimatorSet();
                hideAnimator.playTogether(
                        ObjectAnimator.ofFloat(views.header, View.TRANSLATION_Y, 0, -headerHeight),
                        ObjectAnimator.ofFloat(views.bottom, View.TRANSLATION_Y, 0, bottomHeight),
                        ObjectAnimator.ofFloat(views.original, View.ALPHA, 1, 0)
                );
                hideAnimator.setDuration(250).start();
            } else {
                hideAnimator.start();
            }
            barVisible = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showInternal(Context context, List<AlbumLimitInfo> items, AlbumLimitInfo targetItem) {
        this.items = items;
        // A target that is null or absent gives indexOf -1, so the pager starts at 0. A target at
        // position 7 starts at 7.
        this.currentIndex = Math.max(items.indexOf(targetItem), 0);
        // The layout is inflated without attaching. It is added only after the container is made
        // visible.
        this.rootView = LayoutInflater.from(this.container.getContext()).inflate(AlbumConfig.layout.album_preview, this.container, false);

        this.container.setVisibility(View.VISIBLE);
        this.container.addView(this.rootView);

        views = new PreviewViews(this.rootView);

        // Setting a click listener makes the root clickable, so taps on empty areas are taken here
        // instead of reaching views behind the preview.
        this.rootView.setOnClickListener(v ->
                AppLog.log("Preview", "click preview")
        );

        // Order matters. setupPager sets the adapter and start page first, refreshViews reads the
        // new currentIndex, and setupSelectedList creates the thumbAdapter that onPageSelected
        // later refreshes.
        setupPager();
        refreshViews(context);
        setupSelectedList();

        ClickHelper.b(views.back, this::close);
        ClickHelper.b(views.done, listener::onDone);
        ClickHelper.b(views.original, this::onOriginalClick);
        ClickHelper.b(views.select, () -> this.onSelectClick(context));
    }

    public final void refreshViews(Context context) {
        views.updateOriginal();
        views.updateSelectIcon();
        views.updateDone(context);
        views.updateTitle();
    }

    public boolean isShowing() {
        return rootView != null;
    }

    public final void onOriginalClick() {
        // Flips the session's original flag, then redraws only the original row, since its icon
        // and size total depend on that flag.
        AlbumSession.selection.toggleOriginal();

        views.updateOriginal();
    }

    public final void onSelectClick(Context context) {
        if (currentIndex < items.size()) {
            AlbumLimitInfo media = items.get(currentIndex);
            // Strip visibility and the thumbnail state change only when toggleSelection returns
            // true and more than one item may be picked. The icons, Done button and strip refresh
            // always run.
            if (AlbumSession.toggleSelection(getContext(), media) && AlbumSession.request.limit > 1) {
                if (AlbumSession.selection.selectedItems.isEmpty()) {
                    views.selectedList.setVisibility(View.GONE);
                } else {
                    views.selectedList.setVisibility(View.VISIBLE);
                }
                thumbAdapter.setItemSelected(media, originalSelected);
            }
        }

        views.updateOriginal();
        views.updateSelectIcon();
        views.updateDone(context);
        thumbAdapter.refresh();
    }

    // Clicking a page toggles the header and bottom bars
    public final View.OnClickListener toggleListener = this::onBackClick;

    /**
     * Serves as the click listener for every page, and the view argument is ignored.
     */
    public final void onBackClick(View view) {
        toggleBar();
    }

    /**
     * Inner class that reads the outer items and currentIndex. It is created once per show, after
     * items is set.
     */
    public class PreviewViews {

        public final View header;
        public final View bottom;
        public final View back;
        public final TextView title;
        public final View original;
        public final ImageView originalIcon;
        public final TextView originalTotal;
        public final TextView done;
        public final View select;
        public final ImageView selectIcon;
        public final RecyclerView selectedList;
        public final PreviewViewPager pager;

        public PreviewViews(View rootView) {
            header = rootView.findViewById(R.id.album_preview_header);
            bottom = rootView.findViewById(R.id.album_preview_bottom);
            back = rootView.findViewById(R.id.album_preview_back_iv);
            title = rootView.findViewById(R.id.album_preview_title_tv);
            original = rootView.findViewById(R.id.album_preview_original);
            // The icon and total text are found inside the original row, not the whole root.
            originalIcon = original.findViewById(R.id.album_preview_original_iv);
            originalTotal = original.findViewById(R.id.album_preview_total_tv);
            done = rootView.findViewById(R.id.album_preview_done_tv);
            select = rootView.findViewById(R.id.album_preview_select);
            selectIcon = rootView.findViewById(R.id.album_preview_select_iv);
            selectedList = rootView.findViewById(R.id.album_preview_selected_rv);
            pager = rootView.findViewById(R.id.album_preview_view_pager);
        }

        public void updateTitle() {
            // The position is shown 1-based: index 0 of 12 items reads "1/12".
            String text = (currentIndex + 1) + "/" + items.size();
            title.setText(text);
        }

        public void updateSelectIcon() {
            // Guards against an index past the end, for example with an empty list.
            if (currentIndex >= items.size()) return;
            AlbumLimitInfo media = items.get(currentIndex);

            if (AlbumSession.selection.selectedItems.contains(media)) {
                selectIcon.setImageResource(R.drawable.album_preview_select_p);
            } else {
                selectIcon.setImageResource(R.drawable.album_preview_select_n);
            }
        }

        public void updateDone(android.content.Context context) {
            // Done is enabled only with at least one selected item. Its text comes from
            // AlbumSession.getTitle.
            done.setEnabled(!AlbumSession.selection.selectedItems.isEmpty());
            done.setText(AlbumSession.getTitle(context));
        }

        public void updateOriginal() {
            // The request's showOriginal flag decides whether the row appears at all. Visibility
            // is set only when it differs from the current value.
            if (AlbumSession.request.showOriginal) {
                if (original.getVisibility() != View.VISIBLE) {
                    original.setVisibility(View.VISIBLE);
                }

                if (AlbumSession.selection.original) {
                    originalIcon.setImageResource(R.drawable.album_bg_original_p);

                    long originalSize = AlbumSession.selection.getOriginalSize();

                    // When the original flag is on, a zero total hides the size text. Any other
                    // total is shown through Utils.formatSize.
                    if (originalSize == 0) {
                        originalTotal.setVisibility(View.GONE);
                    } else {
                        originalTotal.setVisibility(View.VISIBLE);
                        originalTotal.setText(Utils.formatSize(originalSize));
                    }
                } else {
                    originalIcon.setImageResource(R.drawable.album_bg_original_n);
                    originalTotal.setVisibility(View.GONE);
                }
            } else {
                if (original.getVisibility() != View.GONE) {
                    original.setVisibility(View.GONE);
                }
            }
        }

        public void scrollToSelected() {
            if (currentIndex >= items.size()) return;
            AlbumLimitInfo media = items.get(currentIndex);

            // An index of -1 means the current item is not selected, so the strip is not scrolled.
            int targetIndex = AlbumSession.selection.selectedItems.indexOf(media);
            if (targetIndex > -1) {
                selectedList.scrollToPosition(targetIndex);
            }
        }
    }
}
