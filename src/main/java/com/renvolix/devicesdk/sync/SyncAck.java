/*
 * Single-method callback, ack(), taking no arguments and returning nothing.
 */
package com.renvolix.devicesdk.sync;

public interface SyncAck {
    void ack();
}
