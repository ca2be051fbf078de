/*
 * Lists station Wi-Fi networks by SSID, with a selection icon shown only for entries whose
 * selected flag is set.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.ble.StaWiFi;

import java.util.List;

public class WiFiRvAdapter extends BaseQuickAdapter<StaWiFi, BaseViewHolder> {
    private Context context;

    public WiFiRvAdapter(Context context, List<StaWiFi> staWiFis) {
        super(R.layout.item_sta_wifi, staWiFis);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, StaWiFi model) {
        // The icon's visibility is reset from the model on each bind, so a recycled row never
        // keeps another network's mark.
        holder.setGone(R.id.iv_select_item_sta_wifi, !model.isSelected());
        holder.setText(R.id.tv_wifi_ssid, model.getSsid());
    }
}
