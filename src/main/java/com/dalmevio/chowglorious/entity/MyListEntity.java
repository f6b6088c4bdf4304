/*
 * Wraps a MyListDataEntity payload together with search bar widgets, a version, navigation
 * settings, an int code and a remind flag. code is 0 and remind is false when they are never set.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

public class MyListEntity  implements Serializable,ParserEntity{
    private MyListDataEntity data;
    private List<WidgetEntity> SearchBar;
    private VersionEntity version;
    private NavigationEntity Navigation;
    private int code;
    private boolean remind;


    public List<WidgetEntity> getSearchBar() {
        return SearchBar;
    }

    /**
     * The field is named SearchBar with a capital S, so the parameter searchBar does not shadow it
     * and no this. qualifier is needed. The same holds for setNavigation and the Navigation field.
     */
    public void setSearchBar(List<WidgetEntity> searchBar) {
        SearchBar = searchBar;
    }

    public MyListDataEntity getData() {
        return data;
    }

    public void setData(MyListDataEntity data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public NavigationEntity getNavigation() {
        return Navigation;
    }

    public void setNavigation(NavigationEntity navigation) {
        Navigation = navigation;
    }

    public VersionEntity getVersion() {
        return version;
    }

    public void setVersion(VersionEntity version) {
        this.version = version;
    }
}
