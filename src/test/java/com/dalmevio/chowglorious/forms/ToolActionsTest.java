package com.dalmevio.chowglorious.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import com.dalmevio.chowglorious.activity.CaptureActivity;
import com.dalmevio.chowglorious.activity.DetailActivity;
import com.dalmevio.chowglorious.module.Global;
import java.io.File;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The file, copy, share and scan actions of the settings row 服务中心, up to the Intent the app sends or the host's answer. */
@RunWith(RobolectricTestRunner.class)
public class ToolActionsTest {

    /** A tap without following: what the app starts stays for the test to read. */
    private static void click(AppHost host, String text) {
        View v = host.find(text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** The office file is downloaded from the server and handed to a PDF viewer. */
    @Test
    public void officeFileOpensInViewer() {
        AppHost host = ServerListsTest.center("13800000000");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity center = host.top();
        click(host, "购房指南（PDF）");
        Intent view = null;
        for (int i = 0; i < 100 && view == null; i++) {
            host.settle(200);
            view = shadowOf(center).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File file = new File(view.getData().getPath());
        assertEquals("guide.pdf", file.getName());
        assertTrue(file.length() > 100);
    }

    /** Copy puts the text on the clipboard; share reaches the share panel, whose stand-in answers a cancel. */
    @Test
    public void copyAndShare() {
        AppHost host = ServerListsTest.center("13800000000");
        host.tap("复制客服电话 13700000000");
        ClipboardManager clip = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13700000000", clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        host.tap("分享凤岭花园");
        for (int i = 0; i < 100 && !"取消分享".equals(ShadowToast.getTextOfLatestToast()); i++) host.settle(200);
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }

    /** Scan: the scanner's answer (a house's code) is looked up on the server and opens that house. */
    @Test
    public void scanOpensScannedHouse() {
        AppHost host = ServerListsTest.center("13800000000");
        Activity scanner = host.tap("扫一扫看房");
        assertTrue(scanner instanceof CaptureActivity);
        scanner.setResult(Global.QRCODE_RESULT, new Intent().putExtra("qrcode_result", "1000"));
        scanner.finish();
        assertTrue(host.follow() instanceof DetailActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#tv_title 凤岭花园 3室2厅 110㎡"));
    }
}
