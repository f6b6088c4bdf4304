/*
 * Holds one radio option: img_url and checked_url strings, a value, a checked flag and a list of
 * RadioUnitsEntity. Unlike most entities here, it does not implement Serializable.
 */
package com.dalmevio.chowglorious.entity;

import java.util.List;

/**
 * 单选组件中数据的实体类
 */
public class RadioDataEntity {
    private String img_url;
    private String checked_url;
    private String value;
    private boolean checked;
    private List<RadioUnitsEntity> units;// 传入的单元格集合

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getChecked_url() {
        return checked_url;
    }

    public void setChecked_url(String checked_url) {
        this.checked_url = checked_url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only this option's flag changes. Nothing here clears checked on other options, so keeping a
     * single choice selected is left to the caller.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<RadioUnitsEntity> getUnits() {
        return units;
    }

    public void setUnits(List<RadioUnitsEntity> units) {
        this.units = units;
    }
}
