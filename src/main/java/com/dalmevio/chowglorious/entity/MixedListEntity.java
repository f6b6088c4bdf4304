/*
 * Holds one mixed list page: an int code, its data, navigation, version and a list of search bar
 * widgets.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 混合列表页
 */
public class MixedListEntity implements Serializable {
    private int code;
    private MixedListDataEntity data;
    /**
     * Navigation and SearchBar keep their capitalised names, and their accessors use the same
     * spelling.
     */
    private NavigationEntity Navigation;
    private VersionEntity version;
    /**
     * The widget list is stored by reference; the setter does not copy it.
     */
    private List<WidgetEntity> SearchBar;

    public void setCode(int code) {
        this.code = code;
    }

    public MixedListDataEntity getData() {
        return data;
    }

    public void setData(MixedListDataEntity data) {
        this.data = data;
    }

    public NavigationEntity getNavigation() {
        return Navigation;
    }

    public void setNavigation(NavigationEntity Navigation) {
        this.Navigation = Navigation;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }

    public List<WidgetEntity> getSearchBar() {
        return SearchBar;
    }

    public void setSearchBar(List<WidgetEntity> SearchBar) {
        this.SearchBar = SearchBar;
    }
}
