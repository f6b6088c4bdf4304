/*
 * Taps 电子收据 on a customer's receipt list and follows started activities until the PDF preview is
 * on top. If it never gets there, the test fails, reporting the last activity and its texts.
 */
package com.dalmevio.chowglorious.receipt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import chowserver.Accounts;
import com.dalmevio.chowglorious.activity.MyReceiptActivity;
import com.garmetix.dzpdf.fitz.ui.show_pdf.PreviewPdfActivity;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReceiptPdfTest {

    /** 电子收据 on a sealed receipt opens its PDF, fetched through the PDF SDK, in the preview. */
    @Test
    public void electronicReceiptOpensItsPdf() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        host.start(MyReceiptActivity.class);
        host.tap("电子收据");
        Activity top = host.top();
        // The preview may come after other screens, so up to 50 follows are tried. The loop stops
        // at the first PreviewPdfActivity.
        for (int i = 0; i < 50 && !(top instanceof PreviewPdfActivity); i++) top = host.follow();
        assertTrue(top + " " + host.texts(), top instanceof PreviewPdfActivity);
    }
}
