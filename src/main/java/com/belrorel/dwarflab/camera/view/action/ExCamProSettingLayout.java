/*
 * Landscape panel for choosing one camera adjustment parameter, with a TabLayout that switches
 * between a tele grid and a wide grid. Every constructor stores the context and runs init, which
 * inflates layout_pro_setting_landscape into this view, binds the views, loads the two AdjustParam
 * lists from AdjustSetting and then builds a 4-column grid over each list. Selection is held in
 * the isSelected flag of each AdjustParam: the grid click handlers clear both lists before setting
 * one flag, a tab switch clears the list being shown, and unselectAll clears both lists. Each
 * change is reported to an optional ExCamAdjustListener through onExCamAdjustParamUpdated, where
 * null means no parameter is selected.
 */
package com.belrorel.dwarflab.camera.view.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.adapter.recycler.AdjustParamRvAdapter;
import com.belrorel.dwarflab.models.camera.AdjustParam;
import com.belrorel.dwarflab.models.camera.AdjustSetting;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class ExCamProSettingLayout extends RelativeLayout implements TabLayout.OnTabSelectedListener {
    private final static String TAG = "ExCamProSettingLayout";

    /**
     * The lists come from AdjustSetting.getInstance(), so selection flags set here are stored on
     * those AdjustParam objects rather than in this view.
     */
    List<AdjustParam> teleAdjustParams;
    List<AdjustParam> wideAdjustParams;
    AdjustParamRvAdapter teleAdjustParamRvAdapter;
    AdjustParamRvAdapter wideAdjustParamRvAdapter;
    AdjustSetting adjustSetting;
    @BindView(R.id.tl_layout_pro_setting)
    TabLayout tlLayoutProSetting;
    @BindView(R.id.rv_tele_param)
    RecyclerView rvTeleParam;
    @BindView(R.id.item_tele_param_settings)
    LinearLayout itemTeleParamSettings;
    @BindView(R.id.rv_wide_param)
    RecyclerView rvWideParam;
    @BindView(R.id.item_wide_param_settings)
    LinearLayout itemWideParamSettings;

    protected boolean isAvailable = false;
    protected boolean isWideAngleAvailable = false;
    private ExCamAdjustListener listener;

    /**
     * Kept for inflation and for building the adapters and grid layout managers.
     */
    private Context context;

    public ExCamProSettingLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ExCamProSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ExCamProSettingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public ExCamProSettingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    /**
     * Inflation attaches the content to this layout, and ButterKnife then fills the fields; onInit
     * must come after binding because it uses tlLayoutProSetting and both RecyclerViews, which are
     * still null before that.
     */
    public void init() {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_pro_setting_landscape, this, true);
        ButterKnife.bind(this, root);
        onInit();
    }

    /**
     * initDatas has to run before the grid setup because both adapters are built from the lists it
     * loads; building the grids first would hand them null lists.
     */
    public void onInit() {
        initDatas();
        initTabLayout();
        initTeleRecycleView();
        initWideRecycleView();
    }

    public void initDatas() {
        adjustSetting = AdjustSetting.getInstance();
        teleAdjustParams = adjustSetting.getTeleAdjustParams();
        wideAdjustParams = adjustSetting.getWideAdjustParams();
    }

    public void initTabLayout() {
        tlLayoutProSetting.addOnTabSelectedListener(this);
    }

    public void initTeleRecycleView() {
        teleAdjustParamRvAdapter = new AdjustParamRvAdapter(context, teleAdjustParams);
        rvTeleParam.setAdapter(teleAdjustParamRvAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        rvTeleParam.setLayoutManager(gridLayoutManager);
        // A tap toggles the tapped parameter and clears every flag in both lists. Example: tapping
        // an unselected item at position 2 clears everything, selects it and reports it; tapping
        // it again clears everything and reports null.
        teleAdjustParamRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The position indexes teleAdjustParams, the same list handed to the adapter
                // above.
                AdjustParam adjustParam = teleAdjustParams.get(position);

                // The old flag is read before the clearing loops, because those loops reset it as
                // well.
                boolean selected = adjustParam.isSelected();
                for (AdjustParam item : teleAdjustParams) {
                    item.setSelected(false);
                }
                for (AdjustParam item : wideAdjustParams) {
                    item.setSelected(false);
                }
                adjustParam.setSelected(!selected);

                teleAdjustParamRvAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onExCamAdjustParamUpdated(
                            selected ? null : adjustParam
                    );
                }
            }
        });
    }

    /**
     * Same steps as the tele grid, applied to wideAdjustParams; a tap here also clears the tele
     * flags, so a tap in either grid leaves at most one parameter selected across both tabs.
     */
    public void initWideRecycleView() {
        wideAdjustParamRvAdapter = new AdjustParamRvAdapter(context, wideAdjustParams);
        rvWideParam.setAdapter(wideAdjustParamRvAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        rvWideParam.setLayoutManager(gridLayoutManager);
        wideAdjustParamRvAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AdjustParam adjustParam = wideAdjustParams.get(position);

                boolean selected = adjustParam.isSelected();
                for (AdjustParam item : wideAdjustParams) {
                    item.setSelected(false);
                }
                for (AdjustParam item : teleAdjustParams) {
                    item.setSelected(false);
                }
                adjustParam.setSelected(!selected);

                wideAdjustParamRvAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onExCamAdjustParamUpdated(
                            selected ? null : adjustParam
                    );
                }
            }
        });
    }


    /**
     * Redraws one grid after its flags change: true picks the tele grid, false the wide grid.
     */
    public void updateIspState(boolean isTele) {
        if (isTele) {
            teleAdjustParamRvAdapter.notifyDataSetChanged();
        } else {
            wideAdjustParamRvAdapter.notifyDataSetChanged();
        }
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setWideAngleAvailable(boolean available) {
        isWideAngleAvailable = available;
    }

    /**
     * Clears both lists, redraws both grids and reports null, so the listener is told there is no
     * parameter even if none was selected.
     */
    public void unselectAll() {
        for (AdjustParam item : teleAdjustParams) {
            item.setSelected(false);
        }
        for (AdjustParam item : wideAdjustParams) {
            item.setSelected(false);
        }
        updateIspState(true);
        updateIspState(false);
        if (listener != null) {
            listener.onExCamAdjustParamUpdated(null);
        }
    }

    /**
     * Position 0 is the tele tab and 1 the wide tab; any other position changes nothing. A switch
     * clears only the selection in the list being shown, reports null and then shows that list's
     * container while hiding the other.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                for (AdjustParam item : teleAdjustParams) {
                    item.setSelected(false);
                }
                teleAdjustParamRvAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onExCamAdjustParamUpdated(null);
                }

                itemTeleParamSettings.setVisibility(VISIBLE);
                itemWideParamSettings.setVisibility(GONE);
                break;
            case 1:
                for (AdjustParam item : wideAdjustParams) {
                    item.setSelected(false);
                }
                wideAdjustParamRvAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onExCamAdjustParamUpdated(null);
                }

                itemTeleParamSettings.setVisibility(GONE);
                itemWideParamSettings.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Unselecting or reselecting a tab does nothing, so reselecting keeps the current selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void setExCamAdjustListener(ExCamAdjustListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the adjustment panel; this class calls only onExCamAdjustParamUpdated, passing
     * the chosen parameter or null when none is selected.
     */
    public interface ExCamAdjustListener {
        void onExCamAdjustParamUpdated(AdjustParam adjustParam);
        void exCamParamValueUpdated(AdjustParam.AdjustType adjustType, int value, double step);
        void exCamParamAutoUpdated(AdjustParam.AdjustType adjustType, int value, boolean isAuto);
    }

}
