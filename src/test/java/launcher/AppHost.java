package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import chowserver.ChowServer;
import com.dalmevio.chow.config.ProjectConfig;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's part around the app under Robolectric, shared by the launcher and the tests: the server stand-in on
 * the address of the app's one server setting, granted permissions, Activities started from the Intents the app
 * starts (results handed back to their callers), a user's taps and typing, and what a screen shows.
 */
public class AppHost {

    private static boolean serverUp;
    /** The Activities on the host's stack, top first, and the Intent (with its request code) that started each. */
    private final LinkedList<ActivityController<? extends Activity>> stack = new LinkedList<>();
    private final LinkedList<ShadowActivity.IntentForResult> requests = new LinkedList<>();
    /** Intents the app started that the host has yet to start, oldest first. */
    private final LinkedList<ShadowActivity.IntentForResult> started = new LinkedList<>();
    /** Called with each screen that settles on top (the launcher prints and shoots it). */
    public java.util.function.Consumer<Activity> onShow;
    private Activity shown;
    private int toastMark;
    private final List<String> sent = new ArrayList<>();
    /** An Intent for a result that another app's screen (a picker, a settings screen) answers, open over the app; what it asks. */
    private ShadowActivity.IntentForResult other;
    private Intent otherAsked;

    public AppHost() {
        synchronized (AppHost.class) {
            if (!serverUp) {
                try {
                    ChowServer.start(URI.create(ProjectConfig.SERVER).getPort());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                serverUp = true;
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        pictures(app);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(AppHost::mediaInfo);
        // a fresh process: FileProvider's static cache of the folders it read (in a shared run, an earlier test's) starts empty
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /**
     * The phone's media player reads what a data source holds: a web address is fetched, a file read, and an MP3's
     * length comes from its first frame's bit rate (MPEG-1 Layer III); what it can't read it refuses (null).
     */
    private static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo mediaInfo(org.robolectric.shadows.util.DataSource source) {
        String where = ReflectionHelpers.getField(source, "dataSource");
        byte[] b;
        try (java.io.InputStream in = where.startsWith("http") ? new java.net.URL(where).openStream() : new java.io.FileInputStream(where)) {
            b = in.readAllBytes();
        } catch (Exception e) {
            return null;
        }
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        for (int i = 0; i + 2 < b.length; i++) {
            if ((b[i] & 0xFF) != 0xFF || (b[i + 1] & 0xFE) != 0xFA || (b[i + 2] & 0xF0) >> 4 >= kbps.length) continue;
            int rate = kbps[(b[i + 2] & 0xF0) >> 4];
            if (rate > 0) return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo((int) ((b.length - i) * 8L / rate), 0);
        }
        return null;
    }

    /** Two small plain-colour pictures and a short video in the device's pictures and movies folders and media store, as a phone has some. */
    private static void pictures(Application app) {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        int[] colours = {0xFF4CAF50, 0xFF2196F3};
        for (int i = 0; i < colours.length; i++) {
            File f = new File(dir, "IMG_000" + (i + 1) + ".png");
            Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            b.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            v.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            v.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getPath().toLowerCase().hashCode()));
            v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.getName());
            v.put(MediaStore.Images.Media.DATE_ADDED, f.lastModified() / 1000 + i);
            v.put(MediaStore.Images.Media.DATE_MODIFIED, f.lastModified() / 1000 + i);
            v.put(MediaStore.Images.Media.SIZE, f.length());
            v.put(MediaStore.Images.Media.WIDTH, 64);
            v.put(MediaStore.Images.Media.HEIGHT, 64);
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File f = new File(movies, "VID_0001.avi");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(video(colours));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, f.getPath());
        v.put(MediaStore.Video.Media.DISPLAY_NAME, f.getName());
        v.put(MediaStore.Video.Media.MIME_TYPE, "video/avi");
        v.put(MediaStore.Video.Media.DURATION, 1000);
        v.put(MediaStore.Video.Media.SIZE, f.length());
        v.put(MediaStore.Video.Media.DATE_ADDED, f.lastModified() / 1000);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        // the media retriever reads the file's length and its first frame (the shadow's representative frame is at 1 µs)
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(f.getPath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Bitmap first = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        first.eraseColor(colours[0]);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(f.getPath(), 1, first);
    }

    /** A one-second video, as a phone's camera might leave one: an AVI of 64x64 Motion-JPEG frames, one a colour, at one frame a half second. */
    private static byte[] video(int[] colours) {
        List<byte[]> frames = new ArrayList<>();
        for (int c : colours) {
            Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            b.eraseColor(c);
            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            if (jpeg.size() % 2 == 1) jpeg.write(0);
            frames.add(jpeg.toByteArray());
        }
        int movi = 4, n = frames.size();
        for (byte[] f : frames) movi += 8 + f.length;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(12 + 8 + 4 + 64 + 12 + 64 + 48 + 8 + movi + 8 + 16 * n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        java.util.function.Consumer<String> cc = s -> b.put(s.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        cc.accept("RIFF"); b.putInt(b.capacity() - 8); cc.accept("AVI ");
        cc.accept("LIST"); b.putInt(4 + 64 + 12 + 64 + 48); cc.accept("hdrl");
        cc.accept("avih"); b.putInt(56).putInt(500000).putInt(0).putInt(0).putInt(0x10).putInt(n).putInt(0).putInt(1).putInt(0).putInt(64).putInt(64).put(new byte[16]);
        cc.accept("LIST"); b.putInt(4 + 64 + 48); cc.accept("strl");
        cc.accept("strh"); b.putInt(56); cc.accept("vids"); cc.accept("MJPG");
        b.putInt(0).putInt(0).putInt(0).putInt(1).putInt(2).putInt(0).putInt(n).putInt(0).putInt(-1).putInt(0).putShort((short) 0).putShort((short) 0).putShort((short) 64).putShort((short) 64);
        cc.accept("strf"); b.putInt(40).putInt(40).putInt(64).putInt(64).putShort((short) 1).putShort((short) 24); cc.accept("MJPG");
        b.putInt(64 * 64 * 3).putInt(0).putInt(0).putInt(0).putInt(0);
        cc.accept("LIST"); b.putInt(movi); cc.accept("movi");
        for (byte[] f : frames) {
            cc.accept("00dc"); b.putInt(f.length).put(f);
        }
        cc.accept("idx1"); b.putInt(16 * n);
        int at = 4;
        for (byte[] f : frames) {
            cc.accept("00dc"); b.putInt(0x10).putInt(at).putInt(f.length);
            at += 8 + f.length;
        }
        return b.array();
    }

    /** Starts an Activity as the launcher or another app would, then follows what it starts. */
    public Activity start(Intent intent) {
        step();
        push(intent, -1);
        return follow();
    }

    public Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The Activity on top, or null once the app has none left (backed out to the phone's home screen). */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Lets the main looper run what a phone's next frames would: pending layout and drawing (a few ms of the clock). */
    public void frames() {
        for (int i = 0; i < 3; i++) {
            // a layout flagged in a window whose root missed the request (e.g. a tab's content added after its pass)
            for (View w : windows()) if (w.isLayoutRequested() && w.getParent() != null) w.getParent().requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // each frame draws the windows, and so steps on what moves as it draws (a scroll view's smooth scroll)
            for (View w : windows()) {
                Picture frame = new Picture();
                w.draw(frame.beginRecording(Math.max(w.getWidth(), 1), Math.max(w.getHeight(), 1)));
                frame.endRecording();
            }
        }
    }

    /** The windows on the screen, bottom first (Activities, dialogs, popups). */
    public static List<View> windows() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        return new ArrayList<>(views);
    }

    /** Lets background work (network) finish while the main looper runs its posts, then the next frames. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        frames();
    }

    /**
     * Waits until the requests and loads that the app's threads work on are answered and the main looper has run
     * what they posted (at most a few seconds), then lets the next frames draw them.
     */
    public void answered() {
        long start = System.currentTimeMillis();
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() - start < 5000; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = working() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            if (quiet == 3 && System.currentTimeMillis() - start < 5000) {
                frames();
                // what the frames bound (list rows, pictures) may start loads of its own
                quiet = working() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : 3;
            }
        }
        frames();
    }

    /** Work on a request or load: a thread (not the main one) in the server stand-in, an HTTP client, an image loader or the app's own code, not waiting idle. */
    private static boolean working() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] st = t.getValue();
            if (t.getKey() == Thread.currentThread() || st.length == 0) continue;
            String top = st[0].getClassName() + "." + st[0].getMethodName();
            if (top.startsWith("java.lang.Thread.sleep") || top.equals("java.lang.Object.wait") || top.endsWith(".park") || top.contains("epollWait")) continue;
            for (StackTraceElement e : st) {
                String c = e.getClassName();
                if (c.startsWith("chowserver.") || c.startsWith("okhttp3.internal.connection.RealCall") || c.startsWith("okhttp3.RealCall")
                        || c.startsWith("sun.net.www.protocol.http.") || c.startsWith("com.bumptech.glide.load.engine.DecodeJob")
                        || c.startsWith("com.squareup.picasso.BitmapHunter") || c.startsWith("com.nostra13.universalimageloader.core.Load")
                        || c.startsWith("com.dalmevio.") || c.startsWith("com.example.eallnetwork.") || c.startsWith("com.dorrovo.") || c.startsWith("com.garmetix.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The media store table that a pick of an image or a video asks for (ACTION_PICK, ACTION_GET_CONTENT), or null. */
    private static Uri media(Intent i) {
        if (!Intent.ACTION_PICK.equals(i.getAction()) && !Intent.ACTION_GET_CONTENT.equals(i.getAction())) return null;
        String what = i.getType() != null ? i.getType() : i.getData() != null ? i.getData().toString() : "";
        if (what.startsWith("video/") || what.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        if (what.startsWith("image/") || what.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return null;
    }

    /** A step answers the other app's screen that covers the app: "pick <n>" (a picker), "allow" (the install-unknown-apps settings). */
    private void otherApp(String step) {
        if (other == null) throw new AssertionError(step + ": no other app's screen is open");
        if (step.equals("allow") != Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(otherAsked.getAction())) {
            throw new AssertionError(step + ": the screen open is " + describe(otherAsked));
        }
    }

    /** The other app answers: its result goes to the caller, which comes back on top. */
    private Activity answer(int code, Intent data) {
        ShadowActivity.IntentForResult asked = other;
        other = null;
        Activity caller = top();
        Activity child = caller instanceof android.app.ActivityGroup ? ((android.app.ActivityGroup) caller).getLocalActivityManager().getCurrentActivity() : null;
        if (child != null) {
            // a tab's content Activity asked through its tab host, which hands the result to it, as on a phone
            ReflectionHelpers.callInstanceMethod(Activity.class, child, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                    ReflectionHelpers.ClassParameter.from(int.class, code), ReflectionHelpers.ClassParameter.from(Intent.class, data));
        } else {
            shadowOf(caller).receiveResult(asked.intent, code, data);
        }
        stack.peek().restart().start().resume();
        return follow();
    }

    /** The picker's answer: the media store's n-th item (from 1, in the store's order) of the type asked. */
    public Activity pick(int n) {
        step();
        otherApp("pick " + n);
        Uri table = media(otherAsked);
        long id;
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(table, new String[] {"_id"}, null, null, "_id")) {
            if (c == null || !c.moveToPosition(n - 1)) throw new AssertionError("pick " + n + ": the media store has no item " + n + " in " + table);
            id = c.getLong(0);
        }
        return answer(Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(table, id)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** The install-unknown-apps settings: the user grants the app the right, then goes back to it. */
    public Activity allow() {
        step();
        otherApp("allow");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        return answer(Activity.RESULT_CANCELED, null);
    }

    /** Starts what the app started, drops finished Activities from the stack (never resumed); returns the Activity on top. */
    public Activity follow() {
        for (int i = 0; i < 50; i++) {
            answered();
            Activity top = top();
            if (onShow != null && top != shown && top != null) onShow.accept(shown = top);
            // what the app started, oldest first, as a phone starts them (Robolectric hands out the newest first)
            int at = started.size();
            for (ShadowActivity.IntentForResult n; (n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult()) != null; ) started.add(at, n);
            ShadowActivity.IntentForResult next = started.poll();
            if (next != null) {
                Intent intent = next.intent;
                Application app = RuntimeEnvironment.getApplication();
                ResolveInfo r = intent.getComponent() != null ? null : app.getPackageManager().resolveActivity(intent, 0);
                if (r != null && r.activityInfo != null) intent.setClassName(r.activityInfo.packageName, r.activityInfo.name);
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    push(intent, next.requestCode);
                } else {
                    sent.add("intent: " + describe(intent));
                    Intent asked = Intent.ACTION_CHOOSER.equals(intent.getAction()) && intent.getParcelableExtra(Intent.EXTRA_INTENT) != null
                            ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
                    if (top != null && next.requestCode >= 0 && (media(asked) != null || Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(asked.getAction()))) {
                        // the other app's screen covers the caller until a step answers it
                        other = next;
                        otherAsked = asked;
                        stack.peek().pause().stop();
                        break;
                    }
                }
                continue;
            }
            boolean finished = false;
            for (int k = 0; k < stack.size(); k++) {
                ActivityController<? extends Activity> done = stack.get(k);
                if (!done.get().isFinishing()) continue;
                finished = true;
                stack.remove(k);
                ShadowActivity.IntentForResult request = requests.remove(k);
                if (k == 0) done.pause().stop();
                done.destroy();
                // the result goes to the Activity that started it, the one below it
                if (request.requestCode >= 0 && k < stack.size()) {
                    ShadowActivity result = shadowOf(done.get());
                    shadowOf(stack.get(k).get()).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
                }
                k--;
            }
            if (!finished) break;
            if (!stack.isEmpty() && top() != top) stack.peek().restart().start().resume();
        }
        if (stack.isEmpty() && onShow != null && shown != null) onShow.accept(shown = null);
        return top();
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent, int requestCode) {
        if (!stack.isEmpty()) stack.peek().pause().stop();
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.push(c);
        requests.push(new ShadowActivity.IntentForResult(intent, requestCode, null));
        c.setup();
    }

    /**
     * A finger's tap on the view with this "#id" or shown text, then what follows from it: a touch down and up at
     * the centre of the view's shown part, sent to the topmost window there, which gives it to what a phone would.
     * The view must be shown (at least 1 px each way, inside the window after scrolling, not under a dialog or popup
     * or another view that takes the touch); else the step fails saying why.
     */
    public Activity tap(String key) {
        step();
        covered("tap " + key);
        View v = reach(key);
        if (v == null) throw new AssertionError("tap " + key + ": no view " + key + " on " + top().getClass().getSimpleName() + ": " + texts());
        String why = finger(v);
        if (why != null) throw new AssertionError("tap " + key + ": not shown, " + why);
        return follow();
    }

    private void covered(String step) {
        if (other != null) throw new AssertionError(step + ": another app's screen is open (" + describe(otherAsked) + "): pick <n>, allow or back");
    }

    /** Touches the centre of the view's shown part; null when it got the touch, else why it can't. */
    private String finger(View v) {
        View root = v.getRootView();
        Rect r = new Rect();
        if (v.getWidth() < 1 || v.getHeight() < 1) return "0 px " + (v.getHeight() < 1 ? "tall" : "wide");
        if (!v.getGlobalVisibleRect(r)) return hidden(v, root);
        float x = r.exactCenterX(), y = r.exactCenterY();
        Rect at = frame(root);
        for (View w : screen()) {
            WindowManager.LayoutParams lp = w.getLayoutParams() instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) w.getLayoutParams() : null;
            if (w == root) break;
            if (lp != null && (lp.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            boolean modal = lp == null || (lp.flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if (modal || frame(w).contains((int) x + at.left, (int) y + at.top)) {
                boolean popup = lp != null && lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && lp.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
                return "under a " + (popup ? "popup" : "dialog") + " (" + String.join(" ", texts(w)) + ")";
            }
        }
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        down.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        boolean took = root.dispatchTouchEvent(down);
        View taker = took ? taker(root) : null;
        boolean related = taker == null;
        for (View c = v; !related && c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) related = c == taker;
        for (View c = taker; !related && c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) related = c == v;
        // a word that takes no touch, drawn over the picture that took it (a picture button's word), passes the tap on as on a phone
        if (!related) related = over(v, taker);
        MotionEvent up = MotionEvent.obtain(t, t + 50, related ? MotionEvent.ACTION_UP : MotionEvent.ACTION_CANCEL, x, y, 0);
        up.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(up);
        if (!related) return "under " + name(taker) + ", which takes the touch";
        // a pressed row or button shows pressed for a moment before its click runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration() + 16));
        return null;
    }

    /** Whether v is drawn over the other view: under their nearest common parent, v's branch is the later child. */
    private static boolean over(View v, View other) {
        for (View a = v; a.getParent() instanceof ViewGroup; a = (View) a.getParent()) {
            ViewGroup p = (ViewGroup) a.getParent();
            for (View b = other; b.getParent() instanceof ViewGroup; b = (View) b.getParent()) {
                if (b.getParent() == p) return p.indexOfChild(a) > p.indexOfChild(b);
            }
        }
        return false;
    }

    /** The view that took the touch down: the end of the chain of touch targets from the window's root. */
    private static View taker(View root) {
        View c = root;
        while (c instanceof ViewGroup) {
            Object target = ReflectionHelpers.getField(c, "mFirstTouchTarget");
            if (target == null) break;
            c = ReflectionHelpers.getField(target, "child");
        }
        return c;
    }

    /** Why a view of some size shows nothing: a 0 px parent, outside the window, or cut off by a parent. */
    private static String hidden(View v, View root) {
        for (View p = v; p != root && p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getWidth() < 1 || p.getHeight() < 1) return "0 px (in " + name(p) + ", 0 px " + (p.getHeight() < 1 ? "tall" : "wide") + ")";
        }
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        if (loc[1] >= root.getHeight()) return "below the window";
        if (loc[1] + v.getHeight() <= 0) return "above the window";
        if (loc[0] >= root.getWidth() || loc[0] + v.getWidth() <= 0) return "beside the window";
        return "cut off by its parent " + name((View) v.getParent());
    }

    /** A view as a step names it: "#id", else its text, else its class. */
    private static String name(View v) {
        if (idName(v) != null) return "#" + idName(v);
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return "\"" + ((TextView) v).getText() + "\"";
        List<String> in = new ArrayList<>();
        collect(v, in);
        return v.getClass().getSimpleName() + (in.isEmpty() ? "" : " (" + String.join(" ", in) + ")");
    }

    private static List<String> texts(View w) {
        List<String> out = new ArrayList<>();
        collect(w, out);
        return out;
    }

    /** Where a window stands on the screen: the Activity's fills it, a dialog or popup is placed by its gravity and offset. */
    private Rect frame(View w) {
        View root = top().getWindow().getDecorView();
        Rect at = new Rect(0, 0, w.getWidth(), w.getHeight());
        if (w != root && w.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, root.getWidth(), root.getHeight()), lp.x, lp.y, at);
        }
        return at;
    }

    /** The field's text as typed, then what follows from it (a search as one types). */
    public Activity type(String id, String text) {
        step();
        covered("type " + id);
        View v = reach(id.startsWith("#") ? id : "#" + id);
        if (!(v instanceof EditText)) throw new AssertionError("no text field " + id);
        ((EditText) v).setText(text);
        ((EditText) v).setSelection(text.length());
        return follow();
    }

    /**
     * The keyboard's action key on the field with this "#id", as an IME sends it: "go", "search", "send", "next" or "done"
     * through the field's editor action, or "enter", the Enter key a keyboard shows where the field names no action.
     */
    public Activity key(String id, String action) {
        step();
        covered("key " + id);
        View v = reach(id.startsWith("#") ? id : "#" + id);
        if (!(v instanceof EditText)) throw new AssertionError("no text field " + id);
        v.requestFocus();
        if (action.equals("enter")) {
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            int code = Arrays.asList("unspecified", "none", "go", "search", "send", "next", "done").indexOf(action);
            if (code < 0) throw new IllegalArgumentException("no IME action " + action);
            ((EditText) v).onEditorAction(code);
        }
        return follow();
    }

    /** The back key: it closes a dialog or popup over the screen first, as on a phone, else goes back from the Activity. */
    public Activity back() {
        step();
        if (other != null) return answer(Activity.RESULT_CANCELED, null);
        List<View> screen = screen();
        if (screen.size() > 1) {
            screen.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            top().onBackPressed();
        }
        return follow();
    }

    /** The view with this key, scrolled into sight as a user would swipe; lists scroll down, then up, until a matching row is bound. */
    private View reach(String key) {
        View v = find(key);
        List<View> lists = new ArrayList<>();
        for (View w : screen()) lists(w, lists);
        for (View list : lists) {
            for (int way = 1; way >= -1; way -= 2) {
                for (int i = 0; v == null && i < 50 && list.isShown() && list.canScrollVertically(way); i++) {
                    if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(way * list.getHeight() / 2);
                    else list.scrollBy(0, way * list.getHeight() / 2);
                    frames();
                    v = find(key);
                }
            }
        }
        if (v != null && v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true)) frames();
        return v;
    }

    private static void lists(View v, List<View> out) {
        if (!v.isShown()) return;
        if (v instanceof RecyclerView || v instanceof AbsListView) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }

    /** The view with this key, topmost window first; one that shows on the screen now before one scrolled or paged out of it. */
    public View find(String key) {
        String[] item = key.split(" ");
        if (key.startsWith("#") && item.length == 2 && item[1].matches("[0-9]+")) {
            // "#id n": the n-th item (from 1) shown in the list or grid with this id, a cell that has no id or text of its own
            View g = find(item[0]);
            int n = Integer.parseInt(item[1]);
            return g instanceof ViewGroup && n >= 1 && ((ViewGroup) g).getChildCount() >= n ? ((ViewGroup) g).getChildAt(n - 1) : null;
        }
        List<View> found = new ArrayList<>();
        for (View w : screen()) find(w, key, found);
        for (View f : found) if (f.getGlobalVisibleRect(new Rect())) return f;
        return found.isEmpty() ? null : found.get(0);
    }

    /** The windows a user sees now, topmost first: dialogs and popups over the top Activity, then the Activity. */
    public List<View> screen() {
        View decor = top().getWindow().getDecorView();
        List<View> all = windows(), out = new ArrayList<>();
        int below = all.indexOf(decor);
        for (int i = all.size() - 1; below >= 0 && i > below; i--) if (all.get(i).isShown()) out.add(all.get(i));
        out.add(decor);
        return out;
    }
    private static void find(View v, String key, List<View> out) {
        if (!v.isShown()) return;
        if (key.startsWith("#") ? key.substring(1).equals(idName(v))
                : v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()).trim())) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) find(g.getChildAt(i), key, out);
        }
    }

    /**
     * The texts the screen on top shows, "#id text" where the view has an id, then what came since the last step:
     * "toast: text" for each toast and "intent: …" for each Intent sent to another app.
     */
    public List<String> texts() {
        List<String> out = new ArrayList<>(), windows = new ArrayList<>();
        for (View w : screen()) {
            windows.clear();
            collect(w, windows);
            out.addAll(0, windows);
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast t : toasts.subList(Math.min(toastMark, toasts.size()), toasts.size())) {
            Object text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            if (text == null && t.getView() != null) {
                List<String> in = new ArrayList<>();
                collect(t.getView(), in);
                text = String.join(" ", in);
            }
            out.add("toast: " + text);
        }
        out.addAll(sent);
        return out;
    }

    /** A user's step begins: toasts shown and Intents sent before it are gone from the screen. */
    private void step() {
        toastMark = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        sent.clear();
    }

    /** An Intent to another app (dial, SMS, browser, install, share): its action, data, type and extras. */
    private static String describe(Intent i) {
        if (Intent.ACTION_CHOOSER.equals(i.getAction()) && i.getParcelableExtra(Intent.EXTRA_INTENT) != null) {
            return "chooser " + describe((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT));
        }
        StringBuilder b = new StringBuilder(String.valueOf(i.getAction()));
        if (i.getComponent() != null) b.append(' ').append(i.getComponent().flattenToShortString());
        if (i.getData() != null) b.append(' ').append(i.getData());
        if (i.getType() != null) b.append(' ').append(i.getType());
        if (i.getExtras() != null) for (String k : i.getExtras().keySet()) b.append(' ').append(k).append('=').append(i.getExtras().get(k));
        return b.toString();
    }

    private static void collect(View v, List<String> out) {
        // a laid-out view of 0 px shows nothing (a picture's word when the code hides the picture)
        if (!v.isShown() || v.isLaidOut() && (v.getWidth() < 1 || v.getHeight() < 1)) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            String id = idName(v);
            if (t != null && t.length() > 0) out.add((id == null ? "" : "#" + id + " ") + t.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() >>> 24 != 0x7f) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /** Draws the screen on top into a PNG. */
    public void shoot(File png) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> screen = screen();
        for (int i = screen.size() - 1; i >= 0; i--) {
            View w = screen.get(i);
            Rect at = frame(w);
            if (w != root && w.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            canvas.save();
            canvas.translate(at.left, at.top);
            w.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
