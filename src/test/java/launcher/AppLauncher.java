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
 * "tap #<id>", "type #<id> <text>", "back", "wait <ms>" ("//" starts a comment).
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
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        show(host, host.start(launch));
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) return;
        for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("//")) continue;
            System.out.println("> " + line);
            String[] w = line.split(" ", 3);
            switch (w[0]) {
                case "tap": host.tap(line.substring(4).trim()); break;
                case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "back": host.back(); break;
                case "wait": host.settle(w.length > 1 ? Long.parseLong(w[1]) : 1000); host.follow(); break;
                default: throw new IllegalArgumentException("unknown step " + line);
            }
            show(host, host.top());
        }
    }

    private void show(AppHost host, Activity a) throws Exception {
        System.out.println("== " + a.getClass().getName());
        for (String t : host.texts()) System.out.println("   " + t);
        File png = new File(screens, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
        host.shoot(png);
        System.out.println("   [" + png + "]");
    }
}
