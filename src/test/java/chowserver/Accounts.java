package chowserver;

import android.content.Context;
import android.content.SharedPreferences;
import com.dalmevio.chow.config.ProjectConfig;
import com.dalmevio.chowglorious.module.Global;
import com.dorrovo.base.preferences.UserPreference;
import org.robolectric.RuntimeEnvironment;

/** Test helper: a signed-in customer (as /data/login leaves the app) or broker, and the server's SMS codes. */
public final class Accounts {
    private Accounts() {
    }

    /** Signs the customer with this phone in on the server and in the app's "token" preferences; the city is the one home picks. */
    public static String customer(String tel) {
        String t = ChowServer.token();
        synchronized (ChowServer.class) {
            CustomerApi.SESSIONS.put(t, tel);
        }
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor e = app.getSharedPreferences("token", Context.MODE_PRIVATE).edit();
        e.putString("baseuri", ProjectConfig.SERVER).putString("token", t).putString("tel", tel)
                .putString("contract_token", "c" + t).commit();
        Global.TEL = tel;
        if (Global.City == null) Global.City = "南宁市";
        UserPreference.INSTANCE.init(app);
        return t;
    }

    /** Signs the broker with this phone in on the broker API and in the app's preferences, as BrokerLoginActivity leaves them. */
    public static void broker(String phone) {
        String token;
        synchronized (ChowServer.class) {
            token = ((com.alibaba.fastjson.JSONObject) BrokerApi.login(ChowServer.find("brokers", "broker_phone", phone))).getString("data");
        }
        UserPreference.INSTANCE.init(RuntimeEnvironment.getApplication());
        UserPreference.INSTANCE.setAccessToken(token);
        UserPreference.INSTANCE.signIn();
    }

    /** The last SMS code the contract service sent to this phone for this purpose. */
    public static String contractSms(String purpose, String tel) {
        synchronized (ChowServer.class) {
            return ContractApi.SMS.get(purpose + "/" + tel);
        }
    }

    public static String brokerSms(String tel) {
        synchronized (ChowServer.class) {
            return BrokerApi.SMS.get(tel);
        }
    }
}
