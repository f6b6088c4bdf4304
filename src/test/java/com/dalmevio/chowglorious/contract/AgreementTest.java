package com.dalmevio.chowglorious.contract;

import static org.junit.Assert.assertTrue;

import chowserver.Accounts;
import com.dalmevio.chowglorious.activity.ContractDetailActivity;
import com.dalmevio.chowglorious.activity.MakeUpAgreementActivity;
import com.dalmevio.chowglorious.activity.MyContractActivity;
import launcher.AppHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AgreementTest {

    /** Job 38: a contract's 补充协议 lists its agreements; an agreement's row opens its details. */
    @Test
    public void agreementRowOpensItsDetail() {
        AppHost host = new AppHost();
        Accounts.customer("13800000000");
        host.start(MyContractActivity.class);
        assertTrue(host.tap("补充协议") instanceof MakeUpAgreementActivity);
        assertTrue(host.tap("#tv_tlig_content1") instanceof ContractDetailActivity);
        assertTrue(host.texts().toString(), host.texts().contains("#tv_title 协议详情") && host.texts().contains("#tv_sign_state 待签署"));
    }
}
