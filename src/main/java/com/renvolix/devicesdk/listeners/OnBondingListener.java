package com.renvolix.devicesdk.listeners;

/**
 * Listens for a bonding event
 */
public interface OnBondingListener {
    /**
     * Four separate bond events. None of them carries the device or a failure reason.
     */
    void isBonding();

    void isBonded();

    void bondingFailed();
    
    void bondingLost();
}
