package chowserver;

/** Test helper: reads the server stand-in's store. */
public final class Store {
    private Store() {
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
}
