package chowserver;

/** What the server stand-in issued and keeps, read as a user reads a captcha image or an SMS. */
public class Store {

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
