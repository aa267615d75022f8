/*
 * Home screen that wires a navigation drawer and a grid of menu tiles, loads ads, confirms exit
 * and turns a chosen image into an editor hand-off. A result for selectImagesRequestCode carries a
 * JSON list of paths, and its first path is sent to ImageProcessingActivity under
 * pickImageRequestCode. That activity's result comes back through the same method, where the image
 * is decoded, re-saved by saveBaseBitmap and passed to MainActivityViewImage. onCreate must run
 * first, because it assigns every lateinit view and inflates alertView_exit, which onBackPressed
 * reuses for each exit dialog.
 */
package com.vallerel.naturephotoeditor.photoframe.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.R
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zenrora.hadmanager.adsmodule.customadview.HnativeAdvancedView
import app.ads.AdHelper
import app.ads2.AdManager
import app.callbacks.ActionClickListener
import app.callbacks.DialogDismissClickListener
import app.callbacks.HomeMenuClickListener
import adtypes.BannerPosition
import utils.FilePathResolver
import runnables.ProActionRunnable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class HomeActivity : AppCompatActivity() {
    @JvmField val permissions = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA,
    )
    /**
     * Matched in onActivityResult as "an image Uri is in data.data". It is also the code used when
     * starting ImageProcessingActivity, so that activity's result re-enters the same branch.
     */
    private val pickImageRequestCode = 993
    /**
     * A RESULT_OK result with this code must carry a JSON array of path strings under
     * "selectedImages"; only the first entry is used.
     */
    @JvmField val selectImagesRequestCode = 998

    /**
     * Cleared before any storage access, so the folder check runs at most once per activity
     * instance, even when mkdirs fails.
     */
    private var directoryPending = true
    /**
     * Makes sure a "Nature Photo Frames" folder exists under the shared Pictures directory. A
     * failed mkdirs is only logged and throws nothing.
     */
    fun createAppDirectory() {
        //        External Storage Directory
        if (directoryPending) {
            directoryPending = false
            val folder = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Nature Photo Frames"
            )
            if (!folder.exists()) {
//            Creating Directory
                val wasCreated = folder.mkdirs()
                Log.d("Directory is created", "$wasCreated")
            }
        }
    }

    /**
     * Re-encodes the bitmap as a quality-60 JPEG into a fixed file, base_image.jpg, in app-private
     * storage and returns that file. The fixed name means each call replaces the previous base
     * image. A null bitmap fails at the !! with a NullPointerException, which the caller in
     * onActivityResult catches.
     */
    @Throws(IOException::class)
    fun saveBaseBitmap(bitmap: Bitmap?): File {
        val bytes = ByteArrayOutputStream()
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, bytes)
        val cw = ContextWrapper(MyApplication.appContext)
        // getDir creates the folder if needed inside the app's internal data (the platform
        // prefixes the name with "app_"), so no storage permission is involved.
        val directory: File = cw.getDir("nature_photo_frames", MODE_PRIVATE)
        val image = File(directory.path + File.separator + "base_image.jpg")
        if (image.exists()) {
            image.delete()
        }
        image.createNewFile()
        val fo = FileOutputStream(image)
        // use closes the stream even when the write throws.
        fo.use { it.write(bytes.toByteArray()) }
        return image
    }

    /**
     * Results other than RESULT_OK are ignored for both request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == pickImageRequestCode) {
                // Launched in lifecycleScope, so the work is cancelled if the activity is
                // destroyed before decoding finishes.
                lifecycleScope.launch {
                    val selectedImageUri: Uri? = data?.data
                    val intent = Intent(this@HomeActivity, MainActivityViewImage::class.java)
                    // The displayed name is the resolved path's last segment; for example,
                    // /storage/emulated/0/DCIM/IMG_1.jpg gives IMG_1.jpg.
                    val file = File(FilePathResolver.getPath(this@HomeActivity, selectedImageUri))
                    val fileName = file.name
                    try {
                        val bmOptions = BitmapFactory.Options()
                        bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
                        // Decoding and saving run on the IO dispatcher, and execution resumes on
                        // the main thread to start the next activity. Any failure here, such as an
                        // unreadable file, an undecodable image or an IOException, lands in the
                        // catch below, which only prints and does not navigate.
                        val bitmapPath = withContext(Dispatchers.IO) {
                            val realImage = FileInputStream(file).use {
                                BitmapFactory.decodeStream(it, null, bmOptions)
                            }
                            saveBaseBitmap(realImage).absolutePath
                        }
                        intent.putExtra(
                            "imagePath",
                            FilePathResolver.getPath(this@HomeActivity, selectedImageUri)
                        )
                        intent.putExtra("imageName", fileName)
                        intent.putExtra("bitmapPath", bitmapPath)
                        startActivity(intent)
                        // Finishing right after the launch means pressing back in the viewer does
                        // not return to this home screen.
                        finish()
                        AdHelper.showInterstitialOrPremium(this@HomeActivity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (requestCode == selectImagesRequestCode) {
                // Lenient parsing tolerates loosely formed JSON. The TypeToken keeps the
                // List<String> element type, which erasure would otherwise drop. For example,
                // ["/sdcard/a.jpg","/sdcard/b.jpg"] forwards only /sdcard/a.jpg.
                val gson = GsonBuilder().setLenient().create()
                val jsonString = data?.getStringExtra("selectedImages")
                val selectedImages: List<String>? =
                    if (jsonString != null) {
                        gson.fromJson(jsonString, object : TypeToken<List<String>>() {}.type)
                    } else {
                        null
                    }
                val intent = Intent(this, ImageProcessingActivity::class.java)
                intent.putExtra("imageUri", Uri.fromFile(File(selectedImages?.get(0))))
                startActivityForResult(
                    intent,
                    pickImageRequestCode
                )
            }
        }
    }

    /**
     * Back closes an open drawer first; only when the drawer is closed does it show the exit
     * confirmation.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // If the drawer is open, close it
            drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            // Otherwise, ask before exiting
            val builder = AlertDialog.Builder(this)
            // The exit view is inflated once and reused. A view can have only one parent, so it
            // must be detached from the previous dialog's container before setView, or adding it
            // would throw IllegalStateException.
            if (alertView_exit!!.parent != null) {
                (alertView_exit!!.parent as ViewGroup).removeView(alertView_exit)
            }
            builder.setView(alertView_exit)
            val alertDialog = builder.create()
            if (alertDialog.window != null) {
                // A colour of 0 is fully transparent, so only the inflated layout's own background
                // is visible.
                alertDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
            }
            // Listeners are rebound on every back press, because each press builds a new
            // AlertDialog and the old listeners still hold the previous dialog.
            alertView_exit!!.findViewById<Button>(R.id.btn_positive).setOnClickListener(
                ActionClickListener(
                    alertDialog,
                    this
                )
            )
            alertView_exit!!.findViewById<Button>(R.id.btn_negative)
                .setOnClickListener(DialogDismissClickListener(alertDialog, 0))
            // Touches outside do not dismiss the dialog. The back key can still cancel it, because
            // setCancelable is left unchanged.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()

        }
    }


    /**
     * setSupportActionBar must precede the supportActionBar!! calls, or they would throw on a null
     * action bar.
     */
    @SuppressLint("InflateParams", "UseCompatLoadingForDrawables")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Toolbar and side menu drawer setup
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Set the toolbar title
        toolbar.title = resources.getString(R.string.app_name)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)  // Enables the back arrow on the left side of the toolbar
        supportActionBar!!.setHomeButtonEnabled(true)  // Enables the home button on the toolbar

        // Find and set up the drawer layout
        drawerLayout = findViewById(R.id.drawerLayout)
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)

        // The toggle connects the toolbar's navigation button to the drawer, and syncState aligns
        // its indicator with the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.setDrawerListener(toggle)

        // Set the custom color for the drawer arrow icon
        toggle.drawerArrowDrawable.color = (resources.getColor(R.color.toolbar_text_color))
        // The custom menu icon is set after syncState, so the toggle's own indicator does not
        // replace it.
        toggle.syncState()
        // Set the custom menu icon
        toolbar.navigationIcon = resources.getDrawable(R.drawable.menu)

        getSharedPreferences("connectPrefs", MODE_PRIVATE).edit().apply()

        singleFramesLayout = findViewById(R.id.singleFrames)
        doubleFramesLayout = findViewById(R.id.doubleFrames)

        blenderLayout = findViewById(R.id.blender)
        editorLayout = findViewById(R.id.editor)
        collegeLayout = findViewById(R.id.college)
        creationsLayout = findViewById(R.id.creations)
        bgImage = findViewById(R.id.bgImage)
        introLayout = findViewById(R.id.intro)
        val bannerAdView = findViewById<FrameLayout>(R.id.bannerAdView)

        MyApplication.loadBannerAdWithType(bannerAdView, BannerPosition.H_MOP_UP)
        shareLayout = findViewById(R.id.share)
        moreLayout = findViewById(R.id.more)
        ratingLayout = findViewById(R.id.rating)
        privacyLayout = findViewById(R.id.privacy)
        premiumLayout = findViewById(R.id.premium)
        drawerLogo = findViewById(R.id.drawerLogo)
        val lottieAnim = findViewById<LottieAnimationView>(R.id.lottieAnim)
        nativeAdView = findViewById(R.id.nativeAdView)
        stickerMakerLayout = findViewById(R.id.stickerMakerCP)
        appLockLayout = findViewById(R.id.appLockCP)
        urduShayariLayout = findViewById(R.id.urduShayariCP)
        camscannerLayout = findViewById(R.id.camscanner)
        photoEditorLayout = findViewById(R.id.photoEditorCP)
        pipLayout = findViewById(R.id.pipCP)

        Glide.with(this).load(R.drawable.home_screen_bg).centerCrop().into(bgImage)
        Glide.with(this).load(R.drawable.logo).into(drawerLogo)


        // Each tile differs only in the integer code it hands to HomeMenuClickListener. Across all
        // tiles below, every code from 0 through 17 is used exactly once.
        singleFramesLayout.setOnClickListener(
            HomeMenuClickListener(
                this,
                0
            )
        )
        doubleFramesLayout.setOnClickListener(
            HomeMenuClickListener(
                this,
                9
            )
        )
        blenderLayout.setOnClickListener(HomeMenuClickListener(this, 10))
        editorLayout.setOnClickListener(HomeMenuClickListener(this, 11))
        collegeLayout.setOnClickListener(HomeMenuClickListener(this, 12))
        creationsLayout.setOnClickListener(HomeMenuClickListener(this, 13))
        stickerMakerLayout.setOnClickListener(HomeMenuClickListener(this, 14))
        appLockLayout.setOnClickListener(HomeMenuClickListener(this, 15))
        urduShayariLayout.setOnClickListener(
            HomeMenuClickListener(
                this,
                16
            )
        )
        camscannerLayout.setOnClickListener(HomeMenuClickListener(this, 17))

        photoEditorLayout.setOnClickListener(HomeMenuClickListener(this, 1))
        pipLayout.setOnClickListener(HomeMenuClickListener(this, 2))

        ratingLayout.setOnClickListener(
            HomeMenuClickListener(
                this,
                3
            )
        )

        privacyLayout.setOnClickListener(HomeMenuClickListener(this, 4))
        shareLayout.setOnClickListener(HomeMenuClickListener(this, 5))
        moreLayout.setOnClickListener(HomeMenuClickListener(this, 6))
        premiumLayout.setOnClickListener(HomeMenuClickListener(this, 7))
        introLayout.setOnClickListener(HomeMenuClickListener(this, 8))

        val m = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(m.build())


        // Inflated without a parent, hence the InflateParams suppression, and kept for reuse by
        // every exit dialog.
        alertView_exit = layoutInflater.inflate(R.layout.dialog_exit_app, null)
        // If MyApplication.instance is null, the non-null cast throws, the catch swallows it, and
        // cm stays null, so the screen is treated as offline.
        var cm: ConnectivityManager? = null
        try {
            cm = MyApplication.instance?.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var connected = false
        // The device counts as connected if any reported network is in the CONNECTED state.
        if (cm != null) connected = cm.allNetworkInfo.any {
            it.state == NetworkInfo.State.CONNECTED
        }
        // The native ad loads only when the device is online and the user has not purchased;
        // otherwise nativeAdView is left without an ad.
        if (connected) {
            if (!MyApplication.isPurchased)
                AdManager.loadNative(nativeAdView, AdManager.LAYOUT)
        }
    }

    /**
     * Set in onCreate and dereferenced with !! in onBackPressed, so it must be assigned before the
     * first back press.
     */
    var alertView_exit: View? = null
    /**
     * These views are all assigned in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nativeAdView: HnativeAdvancedView
    lateinit var singleFramesLayout: LinearLayout
    lateinit var doubleFramesLayout: LinearLayout
    lateinit var blenderLayout: LinearLayout
    lateinit var editorLayout: LinearLayout
    lateinit var collegeLayout: LinearLayout
    lateinit var creationsLayout: LinearLayout
    lateinit var drawerLayout: DrawerLayout
    lateinit var bgImage: ImageView
    lateinit var shareLayout: LinearLayout
    lateinit var moreLayout: LinearLayout
    lateinit var introLayout: LinearLayout
    lateinit var ratingLayout: LinearLayout
    lateinit var privacyLayout: LinearLayout
    lateinit var premiumLayout: LinearLayout
    lateinit var drawerLogo: ImageView
    lateinit var stickerMakerLayout: LinearLayout
    lateinit var appLockLayout: LinearLayout
    lateinit var urduShayariLayout: LinearLayout
    lateinit var camscannerLayout: LinearLayout
    lateinit var photoEditorLayout: LinearLayout
    lateinit var pipLayout: LinearLayout

    companion object {
        const val DEFAULT_MODE = 0
    }

    @JvmField var lastClickTime: Long = 0

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu from XML menu resource
        menuInflater.inflate(R.menu.main_menu, menu)
        // The pro item's action view is handed to the runnable; this depends on main_menu defining
        // an action view for action_pro.
        val proMenuItem = menu.findItem(R.id.action_pro)
        val actionViewProMenuItem = proMenuItem.actionView
        // Posted on the main looper with a 2000 ms delay, once for each time the options menu is
        // created.
        Handler(
            Looper.getMainLooper()
        ).postDelayed(
            ProActionRunnable(
                actionViewProMenuItem,
                this
            ), 2000
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
    }
}
