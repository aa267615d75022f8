/*
 * Stand-in for the phone: the device that runs the app (its launcher, `am start` with extras, a display that draws
 * each frame, the touch screen and keyboard, the back key, the options menu, popup windows, the system's drag and drop,
 * turning between portrait and landscape, the gallery and camera apps that answer startActivityForResult, the media
 * store and public folders under external storage, the GL's largest texture size, a screenshot). Robolectric hosts
 * the app; this driver starts it as a phone does (the Application from the manifest, then the LAUNCHER activity or a
 * named one), follows the activities it starts and finishes, and takes commands, one a line, from a file or stdin,
 * printing the screen after each. It adds nothing to the app.
 * Start: mvn -B -q test-compile exec:exec@phone -Dphone.args="[--activity <class> [--extra k=v|--ei k=n|--ez k=b|--el k=n]...] [commands.txt]"
 * Commands: click <id|text> [pos] | item <listId> <pos> | longclick <id> [pos] | tap <x> <y> | press <x> <y> |
 * swipe <x1> <y1> <x2> <y2> [ms] | drag <x1> <y1> <x2> <y2> [ms] | type <id> <text> | back | menu <itemId|home> |
 * result <image> [uri] | cancel | allow | media <image> | rotate | wait <ms> | screenshot <file.png> | print | quit
 * (# starts a comment)
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.canhub.cropper.BitmapUtils;
import com.google.android.material.tabs.TabLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Phone {

    public static void main(String[] args) {
        System.setProperty("phone.args", String.join("\n", args)); // the session runs in Robolectric's class loader
        System.setProperty("robolectric.useRealDrawTraversals", "true"); // windows get surfaces and draw each frame
        for (Failure f : new JUnitCore().run(Phone.class).getFailures()) System.out.println(f.getTrace());
        System.exit(0);
    }

    /** One activity on the back stack; caller and request are set when it was started for a result. */
    static class Screen {
        ActivityController<? extends Activity> c;
        Screen caller;
        int request = -1;
        boolean resumed = true, stopped; // paused only while a translucent screen (dialog, permission request) covers it
        Intent result; // result waiting for onActivityResult, delivered when this screen comes back to the front
        int resultCode, resultRequest = -1;
        Intent asked, resultAsked; // the intents that asked for results: the activity hands a result to the fragment that asked

        Activity a() { return c.get(); }
    }

    private final List<Screen> stack = new ArrayList<>();
    private Context app;
    private Intent outside; // an intent that no activity of the app takes: another app is in front
    private Screen outsideCaller;
    private Intent outsideAsked;
    private int outsideRequest, toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a phone's public directories (Pictures, DCIM...) lie under its external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // its camera app takes image-capture requests
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // its GL's answer to the largest texture size, which the cropper asks for (the JVM host has no EGL)
        ReflectionHelpers.setStaticField(BitmapUtils.class, "mMaxTextureSize", 4096);
        ContentProviderController<MediaStoreProvider> media =
                Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        try {
            session();
        } finally {
            media.shutdown();
        }
    }

    private void session() throws Exception {
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Bundle extras = new Bundle();
        String file = null;
        String[] args = System.getProperty("phone.args", "").split("\n");
        for (int i = 0; i < args.length; i++) {
            String o = args[i];
            if (o.equals("--activity")) {
                String n = args[++i];
                start = new Intent(Intent.ACTION_MAIN).setClassName(app, n.startsWith(".") ? app.getPackageName() + n : n);
            } else if (o.startsWith("--e")) {
                String[] kv = args[++i].split("=", 2);
                if (o.equals("--ei")) extras.putInt(kv[0], Integer.parseInt(kv[1]));
                else if (o.equals("--ez")) extras.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
                else if (o.equals("--el")) extras.putLong(kv[0], Long.parseLong(kv[1]));
                else extras.putString(kv[0], kv[1]);
            } else if (!o.isEmpty()) file = o;
        }
        if (start == null) throw new IllegalStateException("no LAUNCHER activity in the manifest: use --activity <class>");
        Intent first = start.putExtras(extras);
        step(() -> launch(first, null, -1, null));
        BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in)
                : Files.newBufferedReader(new File(file).toPath()));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            if (w[0].equals("quit")) break;
            step(() -> command(w));
        }
    }

    interface Step { void run() throws Exception; }

    /** Runs one step, lets the app settle (main looper and background threads), follows activities, prints. */
    private void step(Step s) {
        try {
            s.run();
            for (int i = 0; i < 10; i++) idle(10);
        } catch (Throwable t) { // the app's frames, up to the driver's
            for (String at = "! "; t != null; t = t.getCause(), at = "! caused by ") {
                System.out.println(at + t);
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getClassName().startsWith("Phone")) break;
                    System.out.println("\tat " + e);
                }
            }
        }
        show();
    }

    private void command(String[] w) throws Exception {
        switch (w[0]) {
            case "click": case "item": case "longclick":
                View v = w[0].equals("click") ? shown(w[1]) : find(w[1]);
                if (v == null) { // no such id: a button or entry by the text a user reads (dialog buttons, popup entries)
                    View t = text(w.length > 2 ? w[1] + " " + w[2] : w[1]);
                    int[] at = new int[2];
                    t.getLocationInWindow(at);
                    finger(t.getRootView(), at[0] + t.getWidth() / 2f, at[1] + t.getHeight() / 2f, false, null, 0);
                    break;
                }
                boolean longClick = w[0].equals("longclick");
                if (w.length > 2) item(v, Integer.parseInt(w[2].trim()), longClick);
                else if (longClick) v.performLongClick();
                else v.performClick();
                break;
            case "type":
                EditText e = (EditText) find(w[1]);
                e.requestFocus();
                e.setText(w.length > 2 ? w[2] : "");
                break;
            case "back":
                List<Dialog> ds = dialogs();
                List<View> ps = popups();
                if (outside != null) answer(Activity.RESULT_CANCELED, null);
                else if (!ps.isEmpty()) { // the back key closes the popup in front
                    View p = ps.get(ps.size() - 1);
                    p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                else if (!ds.isEmpty()) ds.get(ds.size() - 1).onBackPressed();
                else front().onBackPressed();
                break;
            case "menu":
                Activity a = front();
                View nav = w[1].equals("home") ? navigationButton(a.getWindow().getDecorView()) : null;
                if (nav != null) { // the toolbar's up or drawer button
                    nav.performClick();
                    break;
                }
                int id = a.getResources().getIdentifier(w[1], "id", a.getPackageName());
                if (id == 0) id = a.getResources().getIdentifier(w[1], "id", "android");
                if (id == 0) throw new IllegalArgumentException("no id " + w[1]);
                RoboMenu m = new RoboMenu(a);
                a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
                a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
                MenuItem it = m.findItem(id);
                a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, it != null ? it : new RoboMenuItem(id));
                break;
            case "tap": case "press": case "swipe": case "drag": // a finger at screen coordinates (pixels, as in a screenshot)
                String[] n = (w[1] + (w.length > 2 ? " " + w[2] : "")).split("\\s+");
                float[] p = new float[n.length];
                for (int i = 0; i < n.length; i++) p[i] = Float.parseFloat(n[i]);
                View root = window();
                int[] at = place(root);
                boolean moves = w[0].equals("swipe") || w[0].equals("drag");
                finger(root, p[0] - at[0], p[1] - at[1], !w[0].equals("tap") && !w[0].equals("swipe"),
                        moves ? new float[] {p[2] - at[0], p[3] - at[1]} : null, moves && p.length > 4 ? (long) p[4] : 300);
                break;
            case "result": // a camera asked for EXTRA_OUTPUT answers no data; "uri": one that also returns the file's uri
                answer(Activity.RESULT_OK, image(new File(w[1].trim()), w.length > 2 && w[2].trim().equals("uri")));
                break;
            case "cancel": answer(Activity.RESULT_CANCELED, null); break;
            case "allow": answer(Activity.RESULT_OK, null); break;
            case "rotate": // the phone turns; the front activity gets the new configuration, and is recreated unless it handles it
                boolean land = app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
                Activity before = front();
                top().c.configurationChange();
                if (front() != before) top().c.visible(); // recreated: its new window shows
                break;
            case "media": System.out.println("media " + media(new File(w[1]))); break;
            case "wait": for (long t = Long.parseLong(w[1]); t > 0; t -= 50) idle(Math.min(50, t)); break;
            case "screenshot": screenshot(new File(w[1])); break;
            case "print": break;
            default: throw new IllegalArgumentException("unknown command " + w[0]);
        }
    }

    /** A finger on a list's item (lists and their rows may read touches rather than clicks). */
    private void touch(ViewGroup list, View item, boolean longPress) {
        finger(list, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f, longPress, null, 0);
    }

    /**
     * A finger on a view, in its coordinates: down at (x, y), held for a long press if asked, moved to `to` over ms if
     * given, up. When the app starts a drag and drop meanwhile, the system takes the finger (the view gets a cancel)
     * and hands the drag events to the window: started, locations along the way, the drop where the finger lifts, ended.
     */
    private void finger(View v, float x, float y, boolean hold, float[] to, long ms) {
        ShadowWindowManagerGlobal.clearLastDragClipData();
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) idle(ViewConfiguration.getLongPressTimeout() + 100);
        ClipData drag = null;
        for (int i = 1, steps = to == null ? 1 : 10; i <= steps; i++) {
            if (drag == null && (drag = ShadowWindowManagerGlobal.getLastDragClipData()) != null) {
                v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
                dragEvent(v, DragEvent.ACTION_DRAG_STARTED, x, y, drag);
            }
            if (to == null) break;
            idle(Math.max(1, ms / steps));
            x += (to[0] - x) / (steps - i + 1);
            y += (to[1] - y) / (steps - i + 1);
            if (drag != null) dragEvent(v, DragEvent.ACTION_DRAG_LOCATION, x, y, drag);
            else v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        if (drag == null) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        dragEvent(v, DragEvent.ACTION_DROP, x, y, drag);
        dragEvent(v, DragEvent.ACTION_DRAG_ENDED, x, y, drag);
    }

    /** The system's drag event, at a point of the view's window (ViewRootImpl adds the app's local state). */
    private void dragEvent(View v, int action, float x, float y, ClipData data) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        v.getViewRootImpl().dispatchDragEvent(DragEvent.obtain(action, x + at[0], y + at[1], 0, 0, 0, null,
                data.getDescription(), action == DragEvent.ACTION_DROP ? data : null, null, null, false));
        idle(10);
    }

    private static View navigationButton(View v) {
        if (v instanceof Toolbar && ((Toolbar) v).getNavigationIcon() != null)
            for (int i = 0; i < ((Toolbar) v).getChildCount(); i++) {
                View c = ((Toolbar) v).getChildAt(i);
                if (c instanceof ImageButton && ((ImageButton) c).getDrawable() == ((Toolbar) v).getNavigationIcon()) return c;
            }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = navigationButton(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    /** Clicks the item at pos of a list, recycler, spinner, tab row or plain view group. */
    private void item(View v, int pos, boolean longClick) {
        View child;
        if (v instanceof TabLayout) {
            ((TabLayout) v).getTabAt(pos).select();
            return;
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).scrollToPosition(pos);
            idle(20);
            touch((RecyclerView) v, ((RecyclerView) v).findViewHolderForAdapterPosition(pos).itemView, longClick);
            return;
        } else if (v instanceof AbsSpinner) {
            ((AbsSpinner) v).setSelection(pos);
            return;
        } else if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            av.setSelection(pos);
            idle(20);
            touch(av, av.getChildAt(pos - av.getFirstVisiblePosition()), longClick);
            return;
        } else if (((ViewGroup) v).getChildCount() == 1 && lists(((ViewGroup) v).getChildAt(0))) {
            item(((ViewGroup) v).getChildAt(0), pos, longClick); // a fragment's container that holds one list
            return;
        } else child = ((ViewGroup) v).getChildAt(pos);
        if (longClick) child.performLongClick();
        else child.performClick();
    }

    // ---- activities: start, follow, finish, results ----

    private Screen top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1); }

    private Activity front() {
        if (stack.isEmpty()) throw new IllegalStateException("the app is closed");
        return top().a();
    }

    private void launch(Intent intent, Screen caller, int request, Intent asked) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen below = top();
        if (below != null && below.resumed) below.c.pause();
        Screen s = new Screen();
        s.caller = caller;
        s.request = request;
        s.asked = asked;
        s.c = Robolectric.buildActivity(cls, intent);
        stack.add(s);
        s.c.setup();
        if (below != null && below.resumed) {
            below.resumed = false;
            if (!translucent(s.a())) for (Screen o : stack) if (o != s) cover(o);
        }
    }

    /** The app's own activity that takes this intent (explicit, or by the manifest's intent filters), or null. */
    private Intent own(Intent i) {
        ComponentName c = i.getComponent();
        if (c == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(i, 0);
            if (r != null) c = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
        }
        if (c == null || !c.getPackageName().equals(app.getPackageName())) return null;
        try {
            Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
        return new Intent(i).setComponent(c);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(10); // background threads (network, image loading, database) run meanwhile
            follow();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the activities the app asked for, drops finished ones, brings the one below back to the front. */
    private void follow() throws Exception {
        for (boolean again = true; again; ) {
            again = false;
            shadowOf(Looper.getMainLooper()).idle();
            Screen top = top();
            IntentForResult next = top == null ? null : shadowOf(top.a()).getNextStartedActivityForResult();
            if (next != null) {
                again = true;
                Screen from = top; // who asked: a finishing screen hands on the request of the one below (a permission answer)
                for (int i = stack.size() - 2; i >= 0 && from.a().isFinishing(); i--) from = stack.get(i);
                Intent mine = own(next.intent);
                if (mine != null) launch(mine, from, next.requestCode, next.intent);
                else {
                    Intent inner = next.intent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser asks for this one
                    outside = Intent.ACTION_CHOOSER.equals(next.intent.getAction()) && inner != null ? inner : next.intent;
                    outsideCaller = from;
                    outsideRequest = next.requestCode;
                    outsideAsked = next.intent;
                    if (top.resumed) top.c.pause();
                    top.resumed = false;
                    if (!asksPermissions()) for (Screen o : stack) cover(o);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (!s.a().isFinishing()) continue;
                again = true;
                stack.remove(i);
                if (s.resumed) s.c.pause();
                cover(s);
                s.c.destroy();
                if (s.request >= 0 && stack.contains(s.caller))
                    keep(s.caller, s.request, s.asked, shadowOf(s.a()).getResultCode(), shadowOf(s.a()).getResultIntent());
            }
            top = top();
            if (top != null && !top.resumed && outside == null) {
                again = true;
                top.resumed = true;
                if (top.stopped) top.c.restart();
                top.stopped = false;
                if (top.resultRequest >= 0) {
                    shadowOf(top.a()).receiveResult(top.resultAsked, top.resultCode, top.result);
                    top.resultRequest = -1;
                }
                top.c.resume().topActivityResumed(true);
            }
        }
    }

    /** Stops a paused screen that is no longer seen (an opaque screen or another app covers it). */
    private static void cover(Screen s) {
        if (!s.stopped) s.c.stop();
        s.stopped = true;
    }

    private static boolean translucent(Activity a) {
        TypedArray t = a.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        try {
            return t.getBoolean(0, false);
        } finally {
            t.recycle();
        }
    }

    private static void keep(Screen s, int request, Intent asked, int code, Intent data) {
        s.resultRequest = request;
        s.resultAsked = asked;
        s.resultCode = code;
        s.result = data;
    }

    /** The outside app (gallery, camera, crop, picker, store, share...) returns to the app. */
    private void answer(int code, Intent data) {
        if (outside == null) throw new IllegalStateException("no other app is in front");
        if (asksPermissions()) {
            permissions(code == Activity.RESULT_OK);
            return;
        }
        if (outsideRequest >= 0) keep(outsideCaller, outsideRequest, outsideAsked, code, data);
        outside = null;
    }

    private boolean asksPermissions() {
        return outside != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(outside.getAction());
    }

    /** The system's permission dialog answers the app: allow grants what it asked for; cancel or back denies. */
    private void permissions(boolean allow) {
        ShadowActivity.PermissionsRequest r = shadowOf(outsideCaller.a()).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf((Application) app).grantPermissions(r.requestedPermissions);
        outside = null;
        outsideCaller.a().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    // ---- images: activity results and the media store ----

    /** The answer of a gallery or camera: one given EXTRA_OUTPUT writes there and returns no data (or its uri if asked). */
    private Intent image(File f, boolean uri) throws Exception {
        Intent asked = outside;
        if (asked == null) throw new IllegalStateException("no other app is in front");
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            try (OutputStream os = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
                    : app.getContentResolver().openOutputStream(out)) {
                Files.copy(f.toPath(), os);
            }
            return uri ? new Intent().setData(out) : null;
        }
        Intent r = new Intent().setData(media(f));
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction()))
            r.putExtra("data", BitmapFactory.decodeFile(f.getPath()));
        return r;
    }

    /** Puts an image file into the media store (copied under the emulated external storage's DCIM/Camera). */
    private Uri media(File f) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File copy = f.getCanonicalPath().startsWith(dir.getCanonicalPath()) ? f : new File(dir, f.getName());
        if (copy != f) {
            dir.mkdirs();
            Files.copy(f.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(copy.getPath(), o);
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, copy.getPath());
        v.put(MediaStore.Images.Media.DISPLAY_NAME, copy.getName());
        v.put(MediaStore.Images.Media.TITLE, copy.getName().replaceFirst("\\.[^.]*$", ""));
        v.put(MediaStore.Images.Media.MIME_TYPE, o.outMimeType);
        v.put(MediaStore.Images.Media.SIZE, copy.length());
        v.put(MediaStore.Images.Media.WIDTH, o.outWidth);
        v.put(MediaStore.Images.Media.HEIGHT, o.outHeight);
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** The phone's media store (content://media): image rows in a SQLite table, files on the emulated storage. */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                    + " bucket_id TEXT, bucket_display_name TEXT, mime_type TEXT, _size INTEGER, width INTEGER,"
                    + " height INTEGER, orientation INTEGER DEFAULT 0, date_added INTEGER, date_modified INTEGER,"
                    + " datetaken INTEGER, relative_path TEXT, is_pending INTEGER DEFAULT 0)");
            return true;
        }

        private static boolean row(Uri u) { return String.valueOf(u.getLastPathSegment()).matches("\\d+"); }

        private static String where(Uri u, String s) { return row(u) ? DatabaseUtils.concatenateWhere(s, "_id=?") : s; }

        private static String[] args(Uri u, String[] a) {
            return row(u) ? DatabaseUtils.appendSelectionArgs(a, new String[] {u.getLastPathSegment()}) : a;
        }

        /** Like the phone's scanner, first gives a row the size of the file written since its insert. */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String order) {
            try (Cursor c = db.query("images", new String[] {"_id", "_data"}, "_size IS NULL", null, null, null, null)) {
                while (c.moveToNext()) {
                    long size = c.isNull(1) ? 0 : new File(c.getString(1)).length();
                    if (size > 0) db.execSQL("UPDATE images SET _size = ? WHERE _id = ?", new Object[] {size, c.getLong(0)});
                }
            }
            return db.query("images", p, where(u, s), args(u, a), null, null, order);
        }

        /** As a phone's store does, fills in what the row lacks: its file (under relative_path, else Pictures/), album, dates. */
        @Override public Uri insert(Uri u, ContentValues v) {
            String path = v.getAsString("relative_path") != null ? v.getAsString("relative_path") : Environment.DIRECTORY_PICTURES;
            File file = new File(Environment.getExternalStoragePublicDirectory(path), String.valueOf(v.getAsString("_display_name")));
            File dir = (v.getAsString("_data") != null ? new File(v.getAsString("_data")) : file).getParentFile();
            long now = System.currentTimeMillis();
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("bucket_display_name", dir.getName());
            row.put("bucket_id", String.valueOf(dir.getPath().toLowerCase().hashCode()));
            row.put("date_added", now / 1000);
            row.put("date_modified", now / 1000);
            row.put("datetaken", now);
            row.putAll(v);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, row));
        }

        @Override public int update(Uri u, ContentValues v, String s, String[] a) {
            return db.update("images", v, where(u, s), args(u, a));
        }

        @Override public int delete(Uri u, String s, String[] a) {
            return db.delete("images", where(u, s), args(u, a));
        }

        @Override public String getType(Uri u) { return "image/*"; }

        @Override public void shutdown() { db.close(); }

        /** Opens the row's file, making its folder. */
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            File f;
            try (Cursor c = query(u, new String[] {"_data"}, null, null, null)) {
                if (!c.moveToFirst()) throw new FileNotFoundException(u.toString());
                f = new File(c.getString(0));
            }
            f.getParentFile().mkdirs();
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        }
    }

    // ---- the screen: views, dialogs, toasts, screenshot ----

    private List<Dialog> dialogs() {
        List<Dialog> r = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) // shown again each time its activity restarts: once here
            if (d.isShowing() && owner(d) == (top() == null ? null : top().a()) && !r.contains(d)) r.add(d);
        return r;
    }

    /** The activity whose window shows the dialog: it is seen only while that activity is in front. */
    private static Activity owner(Dialog d) {
        return owner(d.getContext());
    }

    private static Activity owner(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** The front activity's shown popup windows (sub-windows: quick actions, drop-downs, popup menus), oldest first. */
    private List<View> popups() {
        List<View> r = new ArrayList<>();
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            int type = ((WindowManager.LayoutParams) v.getLayoutParams()).type;
            if (type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW
                    && v.getVisibility() == View.VISIBLE && top() != null && owner(v.getContext()) == top().a()) r.add(v);
        }
        return r;
    }

    /** The windows in front to back: popups, dialogs, the activity. */
    private List<View> roots() {
        List<View> r = new ArrayList<>();
        for (View p : popups()) r.add(0, p);
        List<Dialog> ds = dialogs();
        for (int i = ds.size() - 1; i >= 0; i--) r.add(ds.get(i).getWindow().getDecorView());
        if (top() != null) r.add(top().a().getWindow().getDecorView());
        return r;
    }

    /** The front window, which takes the finger (a popup or dialog handles a touch outside itself). */
    private View window() {
        if (roots().isEmpty()) throw new IllegalStateException("the app is closed");
        return roots().get(0);
    }

    /**
     * Where a window lies on the screen: the activity at 0,0, a dialog in the middle, a popup where it dropped down,
     * kept inside the screen as the window manager does.
     */
    private int[] place(View root) {
        int[] at = new int[2];
        View screen = top() == null ? root : top().a().getWindow().getDecorView();
        if (root == screen) return at;
        if (!popups().contains(root)) {
            at[0] = (screen.getWidth() - root.getWidth()) / 2;
            at[1] = (screen.getHeight() - root.getHeight()) / 2;
            return at;
        }
        root.getLocationOnScreen(at);
        at[0] = Math.max(0, Math.min(at[0], screen.getWidth() - root.getWidth()));
        at[1] = Math.max(0, Math.min(at[1], screen.getHeight() - root.getHeight()));
        return at;
    }

    /** The shown view with this id name, on the front window first. */
    private View find(String name) {
        View v = shown(name);
        if (v == null) throw new IllegalArgumentException("no view #" + name + " on the screen");
        return v;
    }

    private View shown(String name) {
        for (View root : roots()) {
            View v = find(root, name);
            if (v != null) return v;
        }
        return null;
    }

    /** The shown view whose text a user reads as this one (case aside), on the front window first. */
    private View text(String text) {
        for (View root : roots()) {
            View v = text(root, text.trim());
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view #" + text + " or with the text \"" + text + "\" on the screen");
    }

    private static View text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = text(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private static View find(View v, String name) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (name.equals(idName(v))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), name);
                if (f != null) return f;
            }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() <= 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null; // an id made at run time
        }
    }

    private void show() {
        StringBuilder o = new StringBuilder("== ");
        for (Screen s : stack) o.append(s == top() ? "" : s.a().getClass().getSimpleName() + " > ");
        o.append(top() == null ? "(no activity: the app is closed)" : top().a().getClass().getName()).append('\n');
        if (outside != null)
            o.append("   other app in front: ").append(outside.toUri(0))
                    .append(asksPermissions() ? "  (answer: allow | cancel)" : outsideRequest >= 0
                            ? "  (answer: result <image> [uri] | cancel)" : "  (back returns)").append('\n');
        if (top() != null) tree(top().a().getWindow().getDecorView(), 1, null, new int[2], o);
        for (Dialog d : dialogs()) {
            String name = d.getClass().getSimpleName();
            if (top() != null && top().a() instanceof FragmentActivity)
                for (Fragment f : ((FragmentActivity) top().a()).getSupportFragmentManager().getFragments())
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == d) name = f.getClass().getSimpleName();
            o.append("   dialog ").append(name).append('\n');
            tree(d.getWindow().getDecorView(), 2, null, place(d.getWindow().getDecorView()), o);
        }
        for (View p : popups()) {
            o.append("   popup\n");
            tree(p, 2, null, place(p), o);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            o.append("   toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        System.out.print(o);
        System.out.flush();
    }

    private static boolean lists(View v) {
        return v instanceof RecyclerView || v instanceof AdapterView;
    }

    /**
     * Prints shown views that have a text, or an id and are leaves, clickable, lists or tabs; list items by position;
     * each with its bounds on the screen (for tap, press, swipe and drag), its window lying at `at`.
     */
    private static void tree(View v, int depth, String label, int[] at, StringBuilder o) {
        if (v.getVisibility() != View.VISIBLE || (v.getWidth() > 0 && !v.getGlobalVisibleRect(new Rect()))) return;
        String id = idName(v);
        StringBuilder s = new StringBuilder(id == null ? "" : "#" + id + " ").append(v.getClass().getSimpleName());
        boolean list = lists(v);
        boolean shown = label != null || list || v instanceof TabLayout
                || (id != null && (v.isClickable() || !(v instanceof ViewGroup)));
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) s.append(" hint");
            if (t.length() == 0) t = v instanceof EditText ? ((EditText) v).getHint() : "";
            if (t != null && t.length() > 0) {
                s.append(" \"").append(t.toString().replace("\n", "\\n")).append('"');
                shown = true;
            }
        }
        if (v instanceof Checkable && (v instanceof CompoundButton || !(v instanceof Button))) s.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null)
            s.append(' ').append(((RecyclerView) v).getAdapter().getItemCount()).append(" items");
        if (v instanceof AdapterView) s.append(' ').append(((AdapterView<?>) v).getCount()).append(" items");
        if (list && id == null && v.getParent() instanceof View && idName((View) v.getParent()) != null)
            s.append(" (in #").append(idName((View) v.getParent())).append(')'); // click <that id> <pos>
        if (!v.isEnabled()) s.append(" (disabled)");
        int[] in = new int[2];
        v.getLocationInWindow(in);
        s.append(" [").append(at[0] + in[0]).append(',').append(at[1] + in[1]).append("][").append(at[0] + in[0] + v.getWidth())
                .append(',').append(at[1] + in[1] + v.getHeight()).append(']');
        if (shown) {
            o.append("  ".repeat(depth)).append(label == null ? "" : label + " ").append(s).append('\n');
            depth++;
        }
        if (v instanceof TabLayout) {
            TabLayout tl = (TabLayout) v;
            for (int i = 0; i < tl.getTabCount(); i++)
                o.append("  ".repeat(depth)).append("[").append(i).append("] tab \"").append(tl.getTabAt(i).getText())
                        .append(i == tl.getSelectedTabPosition() ? "\" (selected)\n" : "\"\n");
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                int pos = v instanceof RecyclerView ? ((RecyclerView) v).getChildAdapterPosition(c)
                        : v instanceof AdapterView ? ((AdapterView<?>) v).getPositionForView(c) : -1;
                tree(c, depth, list ? "[" + pos + "]" : null, at, o);
            }
        }
    }

    private void screenshot(File f) throws Exception {
        View root = front().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        for (Dialog d : dialogs()) {
            View v = d.getWindow().getDecorView();
            c.drawColor(0x80000000);
            c.save();
            c.translate((b.getWidth() - v.getWidth()) / 2f, (b.getHeight() - v.getHeight()) / 2f);
            v.draw(c);
            c.restore();
        }
        for (View p : popups()) {
            int[] at = place(p);
            c.save();
            c.translate(at[0], at[1]);
            p.draw(c);
            c.restore();
        }
        try (OutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + f + " " + b.getWidth() + "x" + b.getHeight());
    }
}
