package com.dalmevio.chowglorious.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import androidx.recyclerview.widget.RecyclerView;
import com.dalmevio.chowglorious.activity.MapPageHouseActivity;
import com.dalmevio.chowglorious.activity.RoomListActivity;
import com.dalmevio.chowglorious.activity.WelcomeActivity;
import com.dalmevio.chowglorious.entity.SelectHouseEntity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 8 and 11: the house list's filters and paging, the map search with its district bubbles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HouseSearchTest {

    private final AppHost host = new AppHost();

    /** From the first run's skip to the home menu's 二手房, once the home feed has kept the city's districts (the region filter's options). */
    private Activity saleList() {
        host.start(WelcomeActivity.class);
        host.tap("#tv_jump");
        for (int i = 0; i < 60 && host.top().getSharedPreferences("district", 0).getString("district", null) == null; i++) host.settle(500);
        RoomListActivity.startRoomList(host.top(), "sale");
        Activity list = host.follow();
        assertTrue(list.toString(), list instanceof RoomListActivity);
        return list;
    }

    /** Taps the view with this text or "#id" in the popup on top (filter options and their buttons). */
    static void tapInPopup(AppHost host, String key) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View root = windows.get(windows.size() - 1);
        View v = key.startsWith("#") ? root.findViewById(root.getResources().getIdentifier(key.substring(1), "id", root.getContext().getPackageName())) : find(root, key);
        assertTrue("no " + key + " in the popup", v != null);
        v.performClick();
        host.follow();
    }

    private static View find(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString().trim())) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (String t : host.texts()) if (t.startsWith("#item_top_title ")) out.add(t.substring(16));
        return out;
    }

    /** Job 8: the sale list filtered by a region, a price option and rooms shows only the houses that match all three. */
    @Test
    public void saleListFilteredByRegionPriceAndRoomsShowsOnlyMatchingHouses() {
        RecyclerView rows = saleList().findViewById(com.dalmevio.chowglorious.R.id.list_recyclerView);
        assertEquals(8, rows.getAdapter().getItemCount());
        host.tap("区域");
        tapInPopup(host, "西乡塘区");
        tapInPopup(host, "#region_item_ok");
        assertEquals(4, rows.getAdapter().getItemCount());
        host.tap("价格");
        tapInPopup(host, "100-150万");
        tapInPopup(host, "#price_item_ok");
        assertEquals(3, rows.getAdapter().getItemCount());
        host.tap("户型");
        tapInPopup(host, "三室");
        tapInPopup(host, "#apartment_item_ok");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("潭中苑 3室2厅 106㎡", titles().get(0));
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

    /** Job 11: the sale list's map button opens the map search with a bubble per district; a price option redraws them. */
    @Test
    public void mapSearchShowsDistrictBubblesAndFollowsThePriceFilter() {
        saleList();
        Activity map = host.tap("#coordinate");
        assertTrue(map.toString(), map instanceof MapPageHouseActivity);
        assertEquals("[西乡塘区 4, 青秀区 4]", bubbles(map));
        host.tap("价格");
        tapInPopup(host, "100-150万");
        tapInPopup(host, "#price_item_ok");
        assertEquals("[西乡塘区 3]", bubbles(map));
    }

    private static String bubbles(Activity map) {
        List<String> out = new ArrayList<>();
        for (SelectHouseEntity e : ReflectionHelpers.<List<SelectHouseEntity>>getField(map, "houseEntities")) out.add(e.getName() + " " + e.getCount());
        return out.toString();
    }
}
