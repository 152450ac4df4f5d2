/*
 * Accessor contract that a Realm proxy for a sleep session implements. It has get/set pairs for
 * start and end dates, an ordered RealmList of sleep states, and a resting heart rate.
 */
package io.realm;

import com.renvolix.android.core.models.realm.RealmSleepState;

import java.util.Date;

public interface RealmSleepSessionRealmProxyInterface {
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public Date realmGet$endDate();
    public void realmSet$endDate(Date value);
    public RealmList<RealmSleepState> realmGet$states();
    public void realmSet$states(RealmList<RealmSleepState> value);
    public int realmGet$restingHeartRate();
    public void realmSet$restingHeartRate(int value);
}
