package com.zentalor.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dorlebex.drawpaintlib.ScanningMediaScanner;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: boots the app under Robolectric (the Android host's stand-in) from the manifest's
 * launcher, with the backend stand-in running, and plays the steps given on the command line,
 * printing the current activity and its visible views after each. It does the host's part only.
 * Steps: click=ID type=ID:TEXT back tap=X,Y drag=X1,Y1:X2,Y2 wait=MS shot=FILE.png dump follow
 * start=CLASS[:key=value,...] pick=FILE; a quoted part keeps its spaces, type=#N:TEXT types into the
 * Nth field on screen, and an id the app lacks is looked up among Android's (button1 of a dialog).
 * Not named *Test, so surefire skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ScanningMediaScanner.class, PostingSurfaceView.class, PostingSurfaceView.GL.class, AppStart.Speaker.class, AppStart.Player.class})
public class AppStart {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Asked> asked = new ArrayList<>();
    /** The windows on screen when the runner last looked, bottom to top. */
    private List<View> screen = new ArrayList<>();
    /** The window the current gesture goes to. */
    private View touched;
    private final Set<ViewTreeObserver> framed = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<ViewTreeObserver> failed = Collections.newSetFromMap(new WeakHashMap<>());
    private Bitmap scratch;

    public static void main(String[] args) {
        // The platform's default handler, which the app's crash handler hands on to: print and go on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace(System.out));
        // The test runs in Robolectric's sandbox, which loads its own copy of this class.
        System.setProperty("start.steps", String.join(" ", args));
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String address = backend.BackendServer.start();
        System.out.println("backend stand-in at " + address);
        // The display's vsync comes with the clock, a frame each 15 ms of it, as on a device (by
        // default Robolectric moves the clock on to run a frame at once, so an endless animation
        // never lets the looper idle).
        ShadowChoreographer.setPaused(true);
        // A view's animation runs as the frames draw it, as on a device, so the view hears its end
        // (by default Robolectric runs it apart from drawing, and View.onAnimationEnd never comes).
        ShadowView.setUseRealViewAnimations(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Shared storage sits where a device mounts it (/storage/emulated/0), the public folders in it.
        Path storage = RuntimeEnvironment.getTempDirectory().create("device").resolve("storage/emulated/0");
        Files.createDirectories(storage);
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // The app's raw sounds are media a device's player can open.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Application app = ApplicationProvider.getApplicationContext();
        String device = System.getProperty("start.device", "");
        if (!device.isEmpty()) {
            // An install that ran before keeps its device id, as a device keeps the app's data.
            app.getSharedPreferences("device_prefs", Context.MODE_PRIVATE).edit().putString("device_id", device).commit();
        }
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        // A phone has a camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        print(false);
        for (String step : steps(System.getProperty("start.steps", ""))) {
            System.out.println("\n>>> " + step);
            try {
                play(step);
            } catch (Throwable t) {
                System.out.println("step failed: " + t);
                t.printStackTrace(System.out);
            }
            settle(300);
            print(step.equals("dump"));
        }
    }

    /** The steps, split at spaces; a quoted part ('…' or "…") keeps its spaces: type=name:'Ann Lee'. */
    static List<String> steps(String line) {
        List<String> steps = new ArrayList<>();
        StringBuilder step = new StringBuilder();
        char quote = 0;
        for (char c : line.toCharArray()) {
            if (quote != 0 && c == quote) {
                quote = 0;
            } else if (quote == 0 && (c == '\'' || c == '"')) {
                quote = c;
            } else if (quote == 0 && Character.isWhitespace(c)) {
                if (step.length() > 0) steps.add(step.toString());
                step.setLength(0);
            } else {
                step.append(c);
            }
        }
        if (step.length() > 0) steps.add(step.toString());
        return steps;
    }

    private void play(String step) throws Exception {
        int eq = step.indexOf('=');
        String verb = eq < 0 ? step : step.substring(0, eq);
        String arg = eq < 0 ? "" : step.substring(eq + 1);
        switch (verb) {
            case "click":
                find(arg).performClick();
                break;
            case "type": {
                int colon = arg.indexOf(':');
                String target = arg.substring(0, colon);
                EditText field = target.startsWith("#") ? field(Integer.parseInt(target.substring(1))) : (EditText) find(target);
                field.setText(arg.substring(colon + 1));
                break;
            }
            case "back": {
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    current().onBackPressed();
                }
                break;
            }
            case "tap": {
                float[] p = point(arg);
                touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
                touch(MotionEvent.ACTION_UP, p[0], p[1]);
                break;
            }
            case "drag": {
                String[] ends = arg.split(":");
                float[] a = point(ends[0]);
                float[] b = point(ends[1]);
                touch(MotionEvent.ACTION_DOWN, a[0], a[1]);
                for (int i = 1; i <= 10; i++) {
                    touch(MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / 10, a[1] + (b[1] - a[1]) * i / 10);
                }
                touch(MotionEvent.ACTION_UP, b[0], b[1]);
                break;
            }
            case "wait":
                settle(Long.parseLong(arg));
                break;
            case "shot":
                shot(arg);
                break;
            case "dump":
                break;
            case "follow": {
                Intent next = shadowOf(stack.peek().get()).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
                }
                if (next == null) throw new IllegalStateException("no activity was started");
                open(next);
                break;
            }
            case "start": {
                String[] parts = arg.split(":", 2);
                Intent intent = new Intent().setComponent(new ComponentName(
                        ApplicationProvider.getApplicationContext().getPackageName(), parts[0]));
                if (parts.length > 1) {
                    for (String pair : parts[1].split(",")) {
                        String[] kv = pair.split("=", 2);
                        putExtra(intent, kv[0], kv[1]);
                    }
                }
                open(intent);
                break;
            }
            case "pick":
                pick(new File(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    /** Extras are strings, or typed as int:5, long:5, bool:true. */
    private static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
        else if (value.startsWith("long:")) intent.putExtra(key, Long.parseLong(value.substring(5)));
        else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        else intent.putExtra(key, value);
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Context app = ApplicationProvider.getApplicationContext();
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(app.getPackageManager());
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            // No activity of the app handles it (chooser, market, installer, browser): the system shows
            // it over the app, which stays where it is.
            System.out.println("system: " + shownBySystem(intent));
            noteRequests();
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        noteRequests();
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().windowFocusChanged(false).pause().stop();
        }
        // Activities that finished leave the stack, as on a device.
        stack.removeIf(controller -> {
            if (!controller.get().isFinishing()) return false;
            controller.pause().stop().destroy();
            return true;
        });
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // its first frame shows
        focus();
        noteRequests();
        frames();
    }

    /** What the system shows for an intent that no activity of the app handles. */
    private static String shownBySystem(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            CharSequence title = intent.getCharSequenceExtra(Intent.EXTRA_TITLE);
            return "chooser " + (title == null ? "" : "\"" + title + "\" ") + "for " + (inner == null ? "nothing" : described(inner));
        }
        return described(intent);
    }

