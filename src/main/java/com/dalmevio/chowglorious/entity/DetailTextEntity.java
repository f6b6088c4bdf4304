/*
 * Carries a font size and a list of text units for a detail view, with plain accessors and no
 * validation. font_size is 0 and units is null until set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @ Package com.dalmevio.chowglorious.entity txt detail entity
 */
public class DetailTextEntity implements Serializable {
    private int font_size;
    private List<UnitsEntity> units;

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public List<UnitsEntity> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsEntity> units) {
        this.units = units;
    }
}
