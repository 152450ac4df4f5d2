package com.renvolix.android.views.adapters;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvolix.android.R;
import com.renvolix.android.core.sdk.Device;

import java.util.List;

/**
 * Rows of devices: a device model to pick, or a device a scan found. Each row shows the name and,
 * for a real device, its address, on the background colour given to the constructor.
 */
public class DeviceListAdapter extends ArrayAdapter<Device> {

    /**
     * The address the fixed model rows carry; it names no device, so it is not shown.
     */
    private static final String NO_ADDRESS = "00:00:00:00:00:00";

    private final LayoutInflater mLayoutInflater;
    @ColorInt private final int mRowColor;

    public DeviceListAdapter(@NonNull Context context, @ColorInt int rowColor) {
        super(context, R.layout.listitem_device);
        mLayoutInflater = LayoutInflater.from(context);
        mRowColor = rowColor;
    }

    /**
     * Replaces the rows with the given devices, in their order.
     */
    public void setItems(List<Device> devices) {
        setNotifyOnChange(false);
        clear();
        addAll(devices);
        setNotifyOnChange(true);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        RowHolder holder;
        if (row == null) {
            row = mLayoutInflater.inflate(R.layout.listitem_device, parent, false);
            holder = new RowHolder();
            holder.mName = (TextView) row.findViewById(R.id.device_name);
            holder.mAddress = (TextView) row.findViewById(R.id.device_address);
            row.setTag(holder);
        } else {
            holder = (RowHolder) row.getTag();
        }

        Device device = getItem(position);
        row.setBackgroundColor(mRowColor);
        holder.mName.setText(device.name);
        boolean hasAddress = !NO_ADDRESS.equals(device.macAddress);
        holder.mAddress.setText(hasAddress ? device.macAddress : null);
        holder.mAddress.setVisibility(hasAddress ? View.VISIBLE : View.GONE);
        return row;
    }

    private static class RowHolder {
        TextView mName;
        TextView mAddress;
    }
}
