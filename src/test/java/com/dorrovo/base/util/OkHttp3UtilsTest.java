/*
 * Runs OkHttp3Utils against the local server that AppHost starts on ProjectConfig.SERVER's port,
 * and against a closed port. sync drives the suspending syncRequest to its end and returns a
 * BaseBean with the code and message the caller sees. callback and the download test instead wait
 * on a CountDownLatch for the asynchronous listener. setUp builds AppHost before init, so the
 * server is listening before the first request.
 */
package com.dorrovo.base.util;

import static org.junit.Assert.assertEquals;

import com.dalmevio.chow.config.ProjectConfig;
import com.dorrovo.base.bean.BaseBean;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import launcher.AppHost;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two ways the broker and contract screens read a reply: a code and message on a bean, or a callback branch. */
@RunWith(RobolectricTestRunner.class)
public class OkHttp3UtilsTest {

    /**
     * This service replies with different codes depending on the phone sent, which lets one
     * address give both success and error replies.
     */
    private static final String SMS = ProjectConfig.SERVER + "/brokertransfer/main?service=BrokerC&action=sendVerifyCode";
    private static final String NO_PATH = ProjectConfig.SERVER + "/no/such/path";
    /**
     * Nothing listens on port 9 here, so requests there take the connection-failure path.
     */
    private static final String CLOSED = "http://127.0.0.1:9/";

    @Before
    public void setUp() {
        // Only the first AppHost in the process starts the server, through a static flag; later
        // ones only grant permissions and set up media.
        new AppHost();
        OkHttp3Utils.INSTANCE.init(RuntimeEnvironment.getApplication(), null);
    }

    private static BaseBean sync(String url, String json) throws InterruptedException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // Java passes the continuation of the Kotlin suspend function itself, and runBlocking
        // holds the test thread until the reply is parsed.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> OkHttp3Utils.INSTANCE.syncRequest(url, body, BaseBean.class, cont));
    }

    @Test
    public void syncRequestKeepsTheServersCodeSoCallersTellErrorsFromSuccess() throws Exception {
        // An unregistered number keeps the server's own code 1 and message, so callers can tell it
        // from success (0).
        BaseBean unknown = sync(SMS, "{\"broker_phone\":\"13911112222\",\"is_login\":\"1\"}");
        assertEquals(1, unknown.getCode());
        assertEquals("该手机号未注册", unknown.getMsg());

        // An HTTP 404 becomes code 404 with a generic busy message; a refused connection becomes
        // 500.
        BaseBean missing = sync(NO_PATH, "{}");
        assertEquals(404, missing.getCode());
        assertEquals("网络繁忙！请稍后再试", missing.getMsg());

        BaseBean down = sync(CLOSED, "{}");
        assertEquals(500, down.getCode());
        assertEquals("系统繁忙！", down.getMsg());
    }

    /**
     * Gives OkHttp3Callback a named type argument; it adds nothing to BaseBean.
     */
    public static class Reply extends BaseBean {
    }

    private static String callback(String url) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A one-slot array lets the anonymous callback set the result from another thread.
        String[] out = new String[1];
        OkHttp3Utils.INSTANCE.httpPost(url, "{\"broker_phone\":\"1\"}", new OkHttp3Callback<Reply>() {
            @Override
            public void onSuccess(Reply json) {
                out[0] = "ok " + json.getCode();
                done.countDown();
            }

            @Override
            public void onFailure(String error) {
                out[0] = "failed " + error;
                done.countDown();
            }
        });
        // If no listener method runs within 10 s, out[0] stays null and the assertion fails
        // instead of the test hanging.
        done.await(10, TimeUnit.SECONDS);
        return out[0];
    }

    @Test
    public void callbackTakesTheErrorTextOrReportsTheNetwork() throws Exception {
        assertEquals("ok 0", callback(ProjectConfig.SERVER + "/brokertransfer/main?service=BrokerC&action=getStewardList"));
        // A parsed reply with an error code goes to onFailure with the server's message, while a
        // 404 reaches onFailure with null.
        assertEquals("failed 请输入正确的手机号", callback(SMS));
        assertEquals("failed null", callback(NO_PATH));
        assertEquals("failed 系统繁忙！", callback(CLOSED));
    }

    /** A 200 reply whose body is no JSON (here a picture) still ends in the failure branch. */
    @Test
    public void callbackReportsABodyThatIsNoJson() throws Exception {
        // The picture comes back with status 200, but its body does not parse as JSON, so
        // onFailure gets null.
        assertEquals("failed null", callback(ProjectConfig.SERVER + "/files/community.png"));
    }

    /** A download the server answers with an error status is reported failed, not saved as the file. */
    @Test
    public void downloadOfAMissingFileFails() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] out = new String[1];
        String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // The file would be written to the app's cache folder, but a 404 should call
        // onDownloadFailed before anything is saved.
        OkHttp3Utils.INSTANCE.download(NO_PATH, dir, "missing.pdf", new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                out[0] = "saved";
                done.countDown();
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed(Exception e) {
                out[0] = "failed " + e.getMessage();
                done.countDown();
            }
        });
        done.await(10, TimeUnit.SECONDS);
        // The failure's message is expected to give the HTTP status, here "HTTP 404".
        assertEquals("failed HTTP 404", out[0]);
    }
}
