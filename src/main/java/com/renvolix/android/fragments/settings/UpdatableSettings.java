package com.renvolix.android.fragments.settings;

/**
 * Represents a set of settings that can be updated or posted.
 */
public interface UpdatableSettings {
    /**
     * Returns true if any changes have been made to the set of settings
     * since they were initialized or {@link #saveSuccessful()} was called.
     *
     * @return true if any of the settings have been changed
     */
    boolean hasChanges();

    /**
     * Requests that all the changes to the settings be saved.
     */
    void requestSave();

    /**
     * Tells a settings screen that its changes were saved, so that
     * {@link #hasChanges()} returns false unless additional changes
     * have been made.
     */
    void saveSuccessful();
}
