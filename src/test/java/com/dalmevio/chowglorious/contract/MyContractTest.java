/*
 * Opens the contract list as a customer and checks one contract's code, its 待签署 state and its 去签署
 * button, then taps a row by its address to reach ContractDetailActivity. Each texts() entry pairs
 * a view id with its text, so each check ties a text to one view.
 */
package com.dalmevio.chowglorious.contract;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import chowserver.Accounts;
import com.dalmevio.chowglorious.activity.ContractDetailActivity;
import com.dalmevio.chowglorious.activity.MyContractActivity;
import java.util.List;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyContractTest {

    /** The contract list shows the customer's contracts by state; a row opens its details. */
    @Test
    public void listShowsContractsAndRowOpensDetail() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        host.start(MyContractActivity.class);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("#tv_cotv_contract_code XY20260001"));
        assertTrue(texts.toString(), texts.contains("#tv_cotv_des 待签署"));
        assertTrue(texts.toString(), texts.contains("#bt_end 去签署"));
        Activity detail = host.tap("南宁市青秀区凤岭路11号2栋1单元302室");
        assertTrue(detail instanceof ContractDetailActivity);
        // The tapped contract's detail shows 已盖章.
        assertTrue(host.texts().toString(), host.texts().toString().contains("#tv_sign_state 已盖章"));
    }
}
