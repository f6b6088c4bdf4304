/*
 * Checks on a tall screen that the contract list shows each state's buttons, and that confirming
 * 确认作废 marks contract 3 as 已作废 in the store. The store is reset both before and after the test, so
 * the seeded states are fresh.
 */
package com.dalmevio.chowglorious.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import chowserver.Accounts;
import chowserver.Store;
import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.activity.MyContractActivity;
import java.util.List;
import launcher.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ContractStatesTest {

    @After
    public void putDataBack() throws Exception {
        Store.reset();
    }

    /** The buttons each contract state shows (a customer not yet certified is asked to certify), and a 作废中 contract voided. */
    @Test
    public void buttonsByStateAndVoiding() throws Exception {
        Store.reset();
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        host.start(MyContractActivity.class);
        List<String> texts = host.texts();
        // Each expected entry is a view id with its text, so the right text under a different id
        // does not pass.
        for (String b : new String[] {"#bt_start 实名认证", "#bt_make_up_agreement 补充协议", "#bt_start 协议下载", "#bt_end 电子协议", "#bt_end 确认作废"})
            assertTrue(b + " " + texts, texts.contains(b));

        host.tap("确认作废");
        // The agree button is clicked on the latest dialog directly, not through host.tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeBt).performClick();
        // Polls up to 50 times with 100 ms of settling each, about five seconds, since the status
        // may not yet be written when the click returns.
        for (int i = 0; i < 50 && !"已作废".equals(Store.field("contracts", "id", 3, "contract_status")); i++) host.settle(100);
        assertEquals("已作废", Store.field("contracts", "id", 3, "contract_status"));
    }
}
