/*
 * Realm-stored heart-rate sample keyed by an int timestamp, so a second sample with the same
 * timestamp refers to the same record. Each sample holds a short heart-rate value and an exported
 * flag that callers flip through setExported to mark it as exported.
 */
package com.renvolix.android.core.models.realm;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

public class CacheHeartRate extends RealmObject {

    @PrimaryKey
    @Index
    private int timestamp;

    private short heartRate;

    private boolean exported;

    public CacheHeartRate() {
        this.timestamp = 0;
        this.heartRate = 0;
        this.exported = false;
    }

    public CacheHeartRate(int timestamp, short heartRate, boolean exported) {
        // These zero defaults are overwritten at once by the parameters below, so the result
        // matches the no-argument form only when 0, 0 and false are passed.
        this.timestamp = 0;
        this.heartRate = 0;
        this.exported = false;

        this.timestamp = timestamp;
        this.heartRate = heartRate;
        this.exported = exported;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public short getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(short heartRate) {
        this.heartRate = heartRate;
    }

    public boolean isExported() {
        return exported;
    }

    public void setExported(boolean exported) {
        this.exported = exported;
    }

    /**
     * The exported flag is left out, so two samples that differ only in that flag print the same.
     */
    @Override
    public String toString() {
        return "CacheHeartRate{" +
                "timestamp=" + timestamp +
                ", heartRate=" + heartRate +
                '}';
    }

}
