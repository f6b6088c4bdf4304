/*
 * Tests 补全资料 from the contract list: saving with no picture must show a toast, then two JPEGs are
 * handed back as the picture selector's result and saved. The store is reset before and after, and
 * the saved rows are polled because the upload completes later.
 */
package com.dalmevio.chowglorious.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import chowserver.Accounts;
import chowserver.Store;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.MakeUpDataActivity;
import com.dalmevio.chowglorious.activity.MyContractActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import launcher.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MakeUpDataTest {

    @After
    public void putDataBack() throws Exception {
        Store.reset();
    }

    /** 补全资料 on a contract row refuses an upload with no picture, then uploads two proof pictures picked from the album. */
    @Test
    public void materialsRefusedWhenNoneThenTwoPictures() throws Exception {
        Store.reset();
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        host.start(MyContractActivity.class);
        assertTrue(host.tap("#make_data_btn") instanceof MakeUpDataActivity);
        host.tap("#saveBt");
        // The refusal is checked only through the latest toast text.
        assertEquals("至少选择一项图片上传", ShadowToast.getTextOfLatestToast());

        // the proof grid's add cell
        ((ViewGroup) host.top().findViewById(R.id.myGridView)).getChildAt(0).findViewById(R.id.ivBtn).performClick();
        host.follow();
        Activity picker = host.tap("从相册选择");
        assertTrue(picker instanceof PictureSelectorActivity);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[] {"proof1.jpg", "proof2.jpg"}) {
            // The files go in the picker's cache directory and hold real 40×30 JPEG data, so the
            // upload has readable image bytes.
            File f = new File(picker.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia m = new LocalMedia(f.getPath(), 40, 30);
            // The compress path is set to the same file, so whichever path the screen reads names
            // an existing picture.
            m.setCompressPath(f.getPath());
            picked.add(m);
        }
        // The picks are returned as a list under this extra key, and finish() hands the result
        // back to the upload screen.
        picker.setResult(Activity.RESULT_OK, new Intent().putExtra("com.luck.picture.lib.result", picked));
        picker.finish();
        host.follow();
        host.tap("#saveBt");
        // Waits up to 50 × 100 ms for two material rows on contract 1; the assertion then counts
        // the rows by material_type 3.
        for (int i = 0; i < 50 && Store.count("materials", "contract_id", "1") < 2; i++) host.settle(100);
        assertEquals(2, Store.count("materials", "material_type", "3"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }
}
