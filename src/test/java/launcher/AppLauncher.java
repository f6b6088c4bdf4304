package launcher;

import android.app.Activity;
import android.content.Intent;
import com.dalmevio.chowglorious.activity.WelcomeActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app from its launcher under Robolectric (mvn -B test -Plaunch [-Dsteps=file]): Robolectric creates
 * EallApplication, the host starts WelcomeActivity and follows what the app starts; each screen's Activity class
 * and visible texts are printed and a PNG saved to target/screens/. A step list, one a line: "tap <text>",
 * "tap #<id>", "type #<id> <text>", "key #<id> <IME action or enter>", "back", "wait <ms>", "pick <n>", "allow" ("//" starts
 * a comment); in typed text, "{sms}", "{captcha}" and "{broker-sms}" stand for the last SMS code, captcha text and broker SMS
 * code the server stand-in issued (as its log shows them). README's step language says what each does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        screens.mkdirs();
        AppHost host = new AppHost();
        host.onShow = a -> show(host, a);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        host.start(launch);
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) return;
        for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("//")) continue;
            System.out.println("> " + line);
            Activity before = host.top();
            if (before == null) throw new AssertionError(line + ": the app has no Activity left");
            String[] w = line.split(" ", 3);
            switch (w[0]) {
                case "tap": host.tap(line.substring(4).trim()); break;
                case "type": host.type(w[1], w.length > 2 ? fromServerLog(w[2]) : ""); break;
                case "key": host.key(w[1], w.length > 2 ? w[2] : "done"); break;
                case "back": host.back(); break;
                case "pick": host.pick(Integer.parseInt(w[1])); break;
                case "allow": host.allow(); break;
                case "wait":
                    long ms = w.length > 1 ? Long.parseLong(w[1]) : 1000;
                    host.settle(ms);
                    // the app's delayed posts fall due as on a phone's clock
                    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
                    host.follow();
                    break;
                default: throw new IllegalArgumentException("unknown step " + line);
            }
            if (host.top() == before) show(host, before);
        }
    }

    /** "{sms}" and "{captcha}": the last SMS code and captcha text the server stand-in issued (its log prints them). */
    @SuppressWarnings("unchecked")
    private static String fromServerLog(String text) throws Exception {
        if (text.contains("{broker-sms}")) {
            // the broker API's last SMS code (log-in and registration)
            java.lang.reflect.Field f = Class.forName("chowserver.BrokerApi").getDeclaredField("lastSms");
            f.setAccessible(true);
            text = text.replace("{broker-sms}", (String) f.get(null));
        }
        for (String key : new String[] {"sms", "captcha", "contract-sms"}) {
            if (!text.contains("{" + key + "}")) continue;
            // {contract-sms}: the last code the contract service sent (the real-name check's)
            boolean contract = key.startsWith("contract");
            java.lang.reflect.Field f = Class.forName(contract ? "chowserver.ContractApi" : "chowserver.CustomerApi").getDeclaredField(contract ? "SMS" : key.toUpperCase());
            f.setAccessible(true);
            java.util.Map<String, String> issued = (java.util.Map<String, String>) f.get(null);
            String last = "";
            synchronized (issued) {
                for (String v : issued.values()) last = v;
            }
            text = text.replace("{" + key + "}", last);
        }
        return text;
    }

    private void show(AppHost host, Activity a) {
        if (a == null) {
            System.out.println("== the phone's home screen: the app has no Activity left");
            return;
        }
        System.out.println("== " + a.getClass().getName());
        for (String t : host.texts()) System.out.println("   " + t);
        File png = new File(screens, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        try {
            host.shoot(png);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("   [" + png + "]");
    }
}
