package com.renvolix.devicesdk.listeners;

import com.renvolix.devicesdk.data_structures.Alarm;

/**
 * The interface On alarm add listener.
 */
public interface OnAlarmAddListener {
    /**
     * Call.
     *
     * @param nextAlarm the next alarm
     */
    void call(Alarm nextAlarm);
}
