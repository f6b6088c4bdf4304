package com.dalmevio.chowglorious.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import chowserver.Accounts;
import chowserver.ChowServer;
import chowserver.Store;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.MyContractActivity;
import com.dalmevio.chowglorious.activity.SignedSuccessActivity;
import com.garmetix.dzpdf.fitz.ui.show_pdf.AllSignAreaActivity;
import com.garmetix.dzpdf.fitz.ui.show_pdf.AreaSignPdfActivity;
import com.garmetix.dzpdf.fitz.ui.show_pdf.SignNameActivity;
import launcher.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignContractTest {

    @After
    public void putDataBack() throws Exception {
        Store.reset();
    }

    /** Follows the app until a screen of this class is on top (the SDK's requests chain on other threads). */
    static Activity until(AppHost host, Class<?> cls) {
        for (int i = 0; i < 50 && !cls.isInstance(host.top()); i++) host.follow();
        return host.top();
    }

    /** Opens 我的合同's 待签署 tab and taps its contract's 去签署. */
    private static void openToSign(AppHost host) throws Exception {
        host.start(MyContractActivity.class);
        host.tap("待签署");
        // the pager slides to the tab's page as the screen draws its frames
        for (int i = 0; i < 5; i++) {
            host.settle(100);
            host.shoot(File.createTempFile("frame", ".png"));
        }
        host.tap("去签署");
    }

    /** A certified customer signs a 二手房买卖 contract in its fixed area on page 4, with a signature drawn as a new seal. */
    @Test
    public void signContractToSignedSuccess() throws Exception {
        Store.reset();
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        synchronized (ChowServer.class) {
            ChowServer.find("accounts", "tel", "13800000000").put("certified", 2);
        }
        openToSign(host);
        assertTrue(until(host, AreaSignPdfActivity.class) instanceof AreaSignPdfActivity);
        // the document loads before its pages are counted
        host.settle(2000);
        assertTrue(host.tap("#my_sign") instanceof AllSignAreaActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#area_location 4/5"));
        host.tap("#sign_seal");
        ShadowDialog.getLatestDialog().findViewById(R.id.signContract).performClick();
        assertTrue(until(host, SignNameActivity.class) instanceof SignNameActivity);

        View pad = host.find("#fdvSignView");
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i < 10; i++) pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 20, 20 + i * 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 200, 110, 0));
        host.tap("#btConfirmBit");
        Dialog save = ShadowDialog.getLatestDialog();
        ((TextView) save.findViewById(R.id.etNameInput)).setText("周安");
        save.findViewById(R.id.btConfirmChoice).performClick();
        until(host, AllSignAreaActivity.class);
        assertTrue(host.tap("#accomplish") instanceof AreaSignPdfActivity);
        // the seal is placed in its area when the next frame draws it
        View frame = host.top().getWindow().getDecorView();
        frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
        host.tap("#signContract");
        assertTrue(until(host, SignedSuccessActivity.class) instanceof SignedSuccessActivity);
        assertEquals("已签署", Store.field("contracts", "id", 1, "contract_status"));
        String seals = Store.field("contracts", "id", 1, "seals");
        assertTrue(seals, seals.contains("user 0013800000000 seal s") && seals.contains("page 4"));
    }

    /** Once the owner has signed, the customer (the other party) still gets the signing SDK, not the success page. */
    @Test
    public void customerSignsAfterTheOwner() throws Exception {
        Store.reset();
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        synchronized (ChowServer.class) {
            ChowServer.find("accounts", "tel", "13800000000").put("certified", 2);
            ChowServer.find("contracts", "id", "1").put("owner_sign_date", 1765090000);
        }
        openToSign(host);
        assertTrue(String.valueOf(host.top()), until(host, AreaSignPdfActivity.class) instanceof AreaSignPdfActivity);
    }
}
