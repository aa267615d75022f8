/*
 * Sets up a full-screen splash screen: it publishes the database through DatabaseHolder, loads two
 * images with Glide, checks network connectivity, preloads interstitial ads when online and not
 * purchased, and sends a string request. SplashCallbacks receives the request's response with the
 * CONNECTED code. A request error instead calls navigateAfterDelay. showForceUpdateDialog is the
 * public entry for presenting a download prompt built from a given title and message.
 */
package com.vallerel.naturephotoeditor.photoframe.activities

import app.ads2.AdManager
import app.ads2.AdMobFailureLogger
import app.ads2.FacebookFailureLogger
import android.app.AlertDialog
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import app.callbacks.DialogClickListener
import app.callbacks.SplashCallbacks
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.Response
import app.network.StringRequest
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.R
import com.vallerel.naturephotoeditor.photoframe.database.database.NaturePhotoDb
import com.bumptech.glide.Glide
import network.VolleySingleton
import data.DatabaseHolder

class Splash : AppCompatActivity() {
    lateinit var ivBackground: ImageView
    lateinit var topImage: ImageView

    companion object {
        const val CONNECTED = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView below, since Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.splash)

        val db = NaturePhotoDb.getInstance(this)
        // Stores the database in DatabaseHolder so other code can use it through the holder.
        DatabaseHolder.Companion.database = db

        val sharePrefs = getSharedPreferences("connectPrefs", MODE_PRIVATE)
        sharePrefs.edit {}

        ivBackground = findViewById(R.id.ivBackground)
        topImage = findViewById(R.id.topImage)
        var lottieAnim = findViewById<LottieAnimationView>(R.id.lottieAnim)

        Glide.with(this)
            .load(R.drawable.top_image_3)
            .into(topImage)

        Glide.with(this)
            .load(R.drawable.top_image_2)
            .into(ivBackground)
        var isConnected = false

        var connectivityManager: ConnectivityManager? = null
        // If the application instance is null or the service is not a ConnectivityManager, the
        // cast throws. The exception is caught, so connectivityManager stays null and isConnected
        // stays false.
        try {
            connectivityManager =
                MyApplication.Companion.instance?.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (connectivityManager != null) {
            // The first network found in the CONNECTED state sets the flag and ends the loop. An
            // empty array leaves the app treated as offline.
            val networkInfoArr = connectivityManager.allNetworkInfo
            for (networkInfo in networkInfoArr) {
                if (networkInfo.state == NetworkInfo.State.CONNECTED) {
                    isConnected = true
                    break
                }
            }
        }
        // Both loaders are nullable, so a loader that is not set up skips its preload instead of
        // failing.
        if (isConnected && !MyApplication.Companion.isPurchased) {
            AdManager.bannerInterstitialLoader?.loadInterstitial(AdMobFailureLogger(this));
            AdManager.adLoader?.loadInterstitialAd(FacebookFailureLogger(this))
        }
        // The URL can be overridden through the forceupdate.url system property. On failure the
        // splash moves on after a delay rather than waiting on the server.
        val stringRequest = StringRequest(
            System.getProperty("forceupdate.url", "http://updates.example/natureforceupdate.php"),
            SplashCallbacks(this, Splash.Companion.CONNECTED),
            Response.ErrorListener { navigateAfterDelay() })
        VolleySingleton.Companion.getInstance(this)
            .addToRequestQueue(stringRequest)


    }

    fun navigateAfterDelay() {
        // A no-argument Handler uses the current thread's Looper, which is the main thread here,
        // so DelayedNavigation runs there after 1000 ms.
        Handler().postDelayed(DelayedNavigation(this), 1000)
    }

    /**
     * Title and message may be null. Only the outside-touch dismissal is turned off, so the back
     * key can still cancel the dialog.
     */
    fun showForceUpdateDialog(title: String?, message: String?) {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        builder.setView(inflater.inflate(R.layout.force_update_dialog, null))

        builder.setTitle(title).setMessage(message)
        builder.setPositiveButton("Download", DialogClickListener(this))

        val alertDialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}
