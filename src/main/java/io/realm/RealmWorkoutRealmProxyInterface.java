/*
 * Accessor contract that a Realm proxy for a workout implements. It has get/set pairs for the
 * start and end epochs, four intensity zones, activityScore, pai and cadence.
 */
package io.realm;

import com.renvolix.android.core.models.realm.RealmCadence;
import com.renvolix.android.core.models.realm.RealmIntensityZone;

public interface RealmWorkoutRealmProxyInterface {
    /**
     * epochStart and epochEnd are ints, so their values must fit in 32 bits.
     */
    public int realmGet$epochStart();
    public void realmSet$epochStart(int value);
    public int realmGet$epochEnd();
    public void realmSet$epochEnd(int value);
    /**
     * The four zones, zeroZone, lowZone, medZone and highZone, each hold a separate
     * RealmIntensityZone object.
     */
    public RealmIntensityZone realmGet$zeroZone();
    public void realmSet$zeroZone(RealmIntensityZone value);
    public RealmIntensityZone realmGet$lowZone();
    public void realmSet$lowZone(RealmIntensityZone value);
    public RealmIntensityZone realmGet$medZone();
    public void realmSet$medZone(RealmIntensityZone value);
    public RealmIntensityZone realmGet$highZone();
    public void realmSet$highZone(RealmIntensityZone value);
    public double realmGet$activityScore();
    public void realmSet$activityScore(double value);
    public double realmGet$pai();
    public void realmSet$pai(double value);
    public RealmCadence realmGet$cadence();
    public void realmSet$cadence(RealmCadence value);
}
