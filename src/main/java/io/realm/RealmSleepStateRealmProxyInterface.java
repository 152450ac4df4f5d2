/*
 * Accessor contract for one sleep state: its duration in minutes and its type.
 */
package io.realm;

public interface RealmSleepStateRealmProxyInterface {
    public int realmGet$durationMinutes();
    public void realmSet$durationMinutes(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
}
