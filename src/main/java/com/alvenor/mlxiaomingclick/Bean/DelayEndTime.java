/*
 * Immutable hour, minute and second triple fixed at construction. No range check or normalizing is
 * done, so values are returned exactly as given.
 */
package com.alvenor.mlxiaomingclick.Bean;

public class DelayEndTime {
    private final int hour, min, second;

    public DelayEndTime(int hour, int min, int second) {
        this.hour = hour;
        this.min = min;
        this.second = second;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getSecond() {
        return second;
    }
}
