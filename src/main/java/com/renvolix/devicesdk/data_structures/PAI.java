/*
 * A mutable pair of float PAI values, daily and total, with equality based on those values.
 */
package com.renvolix.devicesdk.data_structures;

public class PAI {

    private float daily;
    private float total;

    public float getDaily() {
        return daily;
    }

    public void setDaily(float daily) {
        this.daily = daily;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PAI pai = (PAI) o;

        // Float.compare treats NaN as equal to itself and tells 0.0f from -0.0f, unlike ==.
        if (Float.compare(pai.daily, daily) != 0) {
            return false;
        }
        return Float.compare(pai.total, total) == 0;

    }

    @Override
    public int hashCode() {
        // Both +0.0f and -0.0f equal +0.0f under != and hash to 0; other values use their bit
        // pattern, e.g. 1.0f gives 0x3F800000.
        int result = (daily != +0.0f ? Float.floatToIntBits(daily) : 0);
        result = 31 * result + (total != +0.0f ? Float.floatToIntBits(total) : 0);
        return result;
    }

}
