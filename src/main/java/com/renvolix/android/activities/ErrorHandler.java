/*
 * Callback by which a caller reports an error identified only by an integer index.
 */
package com.renvolix.android.activities;

public interface ErrorHandler {

    void handleError(int errorIndex);
}
