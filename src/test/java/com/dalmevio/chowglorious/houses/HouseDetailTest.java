package com.dalmevio.chowglorious.houses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;
import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.activity.HouseFormActivity;
import com.dalmevio.chowglorious.activity.ImageBrowseActivity;
import com.dalmevio.chowglorious.activity.MultiDetailActivity;
import com.dalmevio.chowglorious.activity.RoomListActivity;
import com.dalmevio.chowglorious.entity.DetailImageEntity;
import com.dalmevio.chowglorious.module.Global;
import com.dalmevio.chowglorious.util.JsonPaser;
import com.dalmevio.chowglorious.videoplayer.SuperVideoPlayer;
import com.dalmevio.chowglorious.view.DetailView;
import com.dalmevio.chowglorious.view.ImagePictureView;
import java.util.HashMap;
import java.util.List;
import launcher.AppHost;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A house detail's photo browser, a new-house project's layouts and its district's market quotes. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

    private final AppHost host = new AppHost();

    private Activity detail(String type, String title) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("baseuri", ProjectConfig.SERVER).commit();
        host.start(new Intent(app, RoomListActivity.class).putExtra(Global.TYPE, type));
        Activity detail = host.tap(title);
        assertTrue(detail.toString(), detail instanceof DetailActivity);
        return detail;
    }

    private static ImagePictureView banner(View v) {
        if (v instanceof ImagePictureView) return (ImagePictureView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImagePictureView f = banner(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    /** The banner's last photo opens the browser on the last group's last photo; a group's tab switches to its first photo. */
    @Test
    public void photoBrowserOpensAtTheTappedPhotoAndSwitchesGroups() {
        Activity detail = detail("sale", "江南名府 2室1厅 97㎡");
        // the banner shows 室内图 (3 photos) then 房型图 (2): its fifth photo is tapped
        banner(detail.getWindow().getDecorView()).onItemClick(4);
        Activity browser = host.follow();
        assertTrue(browser.toString(), browser instanceof ImageBrowseActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#br_title 2/2"));
        host.tap("室内图(3)");
        assertTrue(host.texts().toString(), host.texts().contains("#br_title 1/3"));
    }

    /** A photo picked in the album list (全部) from another group opens at that photo, numbered within its group. */
    @Test
    public void albumListPhotoOfAnotherGroupOpensAtThatPhoto() {
        Activity detail = detail("sale", "江南名府 2室1厅 97㎡");
        banner(detail.getWindow().getDecorView()).onItemClick(4);
        assertTrue(host.follow() instanceof ImageBrowseActivity);
        host.tap("全部");
        // 室内图's second photo
        host.tap("#item_recyclerView 2");
        assertTrue(host.texts().toString(), host.top() instanceof ImageBrowseActivity && host.texts().contains("#br_title 2/3"));
    }

    /** Back on a house detail from another house's detail (through its agent), the banner opens the browser on its own photos. */
    @Test
    public void photoBrowserShowsThisHousesPhotosAfterAnotherDetail() {
        Activity detail = detail("sale", "江南名府 2室1厅 97㎡");
        host.tap("经纪人 陈静  13700000003");
        host.tap("北湖新村 2室1厅 94㎡");
        host.back();
        host.back();
        banner(detail.getWindow().getDecorView()).onItemClick(0);
        Activity browser = host.follow();
        assertTrue(browser.toString(), browser instanceof ImageBrowseActivity);
        List<DetailImageEntity> shown = ReflectionHelpers.getField(browser, "imageList");
        assertTrue(shown.get(0).getImage(), shown.get(0).getImage().endsWith("/files/h1016a.png"));
    }

    /** A server-built detail page's blocks, built as DetailActivity builds them. */
    private static LinearLayout page(String blocks) throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        LinearLayout page = new LinearLayout(screen);
        new DetailView(screen, JsonPaser.dealDetailData(screen, new JSONArray(blocks)), 1080, new HashMap<>()).initDetailView(page);
        return page;
    }

    /** A progress row coloured "#fff" (a short colour the row's own check leaves out) and a "detail" block with no cells: the page still builds. */
    @Test
    public void pageWithShortProgressColourAndEmptyDetailBuilds() throws Exception {
        LinearLayout page = page("[{\"type\":\"progress\",\"progress\":\"40\",\"background_color\":\"#fff\"},{\"type\":\"detail\",\"data\":[]}]");
        assertEquals(1, page.getChildCount());
    }

    /** A nested cell with a border, round corners and a background colour keeps its border and corners under the colour. */
    @Test
    public void nestedCellKeepsItsBorderUnderItsBackground() throws Exception {
        LinearLayout page = page("[{\"type\":\"detail\",\"data\":[{\"x\":0,\"y\":0,\"width\":300,\"borderColor\":\"#DE2921\",\"borderWidth\":1,"
                + "\"borderRadius\":6,\"background_color\":\"#FFFFFF\",\"detail\":[{\"type\":\"text\",\"units\":[{\"text\":\"佣金 2%\",\"font_size\":15}]}]}]}]");
        View cell = ((ViewGroup) page.getChildAt(0)).getChildAt(0);
        assertTrue(String.valueOf(cell.getBackground()), cell.getBackground() instanceof GradientDrawable);
        assertEquals(Color.WHITE, ((GradientDrawable) cell.getBackground()).getColor().getDefaultColor());
    }

    /** A video block's player, built as DetailActivity builds it, with a one-minute video whose address has a query. */
    private static SuperVideoPlayer player() throws Exception {
        page("[{\"type\":\"video\",\"uri\":\"" + ProjectConfig.SERVER + "/files/v.mp4?a=1&b=2\",\"title\":\"看房视频\",\"start\":0}]");
        SuperVideoPlayer player = DetailActivity.supperVideoView.player;
        shadowOf((VideoView) player.getChildAt(0)).setDuration(60000);
        return player;
    }

    /** A failed video keeps its retry overlay, whose tap asks the server for a new address (sending the old one whole) and opens it. */
    @Test
    public void failedVideoKeepsItsRetryOverlay() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).edit().putString("baseuri", ProjectConfig.SERVER).commit();
        SuperVideoPlayer player = player();
        shadowOf((VideoView) player.getChildAt(0)).getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.VISIBLE, player.fl_error.getVisibility());
        player.fl_error.performClick();
        host.answered();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/files/v.mp4?a=1&b=2"));
    }

    private static void touch(View v, int action, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    /** A long press that doesn't move, after a swipe of five seconds, leaves the position where the swipe put it. */
    @Test
    public void longPressAfterSwipeKeepsThePosition() throws Exception {
        SuperVideoPlayer player = player();
        touch(player, MotionEvent.ACTION_DOWN, 100);
        touch(player, MotionEvent.ACTION_MOVE, 400);
        Thread.sleep(450);
        touch(player, MotionEvent.ACTION_UP, 400);
        assertEquals(5000, player.getCurrntTime());
        touch(player, MotionEvent.ACTION_DOWN, 100);
        Thread.sleep(450);
        touch(player, MotionEvent.ACTION_UP, 100);
        assertEquals(5000, player.getCurrntTime());
    }

    /** A new-house detail's 户型 entry lists the project's layouts, a tab per room count. */
    @Test
    public void layoutsListedByRooms() {
        detail("newhouse", "潭中苑 1室1厅 67㎡");
        assertTrue(host.tap("户型（2）") instanceof HouseFormActivity);
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("#item_top_title A户型 1室1厅 67㎡") && shown.contains("2室(1)"));
        host.tap("2室(1)");
        shown = host.texts().toString();
        assertTrue(shown, shown.contains("#item_top_title B户型 2室1厅 82㎡") && !shown.contains("A户型"));
    }

    /** The detail's district 行情 entry shows that district's market quotes, its city's districts ranked with their prices. */
    @Test
    public void marketQuotesOfTheDistrict() {
        detail("newhouse", "潭中苑 1室1厅 67㎡");
        assertTrue(host.tap("西乡塘区行情") instanceof MultiDetailActivity);
        String shown = host.texts().toString();
        assertTrue(shown, shown.contains("#cityTextv 西乡塘区") && shown.contains("#currentPriceTV 13950元/㎡") && shown.contains("青秀区") && shown.contains("10350元/㎡"));
    }
}
