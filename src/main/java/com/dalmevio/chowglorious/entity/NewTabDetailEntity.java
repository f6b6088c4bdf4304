/*
 * Holds tabbed content as one list of DetailDataEntity per tab, plus the tab titles, navigation,
 * version, a bottom list bar, and bottom bar and tool bar entries. All fields are package-private,
 * so classes in this package can reach them directly as well as through the accessors.
 */
package com.dalmevio.chowglorious.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分栏数据的实体类
 */
public class NewTabDetailEntity implements Serializable {

    /**
     * The outer index selects a tab and the inner list holds that tab's rows. Nothing here ties
     * its size to tabTitle, so the two can differ.
     */
    List<List<DetailDataEntity>> tablist;
    NavigationEntity Navigation;
    VersionEntity version;
    BottomListBarEntity BottomListBar;
    List<BottomBarEntity> BottomBar;
    List<ToolBarEntity> ToolBar;
    List<String> tabTitle;

    public BottomListBarEntity getBottomListBar() {
        return BottomListBar;
    }

    public void setBottomListBar(BottomListBarEntity bottomListBar) {
        BottomListBar = bottomListBar;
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

    public List<List<DetailDataEntity>> getTablist() {
        return tablist;
    }

    public void setTablist(List<List<DetailDataEntity>> tablist) {
        this.tablist = tablist;
    }

    public List<BottomBarEntity> getBottomBar() {
        return BottomBar;
    }

    public void setBottomBar(List<BottomBarEntity> bottomBar) {
        BottomBar = bottomBar;
    }

    public List<ToolBarEntity> getToolBar() {
        return ToolBar;
    }

    public void setToolBar(List<ToolBarEntity> toolBar) {
        ToolBar = toolBar;
    }


    public List<String> getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(List<String> tabTitle) {
        this.tabTitle = tabTitle;
    }



    @Override
    public String toString() {
        // Every field except BottomListBar is included in this text.
        return "NewTabDetailEntity{" +
                "tablist=" + tablist +
                ", Navigation=" + Navigation +
                ", version=" + version +
                ", BottomBar=" + BottomBar +
                ", ToolBar=" + ToolBar +
                ", tabTitle=" + tabTitle +
                '}';
    }
}
