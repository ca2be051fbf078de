/*
 * Lists scanned Bluetooth LE devices by name, trimming a fixed name prefix for display.
 */
package com.belrorel.dwarflab.adapter.recycler;

import android.content.Context;

import com.chad.library.adapter.base.v3.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.belrorel.dwarflab.R;

import java.util.List;

public class DeviceRvAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    private Context context;

    public DeviceRvAdapter(Context context, List<BleDevice> deviceList) {
        super(R.layout.item_rv_device, deviceList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BleDevice bleDevice) {
        String deviceName = bleDevice.getName();
        // A null name is passed through unchanged; otherwise substring(6) drops exactly the six
        // characters of the prefix, so "DWARF_ABC" shows as "ABC".
        if (deviceName != null && deviceName.startsWith("DWARF_")) {
            deviceName = deviceName.substring(6);
        }
        holder.setText(R.id.tv_device_name, deviceName);
    }
}
