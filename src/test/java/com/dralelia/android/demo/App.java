package com.dralelia.android.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dralelia.android.demo.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app under Robolectric as a device and its user would: the Application from the manifest, the launcher
 * activity, activities brought up and closed as the app starts and finishes them, the clock running with real time,
 * and the steps a user takes (tap, type, pick a list row, Back, wait, drag, shake, and the page script's bridge calls).
 */
public final class App {
    private static final String PACKAGE = "com.dralelia.android.demo";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Where each activity is in its lifecycle: STOPPED, PAUSED or RESUMED. */
    private final Map<Activity, Integer> state = new HashMap<>();
    /** Intents the app started that no activity of this app answers (browser, installer, settings). */
    public final List<Intent> outsideIntents = new ArrayList<>();
    /** The other apps' screens in front of this app (browser, installer), until Back closes them. */
    private final List<Intent> outsideOnTop = new ArrayList<>();
    private final java.util.Set<Object> answeredPermissions = new java.util.HashSet<>();
    private int toastsSeen;
    /** The page each web view shows, and the last script it ran. */
    private final Map<WebView, String> pages = new java.util.WeakHashMap<>();
    private final Map<WebView, String> lastScripts = new java.util.WeakHashMap<>();
    /** Every script the app ran in a page, in order (the H5 bridge's answers among them). */
    public final List<String> scripts = new ArrayList<>();
    /** What happened outside the app's windows since the last print: intents started, permissions answered. */
    private final List<String> events = new ArrayList<>();
    private int shots;
    /** The status the app ended its process with (System.exit), or null while it runs. */
    public static volatile Integer exitStatus;

    /** Thrown in place of ending the JVM when the app's own code calls System.exit. */
    public static final class Exit extends SecurityException {
        Exit(int status) {
            super("the app called System.exit(" + status + ")");
        }
    }

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
                    if (frame.getClassName().startsWith("com.kf.") || frame.getClassName().startsWith("com.jx.")) {
                        exitStatus = status;
                        throw new Exit(status);
                    }
                }
            }
        });
    }

    /** The app this test or run drives. */
    private static App current;

    private App() {
    }

    /** Boots the app with the backend stand-in running and settles it. */
    public static App start(String activityClass) {
        // A device's UI thread is named "main"; the SDK tells threads apart by that name.
        Thread.currentThread().setName("main");
        // the device's clock shows the real time, and draws frames as that clock runs (not ahead of it)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        newProcess();
        // the device has an accelerometer
        shadowOf((SensorManager) application().getSystemService(android.content.Context.SENSOR_SERVICE))
                .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Backend.start();
        App app = new App();
        current = app;
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(PACKAGE, activityClass);
        app.bringUp(launch);
        try {
            // its handler takes the SDK's context when the class loads, which in a run of the app is after the game's
            // activity has started (the heartbeat begins after a login)
            reinitialize(Class.forName("com.kf.core.api.manager.login.IHeartBeat"));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.settle();
        return app;
    }

    /**
     * A device runs each start of the app in a new process. Here the app's classes (com.kf, com.jx; instrumented by
     * Robolectric, see robolectric.properties) that have run go back to their initial static state: the static fields
     * that are not final in the class file are cleared, then the class's static initializer runs again. The tests run
     * with a lazy Application, which is made after this, as a new process makes it.
     */
    private static void newProcess() {
        exitStatus = null;
        try {
            ClassLoader loader = App.class.getClassLoader();
            java.nio.file.Path classes = java.nio.file.Paths.get(loader.getResource("com/kf").toURI()).getParent().getParent();
            for (String pkg : new String[]{"com/kf", "com/jx"}) {
                try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(classes.resolve(pkg))) {
                    for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                        if (!name.equals("com.kf.core.api.manager.login.IHeartBeat")) {
                            reinitialize(Class.forName(name, false, loader));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readClassFile(Class<?> cls) {
        try (java.io.InputStream in = App.class.getClassLoader().getResourceAsStream(cls.getName().replace('.', '/') + ".class")) {
            return in.readAllBytes();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reinitialize(Class<?> cls) throws ReflectiveOperationException {
        Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        if (((sun.misc.Unsafe) theUnsafe.get(null)).shouldBeInitialized(cls)) {
            return; // not used yet in this JVM: nothing to undo
        }
        java.util.Set<String> mutable = new java.util.HashSet<>();
        new org.objectweb.asm.ClassReader(readClassFile(cls)).accept(new org.objectweb.asm.ClassVisitor(org.objectweb.asm.Opcodes.ASM9) {
            @Override
            public org.objectweb.asm.FieldVisitor visitField(int access, String name, String desc, String sig, Object value) {
                if ((access & org.objectweb.asm.Opcodes.ACC_STATIC) != 0 && (access & org.objectweb.asm.Opcodes.ACC_FINAL) == 0) {
                    mutable.add(name);
                }
                return null;
            }
        }, org.objectweb.asm.ClassReader.SKIP_CODE);
        for (Field field : cls.getDeclaredFields()) {
            if (mutable.contains(field.getName())) {
                field.setAccessible(true);
                Class<?> type = field.getType();
                field.set(null, !type.isPrimitive() ? null : type == boolean.class ? (Object) false
                        : type == long.class ? (Object) 0L : type == float.class ? (Object) 0f
                        : type == double.class ? (Object) 0d : type == char.class ? (Object) (char) 0
                        : type == byte.class ? (Object) (byte) 0 : type == short.class ? (Object) (short) 0 : (Object) 0);
            }
        }
        for (Method init : cls.getDeclaredMethods()) {
            // a class with no state of its own (final fields only) keeps what it computed
            if (!mutable.isEmpty() && init.getName().equals("__staticInitializer__")) {
                init.setAccessible(true);
                init.invoke(null);
            }
        }
    }

    /** A game's callback that writes down what it gets: "success", or the failure's message. */
    public static com.kf.core.interf.UnionCallBack<Object> recording(List<String> results) {
        return new com.kf.core.interf.UnionCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {
                results.add("success");
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add(msg);
            }
        };
    }

    /** Starts the demo and registers a new account from the login screen; the reminder is closed. */
    public static App registered(String name) {
        return start().register(name).tap("kf_btn_ok");
    }

    /** Registers a new account with password secret01 from the login screen. */
    public App register(String name) {
        return tap("kf_tv_register_account").type("kf_etx_reg_account", name)
                .type("kf_etx_reg_pwd", "secret01").tap("kf_btn_reg_reg");
    }

    public static App start() {
        return start("com.kf.channel.KFMainActivity");
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    // ---------------------------------------------------------------- activities

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void bringUp(Intent intent) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && below.get().getClass() == cls && singleTop(cls, intent)) {
            moveTo(below, PAUSED);
            below.newIntent(intent);
            arrange();
            return;
        }
        if (below != null) {
            moveTo(below, PAUSED);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(controller);
        state.put(controller.get(), RESUMED);
        arrange();
    }

    private static final int STOPPED = 0;
    private static final int PAUSED = 1;
    private static final int RESUMED = 2;

    /** Takes the activity through its lifecycle to the state given. */
    private void moveTo(ActivityController<? extends Activity> c, int target) {
        int now = state.get(c.get());
        if (now == RESUMED && target < RESUMED) {
            c.pause();
            now = PAUSED;
        }
        if (now == PAUSED && target == STOPPED) {
            c.stop();
            now = STOPPED;
        }
        if (now == STOPPED && target > STOPPED) {
            c.restart();
            now = PAUSED;
        }
        if (now == PAUSED && target == RESUMED) {
            c.resume();
            now = RESUMED;
        }
        state.put(c.get(), now);
    }

    /** The top activity is resumed, those seen through translucent ones above are paused, the rest stopped. */
    private void arrange() {
        boolean seen = outsideOnTop.isEmpty();
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            moveTo(c, !seen ? STOPPED : i == stack.size() - 1 ? RESUMED : PAUSED);
            seen = seen && translucent(c.get());
        }
    }

    private static boolean singleTop(Class<?> cls, Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            return true;
        }
        ActivityInfo info = activityInfo(cls.getName());
        return info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
    }

    /** The manifest's entry for this activity, or null when the app has no such activity. */
    private static ActivityInfo activityInfo(String name) {
        ActivityInfo[] activities;
        try {
            activities = application().getPackageManager()
                    .getPackageInfo(PACKAGE, android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        for (ActivityInfo info : activities) {
            if (info.name.equals(name)) {
                return info;
            }
        }
        return null;
    }

    private static boolean translucent(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    /** Brings up what the app started and closes what it finished; true if anything changed. */
    private boolean handleActivities() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(application()).getNextStartedActivity()) != null) {
            changed = true;
            if (next.getComponent() != null && activityInfo(next.getComponent().getClassName()) != null) {
                bringUp(next);
            } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                allowPermissions();
            } else {
                outsideIntents.add(next);
                events.add("intent started: " + next.getAction() + " " + (next.getData() != null ? next.getData() : "")
                        + (next.getType() != null ? " " + next.getType() : ""));
                outsideOnTop.add(next);
                arrange();
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                changed = true;
                stack.remove(i);
                if (!c.get().isDestroyed()) {
                    moveTo(c, STOPPED);
                    c.destroy();
                }
                state.remove(c.get());
                arrange();
            }
        }
        return changed;
    }

    /** The user answers the system's permission dialog with "allow". */
    private void allowPermissions() {
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
            if (request != null && answeredPermissions.add(request)) {
                shadowOf(application()).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                c.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                events.add("permissions asked and allowed: " + String.join(", ", request.requestedPermissions));
            }
        }
    }

    // ---------------------------------------------------------------- time

    /**
     * Runs the main looper, with the clock following real time, until the app has gone 400 ms of its clock without a
     * request in flight or an activity started or finished. What is on screen then is what a user would see at that moment.
     */
    public App settle() {
        long quietSince = SystemClock.uptimeMillis();
        long deadline = System.currentTimeMillis() + 40_000;
        while (System.currentTimeMillis() < deadline && exitStatus == null) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
                render();
                if (handleActivities() | handleDownloads() | handlePages() | networkBusy()) {
                    quietSince = SystemClock.uptimeMillis();
                } else if (SystemClock.uptimeMillis() - quietSince > 400) {
                    return this;
                }
                sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            } catch (Exit e) {
                return this;
            }
        }
        return this;
    }

    /** Each frame, drawing lets views that scroll on their own move on (a pager turning its page, a list flung). */
    private static void render() {
        for (View root : windows()) {
            scroll(root);
        }
    }

    private static void scroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scroll(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Does what a page load does in a device's web view: the page starts and finishes, for each new address. */
    private boolean handlePages() {
        boolean changed = false;
        for (WebView web : webViews()) {
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.startsWith("javascript:") && !url.equals(pages.get(web))) {
                pages.put(web, url);
                if (shadowOf(web).getWebViewClient() != null) {
                    shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                    shadowOf(web).getWebViewClient().onPageFinished(web, url);
                }
                changed = true;
            }
            String script = shadowOf(web).getLastEvaluatedJavascript();
            if (script != null && !script.equals(lastScripts.get(web))) {
                lastScripts.put(web, script);
                scripts.add(script);
                events.add("page script run: " + script);
                changed = true;
            }
        }
        return changed;
    }

    /** The web views in the windows on screen. */
    private static List<WebView> webViews() {
        List<WebView> webViews = new ArrayList<>();
        for (View root : windows()) {
            collectWebViews(root, webViews);
        }
        return webViews;
    }

    private static void collectWebViews(View view, List<WebView> out) {
        if (view instanceof WebView) {
            out.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWebViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Does what the system's download manager does: fetches each file the app enqueued and says it is done. */
    @SuppressWarnings("unchecked")
    private boolean handleDownloads() {
        Map<Long, android.app.DownloadManager.Request> requests;
        try {
            Field field = org.robolectric.shadows.ShadowDownloadManager.class.getDeclaredField("requestMap");
            field.setAccessible(true);
            requests = (Map<Long, android.app.DownloadManager.Request>) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<Long, android.app.DownloadManager.Request> entry : new ArrayList<>(requests.entrySet())) {
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest state = shadowOf(entry.getValue());
            if (state.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL
                    || state.getStatus() == android.app.DownloadManager.STATUS_FAILED) {
                continue;
            }
            try {
                java.net.URLConnection connection = new java.net.URL(state.getUri().toString()).openConnection();
                File file = new File(state.getDestination().getPath());
                file.getParentFile().mkdirs();
                try (java.io.InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    long size = in.transferTo(out);
                    state.setTotalSize(size);
                    state.setBytesSoFar(size);
                }
                state.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
            } catch (java.io.IOException e) {
                state.setStatus(android.app.DownloadManager.STATUS_FAILED);
            }
            application().sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, (long) entry.getKey()));
            return true;
        }
        return false;
    }

    /** Lets time pass on the app's clock, as waiting on a device would. */
    public App waitFor(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        try {
            while (SystemClock.uptimeMillis() < end && exitStatus == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(1000, end - SystemClock.uptimeMillis())));
                handleActivities();
                handleDownloads();
                while (networkBusy()) {
                    sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        } catch (Exit e) {
            return this;
        }
        return settle();
    }

    private static boolean networkBusy() {
        try {
            Field field = Class.forName("com.kf.core.utils.HttpUtil").getDeclaredField("sClient");
            field.setAccessible(true);
            okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) field.get(null);
            return client != null && client.dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---------------------------------------------------------------- windows and views

    /**
     * Root views of the windows on screen, bottom first: activities, dialogs, pop-ups, the floating ball. The windows
     * of a stopped activity (covered by another, or by another app) are not on screen.
     */
    public static List<View> windows() {
        java.util.Set<android.os.IBinder> hidden = new java.util.HashSet<>();
        for (ActivityController<? extends Activity> c : current.stack) {
            if (current.state.get(c.get()) == STOPPED) {
                hidden.add(c.get().getWindow().getAttributes().token);
                hidden.add(c.get().getWindow().getDecorView().getWindowToken());
            }
        }
        List<View> shown = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            android.os.IBinder token = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).token : null;
            if (root.isAttachedToWindow() && root.getVisibility() == View.VISIBLE && !hidden.contains(token)) {
                shown.add(root);
            }
        }
        return shown;
    }

    /** The shown view with this id name, looked for in the top window first. */
    public View find(String idName) {
        View found = lookUp(idName);
        if (found == null) {
            throw new AssertionError("no view '" + idName + "' on screen\n" + screen());
        }
        return found;
    }

    /** Whether a view with this id name is on screen. */
    public boolean shows(String idName) {
        return lookUp(idName) != null;
    }

    /** The view on screen with this id name, else one the user can scroll to; the top window first. */
    private static View lookUp(String idName) {
        int id = application().getResources().getIdentifier(idName, "id", PACKAGE);
        List<View> roots = windows();
        for (boolean onScreenOnly : new boolean[]{true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View found = findShown(roots.get(i), id, onScreenOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findShown(View view, int id, boolean onScreenOnly) {
        if (onScreenOnly ? !onScreen(view) : !view.isShown()) {
            return null;
        }
        if (id != 0 && view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findShown(group.getChildAt(i), id, onScreenOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the shown TextView with this id name. */
    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    // ---------------------------------------------------------------- steps

    /** A user takes about 0.6 s to look at the screen before each touch or key. */
    private void think() {
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        } catch (Exit e) {
            // the app ended while the user looked
        }
    }

    /** A finger down and up on the middle of the view, delivered to the window that is on top at that point. */
    public App tap(String idName) {
        return tap(idName, 1);
    }

    /** Taps in quick succession, as a user does to reach a hidden page. */
    public App tap(String idName, int times) {
        think();
        for (int i = 0; i < times && exitStatus == null; i++) {
            press(idName, 0, 0);
            settle();
        }
        return this;
    }

    /** A finger down on the middle of the view, moved by dx, dy in steps, and lifted. */
    public App drag(String idName, int dx, int dy) {
        think();
        press(idName, dx, dy);
        return settle();
    }

    private void press(String idName, int dx, int dy) {
        View view = find(idName);
        // the user scrolls the view into sight first
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        float x = xy[0] + view.getWidth() / 2f;
        float y = xy[1] + view.getHeight() / 2f;
        int steps = dx == 0 && dy == 0 ? 1 : 10;
        View root = windowAt(x, y);
        if (root == null) {
            return;
        }
        int[] origin = new int[2];
        root.getLocationOnScreen(origin);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= steps; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x + dx * i / (float) steps, y + dy * i / (float) steps, 0);
            event.offsetLocation(-origin[0], -origin[1]);
            try {
                root.dispatchTouchEvent(event);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } catch (Exit e) {
                return;
            }
            event.recycle();
        }
    }

    /** The window a touch at this point of the screen goes to: the top one that holds the point or takes every touch. */
    private static View windowAt(float x, float y) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            int flags = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).flags : 0;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            int[] xy = new int[2];
            root.getLocationOnScreen(xy);
            if (x >= xy[0] && x < xy[0] + root.getWidth() && y >= xy[1] && y < xy[1] + root.getHeight()) {
                return root;
            }
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                return null;
            }
        }
        return null;
    }

    /** Taps the field and types the text into it, replacing what it held; {sms} stands for the last code sent by SMS. */
    public App type(String idName, String text) {
        tap(idName);
        EditText field = (EditText) find(idName);
        field.requestFocus();
        field.setText(text.replace("{sms}", String.valueOf(Backend.lastSmsCode())));
        return settle();
    }

    /** Taps row index of the list with this id name. */
    public App row(String idName, int index) {
        think();
        AdapterView<?> list = (AdapterView<?>) find(idName);
        View row = list.getChildAt(index - list.getFirstVisiblePosition());
        list.performItemClick(row, index, list.getItemIdAtPosition(index));
        return settle();
    }

    /** The Back key, sent to the top window that takes keys. */
    public App back() {
        think();
        if (!outsideOnTop.isEmpty()) {
            outsideOnTop.remove(outsideOnTop.size() - 1);
            arrange();
            return settle();
        }
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (lp instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) lp).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) {
                continue;
            }
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            break;
        }
        return settle();
    }

    /** Shakes the phone: one accelerometer reading of the given strength on every axis. */
    public App shake(float strength) {
        SensorManager manager = (SensorManager) application().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setTimestamp(SystemClock.elapsedRealtimeNanos())
                .setValues(new float[]{strength, strength, strength}).build());
        return settle();
    }

    /** A fault in the game: an exception nothing catches, on a thread of the app. */
    public App crash() {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("the game failed");
        }, "GameThread");
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return settle();
    }

    /** Calls a method of the page bridge object "android" on a bridge thread, as the page's script would. */
    public App js(String method, String... args) {
        Object bridge = null;
        for (WebView web : webViews()) {
            if (shadowOf(web).getJavascriptInterface("android") != null) {
                bridge = shadowOf(web).getJavascriptInterface("android");
            }
        }
        if (bridge == null) {
            throw new AssertionError("no page bridge 'android' on screen");
        }
        final Object target = bridge;
        final Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                for (Method m : target.getClass().getMethods()) {
                    if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                        m.invoke(target, (Object[]) args);
                        return;
                    }
                }
                throw new NoSuchMethodException(method);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        thread.start();
        while (thread.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(10);
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        return settle();
    }

    /** Runs one step written as the start command takes it, e.g. "tap btn_login" or "type role_id 1". */
    public App step(String step) {
        if (exitStatus != null) {
            throw new IllegalStateException("the app has ended its process");
        }
        String[] w = step.trim().split("\\s+", 3);
        switch (w[0]) {
            case "tap":
                return w.length > 2 ? tap(w[1], Integer.parseInt(w[2])) : tap(w[1]);
            case "type":
                return type(w[1], w.length > 2 ? w[2] : "");
            case "row":
                return row(w[1], Integer.parseInt(w[2]));
            case "back":
                return back();
            case "wait":
                return waitFor(Long.parseLong(w[1]));
            case "drag": {
                String[] d = w[2].split("\\s+");
                return drag(w[1], Integer.parseInt(d[0]), Integer.parseInt(d[1]));
            }
            case "shake":
                return shake(w.length > 1 ? Float.parseFloat(w[1]) : 30f);
            case "js":
                return w.length > 2 ? js(w[1], w[2]) : js(w[1]);
            case "crash":
                return crash();
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    // ---------------------------------------------------------------- what the user sees

    /** The texts on screen, window by window, bottom first. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : windows()) {
            out.append("[window ").append(title(root)).append("]\n");
            describe(root, out);
        }
        return out.toString();
    }

    private static String title(View root) {
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        if (!(lp instanceof WindowManager.LayoutParams)) {
            return root.getClass().getSimpleName();
        }
        WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
        String kind = wlp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? "activity"
                : wlp.type == WindowManager.LayoutParams.TYPE_APPLICATION ? "dialog"
                : wlp.type < WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW ? "pop-up" : "floating window";
        return kind + " " + wlp.getTitle();
    }

    /** Whether some of the view is on screen: shown, and not scrolled or paged out of its window. */
    private static boolean onScreen(View view) {
        // Robolectric's web view takes no size, so a shown one counts as on screen
        return view.isShown() && (view instanceof WebView || view.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    private static void describe(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        String name = view.getId() > 0 ? idName(view.getId()) : null;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (view instanceof EditText && text.isEmpty() && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (view instanceof android.widget.CompoundButton) {
                text += ((android.widget.CompoundButton) view).isChecked() ? " [on]" : " [off]";
            }
            if (!text.isEmpty() || name != null) {
                out.append("  ").append(name != null ? name + ": " : "").append(text.replace('\n', ' ')).append('\n');
            }
        } else if (view instanceof WebView) {
            out.append("  ").append(name != null ? name + ": " : "").append("web page ")
                    .append(current.pages.get(view)).append('\n');
            return;
        } else if (name != null && (view.isClickable() || view instanceof android.widget.ImageView)) {
            out.append("  [").append(name).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String idName(int id) {
        try {
            return application().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Texts of the toasts shown since the last call. */
    public List<String> newToasts() {
        List<String> texts = toasts();
        List<String> fresh = new ArrayList<>(texts.subList(toastsSeen, texts.size()));
        toastsSeen = texts.size();
        return fresh;
    }

    /** Texts of every toast shown so far. */
    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(application()).getShownToasts()) {
            texts.add(toastText(toast));
        }
        return texts;
    }

    private static String toastText(Toast toast) {
        if (toast.getView() != null) {
            StringBuilder out = new StringBuilder();
            texts(toast.getView(), out);
            return out.toString().trim();
        }
        try {
            Object shadow = Shadow.extract(toast);
            Field text = shadow.getClass().getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(shadow));
        } catch (ReflectiveOperationException e) {
            return "?";
        }
    }

    /** Prints what a user would see now and saves a screenshot under target/screenshots. */
    public void print(String heading) {
        StringBuilder out = new StringBuilder("=== ").append(heading).append('\n');
        Activity top = top();
        if (exitStatus != null) {
            handleActivities();
            events.forEach(event -> out.append(event).append('\n'));
            events.clear();
            System.out.println(out.append("the app ended its process: System.exit(").append(exitStatus).append(")\n"));
            return;
        }
        out.append("activity: ").append(top == null ? "(none: the app has closed)" : top.getClass().getName()).append('\n');
        if (!outsideOnTop.isEmpty()) {
            Intent outside = outsideOnTop.get(outsideOnTop.size() - 1);
            out.append("in front of the app: another app's screen for ").append(outside.getAction()).append(' ')
                    .append(outside.getData() != null ? outside.getData() : "").append(" (back returns)\n");
        }
        out.append(screen());
        for (String toast : newToasts()) {
            out.append("toast: ").append(toast).append('\n');
        }
        for (String event : events) {
            out.append(event).append('\n');
        }
        events.clear();
        out.append("screenshot: ").append(screenshot(String.format("step-%02d.png", shots++))).append('\n');
        System.out.println(out);
    }

    /** Draws every window, bottom first, at its place on screen, and writes it as a PNG. */
    public static String screenshot(String name) {
        android.util.DisplayMetrics dm = application().getResources().getDisplayMetrics();
        Bitmap bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        for (View root : windows()) {
            if (root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            if (lp instanceof WindowManager.LayoutParams
                    && (((WindowManager.LayoutParams) lp).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (((WindowManager.LayoutParams) lp).dimAmount * 255), 0, 0, 0));
            }
            int[] xy = new int[2];
            root.getLocationOnScreen(xy);
            canvas.save();
            canvas.translate(xy[0], xy[1]);
            root.draw(canvas);
            canvas.restore();
        }
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }
}
