package com.dalmevio.chowglorious.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.dalmevio.chowglorious.activity.NearByMapActivity;
import com.dalmevio.chowglorious.activity.TrackActivity;
import com.dalmevio.chowglorious.entity.TrackEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Maps from server actions, reached from the settings row 服务中心; markers as the map shows them. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MapsTest {

    /** What the screen put on its map, in its own field (the map's tiles and projection need the map service). */
    private static Object field(Object screen, String name) throws Exception {
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(screen);
    }

    /** A steward's viewing route: one marker per community on the route. */
    @Test
    public void trackShowsRoute() throws Exception {
        AppHost host = ServerListsTest.center("13800000000");
        assertTrue(host.tap("李明的看房路线") instanceof TrackActivity);
        assertTrue(host.texts().contains("#tv_title 李明的看房路线"));
        List<TrackEntity> route = (List<TrackEntity>) field(host.top(), "trackEntityList");
        assertEquals(3, route.size());
        assertEquals("凤岭花园", route.get(0).getDesc());
        assertEquals("22.82", route.get(0).getLatitude());
    }

    /** The district's communities as places on the map, drawn with the map library's default pin (one of its own assets). */
    @Test
    public void placesShown() throws Exception {
        AppHost host = ServerListsTest.center("13800000000");
        assertTrue(host.tap("周边小区") instanceof NearByMapActivity);
        List<String> names = new ArrayList<>();
        for (Marker m : ((Map<Marker, ?>) field(host.top(), "markers")).keySet()) names.add(m.getTitle());
        assertTrue(names.toString(), names.size() == 5 && names.contains("凤岭花园") && names.contains("北湖新村"));
        // its markers carry no icon of their own: the map draws the library's default pin, read from the app's assets
        BitmapDescriptor pin = BitmapDescriptorFactory.defaultMarker();
        assertTrue(pin != null && pin.getBitmap() != null);
    }
}
