/*
 * Holds a named range whose min and max are strings. Nothing here parses them or checks that min
 * is not above max, so callers must do both.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;

/**
 * 区间（名称、最小值、最大值）
 */
public class BoundEntity implements Serializable {
    private String name;
    private String min;
    private String max;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
