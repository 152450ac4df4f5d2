package com.renvolix.devicesdk.listeners;

/**
 * Listens for a bonding event
 */
public interface OnBondingListener {
    /**
     * Four separate bond events. None of them carries the device or a failure reason.
     */
    void onBonding();

    void onBonded();

    void bondingFailed();
    
    void bondingLost();
}
