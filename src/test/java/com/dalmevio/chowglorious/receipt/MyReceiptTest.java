/*
 * Runs a customer's receipt list through its actions: opening a detail, e-mailing a receipt and
 * voiding one. Results are read back from the store, as a mail count and as the receipt_status
 * field, which goes from 3 to 4 once a void is confirmed. The second test resets the store before
 * and after it runs, so a status left by another test doesn't carry over.
 */
package com.dalmevio.chowglorious.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import chowserver.Accounts;
import chowserver.Store;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.MyReceiptActivity;
import com.dalmevio.chowglorious.activity.ReceiptDetailActivity;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 2000dp tall screen lets the list lay out more rows at once for the tap and text lookups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyReceiptTest {

    /** List by state, a row's detail, e-mail a sealed receipt, confirm a void. */
    @Test
    public void listDetailMailAndConfirmVoid() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        host.start(MyReceiptActivity.class);
        assertTrue(host.texts().toString(), host.texts().contains("#tv_unmber SJ20260003"));
        assertTrue(host.texts().contains("#bt_start 确认作废"));

        assertTrue(host.tap("SJ20260001") instanceof ReceiptDetailActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#tv_money 20000.00"));
        host.back();

        // 收据下载 opens a dialog whose tv_tip field takes the address and whose tv_confirm button
        // sends it.
        host.tap("收据下载");
        Dialog mail = ShadowDialog.getLatestDialog();
        ((TextView) mail.findViewById(R.id.tv_tip)).setText("zhou@example.com");
        mail.findViewById(R.id.tv_confirm).performClick();
        // The test waits before counting the mails, so the send has time to reach the store.
        host.settle(1500);
        assertEquals(1, Store.count("mails", "to", "zhou@example.com"));

        host.tap("确认作废");
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeBt).performClick();
        host.settle(2000);
        // Receipt 23 is the row whose 确认作废 was tapped, and its status 4 shows in the list as 已作废.
        assertEquals("4", Store.field("receipts", "id", "23", "receipt_status"));
        assertTrue(host.texts().toString(), host.texts().contains("#tv_status 已作废"));
    }

    /** A void is sent only once 我已阅读并同意 is ticked. */
    @Test
    public void voidWaitsForTheAgreementTick() throws Exception {
        // The store is reset first, so receipt 23 starts at status 3 whatever the other test left
        // behind.
        Store.reset();
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        host.start(MyReceiptActivity.class);
        host.tap("确认作废");
        // Without the agreement tick, 确定 sends nothing, so the status below must still read 3.
        host.tap("确定");
        host.settle(1000);
        assertEquals("3", Store.field("receipts", "id", "23", "receipt_status"));
        host.tap("我已阅读并同意");
        host.tap("确定");
        host.settle(2000);
        assertEquals("4", Store.field("receipts", "id", "23", "receipt_status"));
        Store.reset();
    }
}
