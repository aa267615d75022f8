/*
 * Shows a full-screen splash with two images loaded from drawables, starts both ad loaders and
 * sends one request to a fixed endpoint. Whether that request succeeds or fails, goToHome opens
 * HomeActivity after a one-second delay and closes the splash. The request goes on a queue owned
 * by a process-wide holder, which is created lazily under a class lock.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import c.b.c.l;

import com.airbnb.lottie.LottieAnimationView;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.naturephoto.editor.frame.network.RequestQueueSingleton;
import com.naturephoto.editor.frame.util.StatusChecker;

import d.b.d.f_2;
import d.b.d.o;
import d.b.d.w.i_2;
import d.e.a.b_2;

import dauroi.photoeditor.PhotoEditorApp;

public class Splash extends l implements StatusChecker.Callback {
    public ImageView backgroundImage, topImage;

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        new StatusChecker(this, this, true);


        SharedPreferences preferences=getSharedPreferences("connectPrefs", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.apply();

        backgroundImage = findViewById(R.id.ivBackground);
        topImage = findViewById(R.id.topImage);
        LottieAnimationView animationView = findViewById(R.id.lottieAnim);

        b_2.e(this).l(R.drawable.splash_top_image).y(topImage);
        b_2.e(this).l(R.drawable.splash_bg).y(backgroundImage);
        PhotoEditorApp.mainAdLoader.load();
        PhotoEditorApp.backupAdLoader.load();
        String url="http://forceupdate.example/natureforceupdate.php";
        // The response body and any error are both ignored; each one just calls goToHome.
        i_2 post = new i_2(url, response -> goToHome(), error -> goToHome());
        RequestQueueSingleton queueHolder;
        // Locking on the class makes sure the shared holder is created once, even if several
        // threads reach this point together.
        synchronized (RequestQueueSingleton.class) {
            if (RequestQueueSingleton.instance == null) {
                RequestQueueSingleton.instance = new RequestQueueSingleton(this);
            }
            queueHolder = RequestQueueSingleton.instance;
        }
        post.w = new f_2(15000, 1, 1.0F);
        // enqueue the request on the shared request queue
        o queue = queueHolder.getRequestQueue();
        post.t = queue;
        synchronized (queue.b) {
            queue.b.add(post);
        }
        post.s = queue.a.incrementAndGet();
        post.b("add-to-queue");
        queue.a(post, 0);
        if (!post.u_2) {
            queue.d.add(post);
        } else {
            queue.c.add(post);
        }
    }

    @Override
    public void onCheckFinished() {

    }

    /**
     * The one-second delay runs on the looper of the calling thread; finish() removes the splash
     * so back does not return to it.
     */
    public void goToHome() {
        new Handler().postDelayed(() -> {
            startActivity(new Intent(Splash.this, HomeActivity.class));
            finish();
        }, 1000);
    }

}
