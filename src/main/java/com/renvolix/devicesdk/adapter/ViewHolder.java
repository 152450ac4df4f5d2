package com.renvolix.devicesdk.adapter;

import android.widget.TextView;

// Custom view holder for each element of the list of scanned devices
public class ViewHolder {
    // Name of device
    TextView deviceName;
    // Address of device
    TextView deviceAddress;
    // Received signal strength of device
    TextView deviceRssi;
    // Type of device
    TextView deviceType;
    // Status of the yielded device
    TextView deviceStatus;
}