    private static String described(Intent intent) {
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getComponent() != null) text.append(' ').append(intent.getComponent().flattenToShortString());
        if (intent.getData() != null) text.append(' ').append(intent.getData());
        if (intent.getType() != null) text.append(' ').append(intent.getType());
        CharSequence extra = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        if (extra != null) text.append(" \"").append(extra.toString().replace("\n", "\\n")).append('"');
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream != null) text.append(' ').append(stream);
        return text.toString();
    }

    /** A device gives the window on top its focus once it shows. */
    private void focus() {
        if (!stack.peek().get().isFinishing()) stack.peek().windowFocusChanged(true);
    }

    /** A request for a result that is not answered yet, with the activity that made it. */
    private static final class Asked {
        final ShadowActivity.IntentForResult request;
        final Activity by;

        Asked(ShadowActivity.IntentForResult request, Activity by) {
            this.request = request;
            this.by = by;
        }
    }

    /** Takes the new requests for a result, each made by the activity then on screen. */
    private void noteRequests() {
        if (stack.isEmpty()) return;
        Activity top = stack.peek().get();
        int at = asked.size();
        ShadowActivity.IntentForResult request;
        while ((request = shadowOf(top).getNextStartedActivityForResult()) != null) {
            if (request.requestCode >= 0) asked.add(at, new Asked(request, top)); // newest first: keep the order
        }
    }

    /** The latest unanswered request whose intent matches, taken from the list, or null. */
    private Asked answer(Predicate<Intent> matches) {
        noteRequests();
        for (int i = asked.size() - 1; i >= 0; i--) {
            if (matches.test(asked.get(i).request.intent)) return asked.remove(i);
        }
        return null;
    }

    /** Answers the pending picker or camera request with a file, as the device would. */
    private void pick(File file) throws Exception {
        String app = ApplicationProvider.getApplicationContext().getPackageName();
        // A picker, camera or crop: a screen of another app, answering the activity that asked.
        Asked asked = answer(intent -> intent.getComponent() == null || !app.equals(intent.getComponent().getPackageName()));
        if (asked == null) throw new IllegalStateException("no pending picker or camera request");
        Activity activity = asked.by;
        ShadowActivity.IntentForResult request = asked.request;
        Intent data = new Intent();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (InputStream in = Files.newInputStream(file.toPath());
                 OutputStream out = activity.getContentResolver().openOutputStream(output)) {
                in.transferTo(out);
            }
        } else {
            data.setData(Uri.fromFile(file.getAbsoluteFile()));
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private Activity current() {
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            noteRequests();
            ActivityController<? extends Activity> done = stack.pop();
            ShadowActivity finished = shadowOf(done.get());
            done.pause().stop().destroy();
            stack.peek().restart(); // onRestart, onStart
            // Its result goes to the activity that asked for it, before that resumes, as on a device.
            String name = done.get().getClass().getName();
            Asked asked = answer(intent -> intent.getComponent() != null && name.equals(intent.getComponent().getClassName()));
            if (asked != null) {
                shadowOf(asked.by).receiveResult(asked.request.intent, finished.getResultCode(), finished.getResultIntent());
            }
            stack.peek().resume();
            focus();
        }
        return stack.peek().get();
    }

    /**
     * The dialogs that show over the current activity, bottom to top: one shown again comes up on
     * top. A dialog of an activity that is covered or finished is not on screen, as on a device.
     */
    private List<Dialog> dialogs() {
        Activity activity = current();
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialogs.remove(dialog);
            if (dialog.isShowing() && over(dialog, activity)) dialogs.add(dialog);
        }
        return dialogs;
    }

    private static boolean over(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == activity && !activity.isFinishing();
    }

    /** The topmost dialog that shows, or null. */
    private Dialog dialog() {
        List<Dialog> dialogs = dialogs();
        return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
    }

    /** The windows on screen, bottom to top: the current activity's, then its dialogs'. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        windows.add(current().getWindow().getDecorView());
        for (Dialog dialog : dialogs()) windows.add(dialog.getWindow().getDecorView());
        screen = windows;
        return windows;
    }

    /** The topmost window. */
    private View root() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    private View find(String idName) {
        Activity activity = current();
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(idName, "id", "android"); // a dialog's button1, …
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        List<View> windows = windows();
        View view = null;
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) view = shown(windows.get(i), id);
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) view = windows.get(i).findViewById(id);
        if (view == null) throw new IllegalStateException("no view " + idName + " on screen");
        return view;
    }

    /** The Nth text field the user sees (#1 is the first), in the dialog if one shows. */
    private EditText field(int n) {
        List<EditText> fields = new ArrayList<>();
        fields(root(), fields);
        if (n < 1 || n > fields.size()) throw new IllegalStateException("no field #" + n + " on screen");
        return fields.get(n - 1);
    }

    private static void fields(View view, List<EditText> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof EditText) into.add((EditText) view);
        if (!(view instanceof ViewGroup)) return;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            fields(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** The view with that id that the user sees (pages of a pager hold one each), or null. */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The window that gets a touch there: the topmost whose frame holds the point, or a modal one
     * above it (a dialog gets the touches outside it, and may cancel), as a device's input does.
     */
    private View windowAt(float x, float y) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i > 0; i--) {
            View window = windows.get(i);
            int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) continue;
            if (frame(window).contains((int) x, (int) y) || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) return window;
        }
        return windows.get(0);
    }

    /**
     * Where a window is on screen, as a device's window manager places it: its size, put by its
     * gravity (none centres it), offset and margins into the screen less the system bars it keeps
     * off. Robolectric lays each window out at the screen's corner, so the runner places it.
     */
    private Rect frame(View window) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Point size = new Point();
        current().getWindowManager().getDefaultDisplay().getRealSize(size);
        Rect parent = new Rect(0, 0, size.x, size.y);
        WindowInsets insets = window.getRootWindowInsets();
        if (insets != null) {
            Insets bars = insets.getInsets(params.getFitInsetsTypes());
            parent.inset(bars.left, bars.top, bars.right, bars.bottom);
        }
        Rect frame = new Rect();
        Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), parent,
                (int) (params.x + params.horizontalMargin * parent.width()),
                (int) (params.y + params.verticalMargin * parent.height()), frame);
        Gravity.applyDisplay(params.gravity, parent, frame);
        return frame;
    }

    private static float[] point(String xy) {
        String[] p = xy.split(",");
        return new float[]{Float.parseFloat(p[0]), Float.parseFloat(p[1])};
    }

    /** A touch at a point of the screen goes to the window there, in that window's coordinates. */
    private void touch(int action, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) touched = windowAt(x, y); // the whole gesture goes there
        Rect frame = frame(touched);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        event.offsetLocation(-frame.left, -frame.top);
        touched.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        noteRequests();
        frames();
        try {
            Thread.sleep(16); // drawing threads see the moves one by one, as on a device
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs the main looper for the given time, letting network threads post back. The wall clock
     * passes as much, as on a device, where the two are one (the app and its servers time things by it).
     */
    private void settle(long millis) throws InterruptedException {
        for (long spent = 0; spent < millis; spent += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            noteRequests();
            frames();
        }
    }

    /**
     * A device draws a frame of each window on screen whenever it changed (its views invalidated):
     * the runner draws one at each traversal of the window, at the clock's time, so animations run
     * and end (their listeners hear it) as on a device. The frame itself is not kept.
     */
    private void frames() {
        for (View window : windows()) {
            ViewTreeObserver observer = window.getViewTreeObserver();
            if (!observer.isAlive() || window.getWidth() <= 0 || !framed.add(observer)) continue;
            observer.addOnPreDrawListener(() -> {
                if (screen.contains(window) && window.isShown() && window.getWidth() > 0 && window.getHeight() > 0) {
                    drawFrame(window, observer);
                }
                return true;
            });
            drawFrame(window, observer);
        }
    }

    private void drawFrame(View window, ViewTreeObserver observer) {
        if (failed.contains(observer)) return;
        if (scratch == null || scratch.getWidth() < window.getWidth() || scratch.getHeight() < window.getHeight()) {
            scratch = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        }
        try {
            draw(window, new Canvas(scratch));
        } catch (RuntimeException e) {
            // On a device the app would crash here; the runner says so once and draws this window no more.
            failed.add(observer);
            System.out.println("drawing a frame failed:");
            e.printStackTrace(System.out);
        }
    }

    /** Draws a window as its frame now: the frame's drawing time is the clock's. */
    private static void draw(View window, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(window, "mAttachInfo");
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        window.draw(canvas);
    }

    /**
     * The screen as the user sees it, in the coordinates that tap= takes: as a device's compositor,
     * each window bottom to top at its place on screen, the surfaces' posted frames under it (seen
     * through their holes), and a dialog's dim over what is below it.
     */
    private void shot(String path) throws Exception {
        List<View> windows = windows();
        Point size = new Point();
        current().getWindowManager().getDefaultDisplay().getRealSize(size);
        Bitmap bitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : windows) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(255 * params.dimAmount), 0, 0, 0));
            }
            Bitmap window = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            draw(root, new Canvas(window));
            Rect frame = frame(root);
            drawSurfaces(root, canvas, frame);
            canvas.drawBitmap(window, frame.left, frame.top, null);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + new File(path).getAbsolutePath());
    }

    private static void drawSurfaces(View view, Canvas canvas, Rect frame) {
        if (!view.isShown()) return;
        if (view instanceof SurfaceView) {
            Bitmap posted = ((PostingSurfaceView) Shadow.extract(view)).posted();
            if (posted != null) {
                int[] at = new int[2];
                view.getLocationInWindow(at);
                canvas.drawBitmap(posted, frame.left + at[0], frame.top + at[1], null);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawSurfaces(((ViewGroup) view).getChildAt(i), canvas, frame);
            }
        }
    }

    private void print(boolean all) {
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        int sounds = Speaker.played.getAndSet(0);
        if (sounds > 0) System.out.println("sounds played: " + sounds);
        Activity activity = current();
        System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) { // the one on top first
            System.out.println((i == dialogs.size() - 1 ? "dialog: " : "dialog below: ") + dialogs.get(i).getClass().getName());
            print(dialogs.get(i).getWindow().getDecorView(), 1, all);
        }
        print(activity.getWindow().getDecorView(), 1, all);
    }

    /** The device's speaker: counts the sounds the app's sound pools play, printed after each step. */
    @Implements(SoundPool.class)
    public static class Speaker extends ShadowSoundPool {
        static final AtomicInteger played = new AtomicInteger();

        @Implementation
        @Override
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
            played.incrementAndGet();
            return super._play(soundId, left, right, priority, loop, rate);
        }

        @Implementation
        @Override
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate, int player) {
            played.incrementAndGet();
            return super._play(soundId, left, right, priority, loop, rate, player);
        }
    }

    /**
     * The device's media player has one playhead, so a looping sound comes round once each length
     * (Robolectric's player, after each event it runs, schedules the next one again, so a looping
     * player's pending events doubled each round). A start is a sound played, counted with the
     * sound pools'.
     */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        private static final MediaEvent COMPLETION = ReflectionHelpers.getStaticField(ShadowMediaPlayer.class, "completionCallback");
        /** The playhead's event that is pending, if one is. */
        private MediaEvent next;

        @Implementation
        @Override
        protected void start() {
            super.start();
            if (isReallyPlaying()) Speaker.played.incrementAndGet();
        }

        @Override
        public void postEvent(MediaEvent event) {
            playhead(event);
            super.postEvent(event);
        }

        @Override
        public void postEventDelayed(MediaEvent event, long delay) {
            playhead(event);
            super.postEventDelayed(event, delay);
        }

        /** The playhead's next event takes the place of the one pending. */
        private void playhead(MediaEvent event) {
            // The playback events are RunLists; the prepared and seek-complete callbacks are not the playhead's.
            if (!(event instanceof List) && event != COMPLETION) return;
            if (next != null) getHandler().removeMessages(MEDIA_EVENT, next);
            next = event;
        }
    }

    private static void print(View view, int depth, boolean all) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                id = "#" + Integer.toHexString(view.getId());
            }
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        CharSequence hint = view instanceof EditText ? ((EditText) view).getHint() : null;
        if (all || !id.isEmpty() || !text.isEmpty() || view instanceof EditText) {
            System.out.println("  ".repeat(depth) + (id.isEmpty() ? "-" : id) + " " + view.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " \"" + text.replace("\n", "\\n") + "\"")
                    + (hint == null || hint.length() == 0 ? "" : " hint \"" + hint + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, all);
            }
        }
    }
}
