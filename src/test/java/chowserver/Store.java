package chowserver;

/** Test helper: reads the server stand-in's store, and what it issued, as a user reads a captcha image or an SMS. */
public final class Store {
    private Store() {
    }

    /** Puts the data set back as data.json gives it, for tests that change it. */
    public static void reset() throws java.io.IOException {
        synchronized (ChowServer.class) {
            ChowServer.db = com.alibaba.fastjson.JSON.parseObject(java.nio.file.Files.readString(java.nio.file.Path.of(System.getProperty("chow.data", "stubs/server/chowserver/data.json"))));
        }
    }

    public static int count(String table, String field, Object value) {
        synchronized (ChowServer.class) {
            return ChowServer.where(table, o -> String.valueOf(value).equals(o.getString(field))).size();
        }
    }

    public static String field(String table, String key, Object value, String field) {
        synchronized (ChowServer.class) {
            com.alibaba.fastjson.JSONObject o = ChowServer.find(table, key, value);
            return o == null ? null : o.getString(field);
        }
    }

    public static String captcha(String udid) {
        return CustomerApi.CAPTCHA.get(udid);
    }

    public static String sms(String tel) {
        return CustomerApi.SMS.get(tel);
    }

    public static boolean loggedIn(String token, String tel) {
        return tel.equals(CustomerApi.SESSIONS.get(token));
    }
}
