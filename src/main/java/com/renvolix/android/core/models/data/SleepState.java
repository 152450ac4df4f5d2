/*
 * One stage of sleep with its length in minutes, mapped to and from JSON by Jackson. Serialization
 * writes the fields as "type" and "durationMinutes". Deserialization accepts the duration under
 * either "durationMinutes" or "duration", because both setters write the same field.
 */
package com.renvolix.android.core.models.data;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.renvolix.android.core.models.enums.SleepType;

public class SleepState {

    private SleepType type;
    private int durationMinutes;

    //Empty constructor needed for Jackson mapper
    public SleepState() {
    }

    /**
     * Neither field is checked, so type may be null, which hashCode maps to 0.
     */
    public SleepState(SleepType type, int durationMinutes) {
        this.type = type;
        this.durationMinutes = durationMinutes;
    }

    @JsonGetter("durationMinutes")
    public int getDurationMinutes() {
        return this.durationMinutes;
    }

    @JsonSetter("duration") // also accepts "duration" when deserializing
    public void setDuration(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    @JsonSetter("durationMinutes")
    public void setDurationMinutes(int durationMinutes) {
        this.durationMinutes = durationMinutes;
    }

    @JsonProperty("type")
    public SleepType getType() {
        return this.type;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SleepState that = (SleepState) o;

        if (durationMinutes != that.durationMinutes) return false;
        // Enum values compare by identity, so == is enough and also handles two null types.
        return type == that.type;

    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        // Example: a null type with 30 minutes hashes to 0 * 31 + 30 = 30.
        result = 31 * result + durationMinutes;
        return result;
    }

    @Override
    public String toString() {
        return "SleepState{" +
                "type=" + type +
                ", durationMinutes=" + durationMinutes +
                '}';
    }
}
