package com.dalmevio.chowglorious.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dalmevio.chowglorious.activity.MapPageHouseActivity;
import com.dalmevio.chowglorious.activity.RoomListActivity;
import com.dalmevio.chowglorious.activity.WelcomeActivity;
import com.dalmevio.chowglorious.entity.SelectHouseEntity;
import java.util.ArrayList;
import java.util.List;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The house list's filters and paging, the map search with its district bubbles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseSearchTest {

    private final AppHost host = new AppHost();

    /** From the first run's skip to the home menu's 二手房, once the home feed has kept the city's districts (the region filter's options). */
    private Activity saleList() {
        host.start(WelcomeActivity.class);
        host.tap("#tv_jump");
        for (int i = 0; i < 60 && host.top().getSharedPreferences("district", Context.MODE_PRIVATE).getString("district", null) == null; i++) host.settle(500);
        RoomListActivity.startRoomList(host.top(), "sale");
        Activity list = host.follow();
        assertTrue(list.toString(), list instanceof RoomListActivity);
        return list;
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (String t : host.texts()) if (t.startsWith("#item_top_title ")) out.add(t.substring(16));
        return out;
    }

    /** The sale list filtered by a region, a price option and rooms shows only the houses that match all three. */
    @Test
    public void saleListFilteredByRegionPriceAndRoomsShowsOnlyMatchingHouses() {
        RecyclerView rows = saleList().findViewById(com.dalmevio.chowglorious.R.id.list_recyclerView);
        assertEquals(8, rows.getAdapter().getItemCount());
        host.tap("区域");
        host.tap("西乡塘区");
        host.tap("#region_item_ok");
        assertEquals(4, rows.getAdapter().getItemCount());
        host.tap("价格");
        host.tap("100-150万");
        host.tap("#price_item_ok");
        assertEquals(3, rows.getAdapter().getItemCount());
        host.tap("户型");
        host.tap("三室");
        host.tap("#apartment_item_ok");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("潭中苑 3室2厅 106㎡", titles().get(0));
    }

    /** After a district's region, the district list's 不限 clears the filter: every house for sale shows again. */
    @Test
    public void unrestrictedDistrictClearsTheRegion() {
        RecyclerView rows = saleList().findViewById(com.dalmevio.chowglorious.R.id.list_recyclerView);
        host.tap("区域");
        host.tap("西乡塘区");
        host.tap("大学路");
        host.tap("#region_item_ok");
        assertEquals(2, rows.getAdapter().getItemCount());
        host.tap("#screen_region");
        host.tap("#region_item_district 1");
        host.tap("#region_item_ok");
        assertEquals(8, rows.getAdapter().getItemCount());
    }

    /** A rent list opened again after a sale list over it was closed still offers rents (元) in its price filter. */
    @Test
    public void rentListKeepsRentPricesAfterASaleList() {
        host.start(WelcomeActivity.class);
        host.tap("#tv_jump");
        RoomListActivity.startRoomList(host.top(), "rent");
        assertTrue(host.follow() instanceof RoomListActivity);
        RoomListActivity.startRoomList(host.top(), "sale");
        host.follow();
        host.back();
        host.tap("价格");
        assertTrue(host.texts().toString(), host.texts().toString().contains("1000-1500元") && !host.texts().toString().contains("100-150万"));
    }

    /** Paging ends: a page shorter than 15 locks the load-more footer; a later empty page keeps the rows shown. */
    @Test
    public void loadMoreStopsAtTheLastPage() {
        RoomListActivity list = (RoomListActivity) saleList();
        RecyclerView rows = list.findViewById(com.dalmevio.chowglorious.R.id.list_recyclerView);
        Object footer = ReflectionHelpers.getField(list, "footer");
        assertEquals(8, rows.getAdapter().getItemCount());
        assertTrue((Boolean) ReflectionHelpers.getField(footer, "locked"));
        list.onLoad((com.ybao.pullrefreshview.layout.BaseFooterView) footer);
        host.follow();
        assertEquals(8, rows.getAdapter().getItemCount());
        assertTrue((Boolean) ReflectionHelpers.getField(footer, "locked"));
        assertEquals(View.GONE, list.findViewById(com.dalmevio.chowglorious.R.id.ll_nodata).getVisibility());
    }

    /** The sale list's map button opens the map search with a bubble per district; a price option redraws them. */
    @Test
    public void mapSearchShowsDistrictBubblesAndFollowsThePriceFilter() {
        saleList();
        Activity map = host.tap("#coordinate");
        assertTrue(map.toString(), map instanceof MapPageHouseActivity);
        assertEquals("[西乡塘区 4, 青秀区 4]", bubbles(map));
        host.tap("价格");
        host.tap("100-150万");
        host.tap("#price_item_ok");
        assertEquals("[西乡塘区 3]", bubbles(map));
    }

    private static String bubbles(Activity map) {
        List<String> out = new ArrayList<>();
        for (SelectHouseEntity e : ReflectionHelpers.<List<SelectHouseEntity>>getField(map, "houseEntities")) out.add(e.getName() + " " + e.getCount());
        return out.toString();
    }
}
