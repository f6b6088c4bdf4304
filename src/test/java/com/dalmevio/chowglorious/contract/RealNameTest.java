/*
 * Drives real-name certification from the contract list using SMS codes read back through
 * Accounts.contractSms. A wrong code and a malformed ID are each refused by toast, then valid
 * input certifies the account, whose certified field goes from "0" to "2". The store is reset
 * before and after, since certification changes the account.
 */
package com.dalmevio.chowglorious.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.time.Duration;
import android.os.Looper;
import chowserver.Accounts;
import chowserver.Store;
import com.dalmevio.chowglorious.activity.MyContractActivity;
import com.dalmevio.chowglorious.activity.RealNameActivity;
import com.dalmevio.chowglorious.activity.SuccessCertificationActivity;
import com.dalmevio.chowglorious.helper.RealNameTypeHelper;
import launcher.AppHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    private static final String TEL = "13800000000";

    @After
    public void putDataBack() throws Exception {
        Store.reset();
    }

    /** Real-name by SMS code from a contract row (a wrong code and a bad ID refused), then 实名认证 shows the certified page with the ID number's gender. */
    @Test
    public void realNameBySmsCodeThenCertifiedPage() throws Exception {
        Store.reset();
        AppHost host = new AppHost();
        Accounts.customer(TEL);
        host.start(MyContractActivity.class);
        host.tap("待签署");
        // the pager slides to the tab's page as the screen draws its frames
        for (int i = 0; i < 5; i++) {
            host.settle(100);
            host.shoot(File.createTempFile("frame", ".png"));
        }
        assertTrue(host.tap("实名认证") instanceof RealNameActivity);
        host.type("#realNameEt", "周安");
        host.type("#sfzEt", "450103199001011238");
        host.tap("#btSendcode");
        // The code the app requested is read back from the server data, so the test can first miss
        // it and then enter it.
        String code = Accounts.contractSms("real_name_certification", TEL);
        // Uses whichever of 000000 and 111111 differs from the real code, so the first save always
        // has a wrong code.
        host.type("#codeEt", code.equals("000000") ? "111111" : "000000");
        host.tap("#saveBt");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        host.type("#codeEt", code);
        host.type("#sfzEt", "450103199001011234");
        host.tap("#saveBt");
        assertEquals("身份证号码格式错误，请重新输入", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the account at "0".
        assertEquals("0", Store.field("accounts", "tel", TEL, "certified"));

        // the send button counts down a minute before it sends again
        host.type("#sfzEt", "450103199001011238");
        // Idling 61 seconds takes the countdown past its minute, so the second #btSendcode tap
        // sends a fresh code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.tap("#btSendcode");
        host.type("#codeEt", Accounts.contractSms("real_name_certification", TEL));
        host.tap("#saveBt");
        // Follows at most 50 times while the certification screen stays on top.
        for (int i = 0; i < 50 && host.top() instanceof RealNameActivity; i++) host.follow();
        assertTrue(host.top() instanceof MyContractActivity);
        assertEquals("2", Store.field("accounts", "tel", TEL, "certified"));

        // The helper is only constructed on the current screen; the next follow() must find
        // SuccessCertificationActivity on top.
        new RealNameTypeHelper(host.top());
        assertTrue(host.follow() instanceof SuccessCertificationActivity);
        assertTrue(host.texts().toString(), host.texts().toString().contains("周安") && host.texts().contains("#tv_sex 男"));
    }
}
