package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.DisplayScreens;

/**
 * Listens for a display screen data response from the device.
 */
public interface OnDisplayScreenDataListener extends OnConfigDataListener<DisplayScreens> {

    /**
     * Call.
     *
     * @param displayScreens the display screens
     */
    void call(DisplayScreens displayScreens);
}
