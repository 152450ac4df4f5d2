/*
 * Resting or max kind, with shared bounds: resting 30–110, max 120–230, and a minimum gap of 40
 * between them.
 */
package com.renvolix.android.core.models.enums;

public enum HRType {

    RESTING, MAX;

    public static final int DEFAULT_RHR_MIN = 30;
    public static final int DEFAULT_RHR_MAX = 110;
    public static final int DEFAULT_MHR_MIN = 120;
    public static final int DEFAULT_MHR_MAX = 230;

    public static final int RHR_MHR_DELTA_MIN = 40;
}
