/*
 * Stand-in for the phone: the device that runs the app (its launcher, `am start` with extras, the touch screen and
 * keyboard, the back key, the options menu, the gallery and camera apps that answer startActivityForResult, the media
 * store, a screenshot). Robolectric hosts the app; this driver starts it as a phone does (the Application from the
 * manifest, then the LAUNCHER activity or a named one), follows the activities it starts and finishes, and takes
 * commands, one a line, from a file or stdin, printing the screen after each. It adds nothing to the app.
 * Start: mvn -B -q test-compile exec:exec@phone -Dphone.args="[--activity <class> [--extra k=v|--ei k=n|--ez k=b|--el k=n]...] [commands.txt]"
 * Commands: click <id> [pos] | item <listId> <pos> | longclick <id> [pos] | type <id> <text> | back | menu <itemId> |
 * result <image> | cancel | media <image> | wait <ms> | screenshot <file.png> | print | quit   (# starts a comment)
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Phone {

    public static void main(String[] args) {
        System.setProperty("phone.args", String.join("\n", args)); // the session runs in Robolectric's class loader
        for (Failure f : new JUnitCore().run(Phone.class).getFailures()) System.out.println(f.getTrace());
        System.exit(0);
    }

    /** One activity on the back stack; caller and request are set when it was started for a result. */
    static class Screen {
        ActivityController<? extends Activity> c;
        Screen caller;
        int request = -1;
        boolean resumed = true;
        Intent result; // result waiting for onActivityResult, delivered when this screen comes back to the front
        int resultCode, resultRequest = -1;

        Activity a() { return c.get(); }
    }

    private final List<Screen> stack = new ArrayList<>();
    private Context app;
    private Intent outside; // an intent that no activity of the app takes: another app is in front
    private Screen outsideCaller;
    private int outsideRequest, toasts;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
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
        step(() -> launch(first, null, -1));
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
                View v = find(w[1]);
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
                if (outside != null) answer(Activity.RESULT_CANCELED, null);
                else if (!ds.isEmpty()) ds.get(ds.size() - 1).onBackPressed();
                else front().onBackPressed();
                break;
            case "menu":
                Activity a = front();
                int id = a.getResources().getIdentifier(w[1], "id", a.getPackageName());
                if (id == 0) id = a.getResources().getIdentifier(w[1], "id", "android");
                if (id == 0) throw new IllegalArgumentException("no id " + w[1]);
                RoboMenu m = new RoboMenu(a);
                a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
                a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
                MenuItem it = m.findItem(id);
                a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, it != null ? it : new RoboMenuItem(id));
                break;
            case "result": answer(Activity.RESULT_OK, image(new File(w[1]))); break;
            case "cancel": answer(Activity.RESULT_CANCELED, null); break;
            case "media": System.out.println("media " + media(new File(w[1]))); break;
            case "wait": for (long t = Long.parseLong(w[1]); t > 0; t -= 50) idle(Math.min(50, t)); break;
            case "screenshot": screenshot(new File(w[1])); break;
            case "print": break;
            default: throw new IllegalArgumentException("unknown command " + w[0]);
        }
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
            child = ((RecyclerView) v).findViewHolderForAdapterPosition(pos).itemView;
        } else if (v instanceof AbsSpinner) {
            ((AbsSpinner) v).setSelection(pos);
            return;
        } else if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            av.setSelection(pos);
            idle(20);
            child = av.getChildAt(pos - av.getFirstVisiblePosition());
            if (!longClick) av.performItemClick(child, pos, av.getItemIdAtPosition(pos));
            else if (av.getOnItemLongClickListener() != null)
                av.getOnItemLongClickListener().onItemLongClick(av, child, pos, av.getItemIdAtPosition(pos));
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

    private void launch(Intent intent, Screen caller, int request) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Screen below = top();
        if (below != null && below.resumed) below.c.pause();
        Screen s = new Screen();
        s.caller = caller;
        s.request = request;
        s.c = Robolectric.buildActivity(cls, intent);
        stack.add(s);
        s.c.setup();
        if (below != null && below.resumed) {
            below.c.stop();
            below.resumed = false;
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
                Intent mine = own(next.intent);
                if (mine != null) launch(mine, top, next.requestCode);
                else {
                    Intent inner = next.intent.getParcelableExtra(Intent.EXTRA_INTENT); // a chooser asks for this one
                    outside = Intent.ACTION_CHOOSER.equals(next.intent.getAction()) && inner != null ? inner : next.intent;
                    outsideCaller = top;
                    outsideRequest = next.requestCode;
                    if (top.resumed) top.c.pause().stop();
                    top.resumed = false;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (!s.a().isFinishing()) continue;
                again = true;
                stack.remove(i);
                if (s.resumed) s.c.pause().stop();
                s.c.destroy();
                if (s.request >= 0 && stack.contains(s.caller))
                    keep(s.caller, s.request, shadowOf(s.a()).getResultCode(), shadowOf(s.a()).getResultIntent());
            }
            top = top();
            if (top != null && !top.resumed && outside == null) {
                again = true;
                top.resumed = true;
                top.c.restart();
                if (top.resultRequest >= 0) {
                    shadowOf(top.a()).callOnActivityResult(top.resultRequest, top.resultCode, top.result);
                    top.resultRequest = -1;
                }
                top.c.resume().topActivityResumed(true);
            }
        }
    }

    private static void keep(Screen s, int request, int code, Intent data) {
        s.resultRequest = request;
        s.resultCode = code;
        s.result = data;
    }

    /** The outside app (gallery, camera, crop, picker, store, share...) returns to the app. */
    private void answer(int code, Intent data) {
        if (outside == null) throw new IllegalStateException("no other app is in front");
        if (outsideRequest >= 0) keep(outsideCaller, outsideRequest, code, data);
        outside = null;
    }

    // ---- images: activity results and the media store ----

    private Intent image(File f) throws Exception {
        Intent asked = outside;
        Uri out = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            try (OutputStream os = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
                    : app.getContentResolver().openOutputStream(out)) {
                Files.copy(f.toPath(), os);
            }
            return new Intent().setData(out);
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
        long now = System.currentTimeMillis();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, copy.getPath());
        v.put(MediaStore.Images.Media.DISPLAY_NAME, copy.getName());
        v.put(MediaStore.Images.Media.TITLE, copy.getName().replaceFirst("\\.[^.]*$", ""));
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, dir.getName());
        v.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getPath().toLowerCase().hashCode()));
        v.put(MediaStore.Images.Media.MIME_TYPE, o.outMimeType);
        v.put(MediaStore.Images.Media.SIZE, copy.length());
        v.put(MediaStore.Images.Media.WIDTH, o.outWidth);
        v.put(MediaStore.Images.Media.HEIGHT, o.outHeight);
        v.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        v.put(MediaStore.Images.Media.DATE_MODIFIED, now / 1000);
        v.put(MediaStore.Images.Media.DATE_TAKEN, now);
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

        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String order) {
            return db.query("images", p, where(u, s), args(u, a), null, null, order);
        }

        @Override public Uri insert(Uri u, ContentValues v) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, v));
        }

        @Override public int update(Uri u, ContentValues v, String s, String[] a) {
            return db.update("images", v, where(u, s), args(u, a));
        }

        @Override public int delete(Uri u, String s, String[] a) {
            return db.delete("images", where(u, s), args(u, a));
        }

        @Override public String getType(Uri u) { return "image/*"; }

        @Override public void shutdown() { db.close(); }

        /** Opens the row's file; a row inserted without _data gets one under relative_path (else Pictures/). */
        @Override public ParcelFileDescriptor openFile(Uri u, String mode) throws FileNotFoundException {
            File f;
            try (Cursor c = query(u, new String[] {"_data", "relative_path", "_display_name"}, null, null, null)) {
                if (!c.moveToFirst()) throw new FileNotFoundException(u.toString());
                if (c.getString(0) != null) f = new File(c.getString(0));
                else {
                    String dir = c.getString(1) != null ? c.getString(1) : Environment.DIRECTORY_PICTURES;
                    // the public directory, as the app's own paths name it (Robolectric keeps it apart from the storage root)
                    f = new File(Environment.getExternalStoragePublicDirectory(dir), c.getString(2));
                    f.getParentFile().mkdirs();
                    ContentValues v = new ContentValues();
                    v.put("_data", f.getPath());
                    update(u, v, null, null);
                }
            }
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
        }
    }

    // ---- the screen: views, dialogs, toasts, screenshot ----

    private List<Dialog> dialogs() {
        List<Dialog> r = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) r.add(d);
        return r;
    }

    private List<View> roots() {
        List<View> r = new ArrayList<>();
        for (Dialog d : dialogs()) r.add(0, d.getWindow().getDecorView());
        if (top() != null) r.add(top().a().getWindow().getDecorView());
        return r;
    }

    /** The shown view with this id name, on the top dialog first, then on the activity. */
    private View find(String name) {
        for (View root : roots()) {
            View v = find(root, name);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view #" + name + " on the screen");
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
                    .append(outsideRequest >= 0 ? "  (answer: result <image> | cancel)" : "  (back returns)").append('\n');
        if (top() != null) tree(top().a().getWindow().getDecorView(), 1, null, o);
        for (Dialog d : dialogs()) {
            String name = d.getClass().getSimpleName();
            if (top() != null && top().a() instanceof FragmentActivity)
                for (Fragment f : ((FragmentActivity) top().a()).getSupportFragmentManager().getFragments())
                    if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == d) name = f.getClass().getSimpleName();
            o.append("   dialog ").append(name).append('\n');
            tree(d.getWindow().getDecorView(), 2, null, o);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            o.append("   toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        System.out.print(o);
        System.out.flush();
    }

    /** Prints shown views that have a text, or an id and are leaves, clickable, lists or tabs; list items by position. */
    private static void tree(View v, int depth, String label, StringBuilder o) {
        if (v.getVisibility() != View.VISIBLE || (v.getWidth() > 0 && !v.getGlobalVisibleRect(new Rect()))) return;
        String id = idName(v);
        StringBuilder s = new StringBuilder(id == null ? "" : "#" + id + " ").append(v.getClass().getSimpleName());
        boolean list = v instanceof RecyclerView || v instanceof AdapterView;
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
        if (!v.isEnabled()) s.append(" (disabled)");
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
                tree(c, depth, list ? "[" + pos + "]" : null, o);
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
        try (OutputStream os = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + f + " " + b.getWidth() + "x" + b.getHeight());
    }
}
