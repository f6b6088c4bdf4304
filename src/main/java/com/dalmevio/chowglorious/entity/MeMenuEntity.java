/*
 * A menu item holding an icon, a list of units and an action. It is built through the
 * three-argument constructor, since no no-argument constructor is declared and new MeMenuEntity()
 * does not compile.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

public class MeMenuEntity implements Serializable, ParserEntity {
    private String icon;
    ActionEntity action;

    /**
     * Stores the given units list itself, not a copy, so later changes by the caller show through
     * getUnits.
     */
    public MeMenuEntity(String icon, List<UnitsEntity> units, ActionEntity action) {
        this.icon = icon;
        this.units = units;
        this.action = action;
    }

    List<UnitsEntity> units;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<UnitsEntity> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsEntity> units) {
        this.units = units;
    }

    public ActionEntity getAction() {
        return action;
    }

    public void setAction(ActionEntity action) {
        this.action = action;
    }
}
