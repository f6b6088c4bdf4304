/*
 * Bundles a navigation entity, a list of search-bar widgets, an integer code, a version and a data
 * block, with plain accessors and no validation.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Map Construction Entity
 */
public class MapConstructionEntity implements Serializable{

    /**
     * Navigation and SearchBar start with capitals. Their setters assign without this because the
     * parameters are named entity and list, so no shadowing occurs.
     */
    private NavigationEntity Navigation;
    private List<WidgetEntity> SearchBar;
    /**
     * code is 0 until set.
     */
    private int code;
    private VersionEntity version;
    private MapConDataEntity data;

    public MapConDataEntity getData() {
        return data;
    }

    public void setData(MapConDataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NavigationEntity getNavigation() {
        return Navigation;
    }

    public void setNavigation(NavigationEntity entity) {
        Navigation = entity;
    }

    public List<WidgetEntity> getSearchBar() {
        return SearchBar;
    }

    public void setSearchBar(List<WidgetEntity> list) {
        SearchBar = list;
    }

    public VersionEntity getVersion(){
        return version;
    }

    public void setVersion(VersionEntity version){
        this.version=version;
    }
}
