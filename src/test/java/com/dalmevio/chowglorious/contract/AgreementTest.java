/*
 * Robolectric tests of a contract's supplementary agreements on a tall (h2000dp) screen: opening
 * one from the list, checking that the signing screen draws every page it shows whole, and signing
 * with a seal stored beforehand. Tests change the shared ChowServer data while holding its class
 * lock and wait for the next screen with SignContractTest.until. Store.reset restores the data
 * after each test.
 */
package com.dalmevio.chowglorious.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import chowserver.Accounts;
import chowserver.ChowServer;
import chowserver.Draw;
import chowserver.Store;
import com.calvalix.pdfview.PdfPageView;
import com.dalmevio.chowglorious.activity.ContractDetailActivity;
import com.dalmevio.chowglorious.activity.MakeUpAgreementActivity;
import com.dalmevio.chowglorious.activity.MyContractActivity;
import com.dalmevio.chowglorious.activity.SignedSuccessActivity;
import com.garmetix.dzpdf.fitz.ui.show_pdf.AreaSignPdfActivity;
import java.util.Set;
import java.util.TreeSet;
import launcher.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AgreementTest {

    /** A contract's 补充协议 lists its agreements; an agreement's row opens its details. */
    @Test
    public void agreementRowOpensItsDetail() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        host.start(MyContractActivity.class);
        assertTrue(host.tap("补充协议") instanceof MakeUpAgreementActivity);
        assertTrue(host.tap("#tv_tlig_content1") instanceof ContractDetailActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#tv_title 协议详情") && host.texts().contains("#tv_sign_state 待签署"));
    }

    /** Every page that the agreement's sign screen shows whole gets a page view to draw it in. */
    @Test
    public void agreementPagesShownAreDrawn() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        synchronized (ChowServer.class) {
            // The account gets certified 2, the value RealNameTest finds after a successful
            // certification.
            ChowServer.find("accounts", "tel", "13800000000").put("certified", 2);
        }
        host.start(MyContractActivity.class);
        host.tap("补充协议");
        host.tap("去签署");
        assertTrue(SignContractTest.until(host, AreaSignPdfActivity.class) instanceof AreaSignPdfActivity);
        // Settles a simulated second before the view's size and page views are read.
        host.settle(1000);
        View pdf = host.find("#pdfShowView");
        // A4 pages as wide as the view, 10 px apart
        int whole = (int) ((pdf.getHeight() + 10) / (pdf.getWidth() * 842f / 595f + 10));
        Set<Integer> drawn = new TreeSet<>();
        pagesIn(pdf, drawn);
        // Pages are counted from 0, so each of 0 to whole-1 needs a view, while extra partly shown
        // pages in drawn never fail the test.
        for (int k = 0; k < whole; k++) assertTrue("page " + k + " of " + drawn, drawn.contains(k));
    }

    /**
     * Walks the view tree depth first and collects the page number of each PdfPageView with a page
     * bound; a view whose page is still null adds nothing.
     */
    private static void pagesIn(View v, Set<Integer> out) {
        if (v instanceof PdfPageView && ((PdfPageView) v).getPdfPage() != null) out.add(((PdfPageView) v).getPdfPage().getPageNumber());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pagesIn(((ViewGroup) v).getChildAt(i), out);
    }

    @After
    public void putDataBack() throws Exception {
        Store.reset();
    }

    /**
     * A certified customer signs an agreement (去签署) in its area with a seal saved before, to SignedSuccessActivity;
     * the signed agreement's detail then opens.
     */
    @Test
    public void agreementSignedWithSavedSeal() throws Exception {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        synchronized (ChowServer.class) {
            ChowServer.find("accounts", "tel", "13800000000").put("certified", 2);
            // The seal image is served under /pdf/f1, and the seal row below points at it through
            // file_id f1.
            ChowServer.FILES.put("/pdf/f1", Draw.tile("/files/seal.png"));
            ChowServer.insert("seals", ChowServer.obj("user_id", "0013800000000", "status", 1, "seal_name", "周安.png", "seal_type", "1", "file_id", "f1", "size", "120*60", "seal_id", "s1"));
        }
        host.start(MyContractActivity.class);
        host.tap("补充协议");
        host.tap("去签署");
        assertTrue(SignContractTest.until(host, AreaSignPdfActivity.class) instanceof AreaSignPdfActivity);
        host.tap("#my_sign");
        host.tap("#sign_seal");
        host.tap("周安.png");
        // #accomplish must return to the signing screen before the seal is drawn and signed.
        assertTrue(host.tap("#accomplish") instanceof AreaSignPdfActivity);
        // the seal is placed in its area when the next frame draws it
        View frame = host.top().getWindow().getDecorView();
        frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
        host.tap("#signContract");
        assertTrue(SignContractTest.until(host, SignedSuccessActivity.class) instanceof SignedSuccessActivity);
        // The agreement with id 11 is the one signed, and its status is read straight from the
        // store.
        assertEquals("已签署", Store.field("supps", "id", 11, "supp_status"));
        // the signed agreement's detail: the signer's name and masked ID from the client's account
        host.back();
        assertTrue(host.tap("#tv_tlig_content1") instanceof ContractDetailActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#tv_value 周安") && host.texts().contains("#tv_value 4501**********1234"));
    }
}
