/*
 * One listener class serves every home-screen menu entry, and the int given to the constructor
 * picks the action in onClick. Entries 0 and 9 to 13 run Permissions.check on the activity's
 * permissions array and pass a callback that starts the feature once access is granted. Entries 1,
 * 2, 3, 6 and 14 to 17 open a store page. They try the market scheme first and fall back to a web
 * link if no app handles it. The other entries open the privacy page, a share chooser, the premium
 * screen or the introduction. Several entries use the activity's lastClickTime to drop a second
 * tap within 1000 ms.
 */
package app.callbacks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;
import com.vallerel.naturephotoeditor.photoframe.introduction.IntroductionActivity;
import com.vallerel.naturephotoeditor.photoframe.privacy.CustomWebView;

import com.nabinbhandari.android.permissions.Permissions;

import kotlin.jvm.internal.Intrinsics;

public final class HomeMenuClickListener implements  View.OnClickListener {

    /**
     * Menu entry index. Values 0 to 17 have their own branch, and any other value opens the
     * premium screen the same way entry 7 does.
     */
    public final int mode;

    public final HomeActivity activity;

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                // Each branch checks the activity for null under the parameter name "this$0". A
                // null activity throws before any action runs.
                Intrinsics.checkNotNullParameter(home, "this$0");
                // No debounce happens here. The shown callbacks for entries 0, 9, 10 and 11 apply
                // the 1000 ms check themselves in onGranted.
                Permissions.check(home, home.permissions,null,null,new SingleFrameAdCallback(home));
                return;
            }
            case 1: {
                Activity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                // The market URI needs an app that handles it. Without one, startActivity throws
                // ActivityNotFoundException and the catch opens the same details page over http.
                try {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.photo.editor.sketch")));
                } catch (ActivityNotFoundException e) {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.photo.editor.sketch")));
                }
                return;
            }
            case 2: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                // For example, lastClickTime 10000 and now 10400 gives 400 < 1000, so the tap is
                // dropped and lastClickTime stays 10000. A tap at 11000 passes and stores 11000.
                if (SystemClock.elapsedRealtime() - home.lastClickTime < 1000)
                    return;
                home.lastClickTime = SystemClock.elapsedRealtime();
                try {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.vallerel.collage.editor.pip.camera")));
                } catch (ActivityNotFoundException e) {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.vallerel.collage.editor.pip.camera")));
                }
                return;
            }
            case 3: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                if (SystemClock.elapsedRealtime() - home.lastClickTime < 1000)
                    return;
                home.lastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Points at this app's own listing, built from the running package name, so it
                    // follows whatever package id the build has.
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(Intrinsics.stringPlus("market://details?id=", home.getPackageName()))));
                } catch (ActivityNotFoundException e) {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(Intrinsics.stringPlus("http://play.google.com/store/apps/details?id=", home.getPackageName()))));
                }
                return;
            }
            case 4: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                if (SystemClock.elapsedRealtime() - home.lastClickTime < 1000)
                    return;
                home.lastClickTime = SystemClock.elapsedRealtime();
                // The URL comes from the privacyUrl string resource. It is shown in CustomWebView
                // with the fixed title "Privacy Policy".
                String link = home.getResources().getString(R.string.privacyUrl);
                Intrinsics.checkNotNullExpressionValue(link,"resources.getString(R.string.privacyUrl)");
                Intent intent = new Intent(home, CustomWebView.class);
                intent.putExtra("url", link);
                intent.putExtra("title", "Privacy Policy");
                home.startActivity(intent);
                return;
            }
            case 5: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                if (SystemClock.elapsedRealtime() - home.lastClickTime < 1000)
                    return;
                home.lastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String appName = home.getResources().getString(R.string.app_name);
                Intrinsics.checkNotNullExpressionValue(appName,"resources.getString(R.string.app_name)");
                // The shared text ends with the store link for the application's package name, and
                // the app name is sent as the subject. createChooser makes the system show the
                // target picker each time, even if a default exists.
                String text = "Hey, Download " + appName + " for Android: http://play.google.com/store/apps/details?id=" + home.getApplication().getPackageName();
                intent.putExtra(Intent.EXTRA_SUBJECT, appName);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                home.startActivity(Intent.createChooser(intent, "Share via"));
                return;
            }
            case 6: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                if (SystemClock.elapsedRealtime() - home.lastClickTime < 1000)
                    return;
                home.lastClickTime = SystemClock.elapsedRealtime();
                try {
                    // Searches the store for the publisher instead of opening one app's page. The
                    // web fallback opens the developer page.
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://search?q=pub:Example Studio")));
                } catch (ActivityNotFoundException e) {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/developer?id=Example Studio")));
                }
                return;
            }
            case 7: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                if (SystemClock.elapsedRealtime() - home.lastClickTime < 1000)
                    return;
                home.lastClickTime = SystemClock.elapsedRealtime();
                // Entry 7 and the default branch are identical. Both are debounced and start the
                // premium screen with "from" set to "main".
                Intent intent = new Intent(home, MainActivityPremiumActivity.class);
                intent.putExtra("from", "main");
                home.startActivity(intent);
                return;
            }
            case 8: {
                Activity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                // Opens the introduction with "from" set to "home". Unlike most neighbouring
                // entries, it has no 1000 ms check.
                Intent intent = new Intent(home, IntroductionActivity.class);
                intent.putExtra("from", "home");
                home.startActivity(intent);
                return;
            }
            case 9: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                // Entries 9 to 13 differ only in the callback handed to Permissions.check. Each
                // feature starts from its callback, not from this method.
                Permissions.check(home, home.permissions, null, null,new DoubleFrameAdCallback(home));
                return;
            }
            case 10: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                Permissions.check(home, home.permissions, null, null,new BlenderBackgroundAdCallback(home));
                return;
            }
            case 11: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                Permissions.check(home, home.permissions, null, null,new PickPhotosAdCallback(home));
                return;
            }
            case 12: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                Permissions.check(home, home.permissions, null, null,new OpenFrameSelectAction(home));
                return;
            }
            case 13: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                Permissions.check(home, home.permissions, null, null,new OpenMyCreationAction(home));
                return;
            }
            case 14: {
                Activity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                try {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.vallerel.stickermaker")));
                } catch (ActivityNotFoundException e) {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.vallerel.stickermaker")));
                }
                return;
            }
            case 15: {
                Activity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                try {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.vallerel.protect.applock")));
                } catch (ActivityNotFoundException e) {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=com.vallerel.protect.applock")));
                }
                return;
            }
            case 16: {
                Activity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                try {
                    // The fallback here and in entry 17 uses https, while the other store entries
                    // fall back to http.
                    home.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.vallerel.urdushayri.editor.social")));
                } catch (ActivityNotFoundException e) {
                    home.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.vallerel.urdushayri.editor.social")));
                }
                return;
            }
            case 17: {
                Activity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                try {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.vallerel.cameratranslator.ocr")));
                } catch (ActivityNotFoundException e) {
                    home.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=com.vallerel.cameratranslator.ocr")));
                }
                return;
            }
            // Reached for any index below 0 or above 17.
            default: {
                HomeActivity home = activity;
                int defaultMode = HomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(home, "this$0");
                if (SystemClock.elapsedRealtime() - home.lastClickTime < 1000)
                    return;
                home.lastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(home, MainActivityPremiumActivity.class);
                intent.putExtra("from", "main");
                home.startActivity(intent);
                return;
            }
        }
    }

    public HomeMenuClickListener(HomeActivity activity, int i) {
        this.mode = i;
        // The switch has only a default branch, so every index stores the activity the same way.
        switch (i) {
            default:
                this.activity = activity;
                return;
        }
    }
}
