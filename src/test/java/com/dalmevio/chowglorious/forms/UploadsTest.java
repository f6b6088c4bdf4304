/*
 * Uploads two camera photos and a drawn signature from the 服务中心 screen, then checks what the
 * server stored and the toasts the app shows. Each test counts a server table before acting and
 * waits with waitFor() until that table has grown. The photo test clicks the camera button,
 * answers the camera request itself with a small JPEG, and starts the upload.
 */
package com.dalmevio.chowglorious.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import chowserver.ChowServer;
import com.dalmevio.chowglorious.activity.SignNameActivity;
import com.dalmevio.chowglorious.activity.UploadImageActivity;
import com.dalmevio.chowglorious.util.CameraUtil;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Uploads from the settings row 服务中心; the server stand-in stores what arrives. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UploadsTest {

    /**
     * Settles the host up to 100 times, 200 ms each, until done is true. The final assertion fails
     * the test if it still is not.
     */
    private static void waitFor(AppHost host, BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) host.settle(200);
        assertTrue(done.getAsBoolean());
    }

    /** Two photos from the camera (its answer given as the camera app gives it) are uploaded under the default type; the reply's Chinese desc shows. */
    @Test
    public void twoPhotosUploaded() throws Exception {
        AppHost host = ServerListsTest.center("13800000000");
        Activity upload = host.tap("上传房源照片");
        assertTrue(upload instanceof UploadImageActivity);
        // The count is taken first, so the wait below can check for exactly two new rows whatever
        // earlier tests stored.
        int before = ChowServer.table("uploads").size();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int i = 0; i < 2; i++) {
            // performClick() is used instead of tap(), so the camera request stays queued on the
            // shadow for the next line to read.
            host.find("#iv_camera").performClick();
            ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // A 40x30 JPEG at quality 90 is written to the path CameraUtil gives, where the camera
            // app would save its picture.
            try (FileOutputStream out = new FileOutputStream(CameraUtil.getImagePath())) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The result carries no data, as a camera that saved its picture to the given path
            // returns it.
            shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK, null);
            // The clock moves on a second between the two shots.
            SystemClock.sleep(1000);
        }
        host.tap("#bt_startupload");
        // The wait needs both the two new rows and the toast naming the 室内 type, because one can
        // arrive before the other.
        waitFor(host, () -> ChowServer.table("uploads").size() == before + 2 && "已上传：室内".equals(ShadowToast.getTextOfLatestToast()));
        List<com.alibaba.fastjson.JSONObject> rows = ChowServer.table("uploads");
        assertEquals("室内", rows.get(rows.size() - 1).getString("type"));
        assertTrue(ChowServer.FILES.containsKey(rows.get(rows.size() - 1).getString("path")));
    }

    /** A signature: submitting an empty pad is refused; a drawn one is sent and stored for the signed-in customer, and the pad closes. */
    @Test
    public void signatureSubmitted() {
        AppHost host = ServerListsTest.center("13800000000");
        assertTrue(host.tap("看房确认签名") instanceof SignNameActivity);
        // Submitting before anything is drawn must only show 请先签名.
        host.tap("#tv_submit");
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        View pad = host.find("#signnameview");
        long t = SystemClock.uptimeMillis();
        // One stroke goes from (20,20) through (120,80) to (200,60), so the pad is no longer
        // empty.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 60, 0));
        // The count is taken after the refused submit, so only the drawn signature can raise it by
        // one.
        int before = ChowServer.table("signatures").size();
        host.tap("#tv_submit");
        waitFor(host, () -> ChowServer.table("signatures").size() == before + 1);
        assertEquals("签名已提交：看房确认书", ShadowToast.getTextOfLatestToast());
        // follow() returns the screen under the pad, which shows that the pad closed once the
        // signature was sent.
        assertTrue("the sent signature closes", !(host.follow() instanceof SignNameActivity));
        // The new row sits at index before, right after the rows counted earlier, and it carries
        // the signed-in customer's number.
        assertEquals("13800000000", ChowServer.table("signatures").get(before).getString("tel"));
    }
}
