/*
 * Runs the photo editing screen. It builds its view binding by hand, shows the photo it was given,
 * and fills two horizontal lists from bundled assets: border frames and filter effects. Tapping a
 * border draws a frame image over the photo at the photo's size. Tapping an effect runs a filter
 * on a background dispatcher and passes the result to a main-thread step, with isProcessing
 * blocking a second run in the meantime. Toolbar buttons switch between the two panels, open the
 * sticker picker, text editing or the folder save flow, and returned stickers are stacked over the
 * photo and registered with frameSelector.
 */
package com.vallerel.naturephotoeditor.photoframe.activities

import app.folder.BorderAdapter
import app.folder.EffectAdapter
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.StrictMode
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media2.player.j0_2
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appdata.EffectItem
import appdata.FrameItem
import appdata.SelectedSticker
import app.callbacks.BitmapFilterCoroutine
import app.callbacks.CancelDialogClickListener
import app.callbacks.folderDialogCoroutine
import app.callbacks.InputDialogClickListener
import app.callbacks.ListItemFormatter
import app.callbacks.SaveDialogClickListener
import app.callbacks.SetBitmapCoroutine
import app.callbacks.SoftInputDialogClickListener
import app.callbacks.ViewClickListener
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.R
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView
import app.screens.ActivityOperationsBinding
import app.editor2.ColorStore
import app.editor2.FontAdapter
import app.editor2.FontItem
import app.editor2.FrameEntry
import app.editor2.FrameSelector
import app.editor2.LayerSelector
import app.editor2.PhotoEditorActivity
import app.editor2.StickerOptions
import app.editor2.StickerView
import app.editor2.StickerView2
import app.editor2.TextEditorSheet
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.TextSettings
import listeners.RecyclerTouchListener
import typefaces.FontRepository

/**
 * Acts as its own click listener for every toolbar button and the main image. All state lives in
 * the fields below, which onCreate fills once; after that, the click handlers and activity results
 * only read or flip those fields.
 */
class ActivityOperations : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener,
    TextEditorSheet.BottomSheetListener, View.OnClickListener {
    /**
     * Guards the effect list. While it is true, taps on an effect show a toast instead of starting
     * another filter run.
     */
    var isProcessing = false
    @JvmField var imageName: String? = null
    /**
     * These two flags mirror which bottom panel is visible. onClick keeps at most one of them true
     * at a time.
     */
    var isBorderPanelOpen = false
    var isEffectPanelOpen = false
    var isChanged = false
    lateinit var effectAdapter: EffectAdapter
    lateinit var borderAdapter: BorderAdapter
    /**
     * These two lists are filled in onCreate by listAssetsRecursive, for the "borders" and
     * "filters" asset folders respectively. Entries are asset-relative paths such as
     * "borders/x.png".
     */
    lateinit var borderPaths: ArrayList<String>
    lateinit var filterPaths: ArrayList<String>
    /**
     * Becomes true only when onCreate decoded a bitmap from the "bitmapPath" extra. The save and
     * effect buttons check it before acting.
     */
    var isImageLoaded = false
    @JvmField var selectedFolder: TextSettings? = null
    @JvmField var folders: MutableList<TextSettings?>? = null
    var folderList: MutableList<TextSettings?>? = null
    var isSavedToFolder = false
    lateinit var binding: ActivityOperationsBinding
    var isBlender = false
    /**
     * Holds the decoded photo from "bitmapPath". It stays null when the extra is absent or the
     * file cannot be decoded.
     */
    @JvmField var sourceBitmap: Bitmap? = null
    /**
     * Backs effectAdapter. A tap's list position is passed straight to BitmapFilterCoroutine, so
     * the order of the adds in onCreate decides which filter each tile runs.
     */
    var effectItems = ArrayList<EffectItem>()
    /**
     * Backs borderAdapter. Position 0 is treated as "no frame" by the border click handler.
     */
    var frameItems = ArrayList<FrameItem>()
    @JvmField val fonts = ArrayList<FontItem>()
    /**
     * Created when the activity object is constructed and bound to the fonts list. onCreate later
     * adds the repository fonts to that same list and notifies the adapter.
     */
    val fontAdapter = FontAdapter(this, fonts, false)
    /**
     * Sticker views returned from the picker are added to this selector's views and entries lists
     * in onActivityResult. A tap on the main image clears its selection.
     */
    @JvmField val frameSelector = FrameSelector(this)
    @JvmField val layerSelector = LayerSelector(this, supportFragmentManager)
    @JvmField var colorOptions = ArrayList<StickerOptions>()
    var newFolderName = "New Folder"
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val baseView = layoutInflater.inflate(R.layout.main_operation_activity, null, false)
        // id always holds the ID of the view being looked up. If a lookup returns null, the
        // nesting exits with id still naming that view. For example, if R.id.effect is missing,
        // the final exception reports R.id.effect's resource name.
        var id = R.id.appBarLayout
        val appBarLayout: AppBarLayout? = baseView.findViewById<AppBarLayout>(id)
        if (appBarLayout != null) {
            id = R.id.border
            val llBorder: LinearLayout? = baseView.findViewById<LinearLayout>(id)
            if (llBorder != null) {
                id = R.id.borderRecyclerView
                val recyclerViewBorders: RecyclerView? = baseView.findViewById<RecyclerView>(id)
                if (recyclerViewBorders != null) {
                    id = R.id.effect
                    val llEffect: LinearLayout? = baseView.findViewById<LinearLayout>(id)
                    if (llEffect != null) {
                        id = R.id.effectsRecyclerView
                        val recyclerViewEffects: RecyclerView? = baseView.findViewById<RecyclerView>(id)
                        if (recyclerViewEffects != null) {
                            id = R.id.frameImageView
                            val frameImageView: ImageView? = baseView.findViewById<ImageView>(id)
                            if (frameImageView != null) {
                                id = R.id.imageLayout
                                val overlay: ConstraintLayout? = baseView.findViewById<ConstraintLayout>(id)
                                if (overlay != null) {
                                    id = R.id.mainImageView
                                    val selectedImageImageView: ImageView? = baseView.findViewById<ImageView>(id)
                                    if (selectedImageImageView != null) {
                                        id = R.id.mainLayout
                                        val mainLayout: RelativeLayout? = baseView.findViewById<RelativeLayout>(id)
                                        if (mainLayout != null) {
                                            id = R.id.nativeAdView
                                            val nativeBannerAd: HnativeBannerView? = baseView.findViewById<HnativeBannerView>(id)
                                            if (nativeBannerAd != null) {
                                                id = R.id.save
                                                val llSave: LinearLayout? = baseView.findViewById<LinearLayout>(id)
                                                if (llSave != null) {
                                                    id = R.id.sticker
                                                    val llSticker: LinearLayout? = baseView.findViewById<LinearLayout>(id)
                                                    if (llSticker != null) {
                                                        id = R.id.stickerLayout
                                                        val layout: RelativeLayout? = baseView.findViewById<RelativeLayout>(id)
                                                        if (layout != null) {
                                                            id = R.id.text
                                                            val llText: LinearLayout? = baseView.findViewById<LinearLayout>(id)
                                                            if (llText != null) {
                                                                id = R.id.toolbar
                                                                val tbToolBar: Toolbar? = baseView.findViewById<Toolbar>(id)
                                                                if (tbToolBar != null) {
                                                                    id = R.id.toolsLayout
                                                                    val toolsLayout: LinearLayout? = baseView.findViewById<LinearLayout>(id)
                                                                    if (toolsLayout != null) {
                                                                        // Hands the found views to the binding in this fixed
                                                                        // constructor order. Every later access goes through
                                                                        // binding, so the order must match the binding's
                                                                        // parameters.
                                                                        binding = ActivityOperationsBinding(
                                                                            baseView as ConstraintLayout,
                                                                            appBarLayout,
                                                                            llBorder,
                                                                            recyclerViewBorders,
                                                                            llEffect,
                                                                            recyclerViewEffects,
                                                                            frameImageView,
                                                                            overlay,
                                                                            selectedImageImageView,
                                                                            mainLayout,
                                                                            nativeBannerAd,
                                                                            llSave,
                                                                            llSticker,
                                                                            layout,
                                                                            llText,
                                                                            tbToolBar,
                                                                            toolsLayout
                                                                        )
                                                                        // The root view is attached only after all lookups
                                                                        // succeed. This means the findViewById on the next
                                                                        // line finds the same toolbar that the binding
                                                                        // already holds.
                                                                        setContentView(baseView)
                                                                        val toolbar = findViewById<Toolbar>(R.id.toolbar)
                                                                        setSupportActionBar(toolbar)
                                                                        toolbar.title = "Editor"
                                                                        // The non-null assertions depend on
                                                                        // setSupportActionBar having just installed the
                                                                        // toolbar. The navigation icon exists only because
                                                                        // home-as-up is enabled first.
                                                                        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                                                                        supportActionBar!!.setHomeButtonEnabled(true)
                                                                        toolbar.navigationIcon!!.setColorFilter(
                                                                            ContextCompat.getColor( this, R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP)
                                                                        // Initialize paths lists
                                                                        borderPaths = ArrayList()
                                                                        filterPaths = ArrayList()

                                                                        // Color options
                                                                        colorOptions = ColorStore.colors

                                                                        // Read the extras passed by the calling activity
                                                                        val intent = intent
                                                                        intent.getStringExtra("imagePath")
                                                                        imageName = intent.getStringExtra("imageName")
                                                                        // Read once here. In the code shown, isBlender is
                                                                        // only stored.
                                                                        isBlender = intent.getBooleanExtra("blender", false)

                                                                        // Decode the bitmap from the path extra if present
                                                                        if (intent.hasExtra("bitmapPath")) {
                                                                            // BitmapFactory.decodeFile returns null for a
                                                                            // missing or undecodable file. That null then flows
                                                                            // into isImageLoaded below.
                                                                            sourceBitmap = BitmapFactory.decodeFile(intent.getStringExtra("bitmapPath"))
                                                                        }

                                                                        // Set only when the decode gave a bitmap, so from
                                                                        // then on the save and effect buttons act instead of
                                                                        // showing their "select image" toasts.
                                                                        isImageLoaded = sourceBitmap != null
                                                                        Glide.with(this)
                                                                            .asBitmap()
                                                                            .load(sourceBitmap)
                                                                            .into(binding.mainImageView)

                                                                        // Setup border RecyclerView
                                                                        frameItems = ArrayList()
                                                                        // The final true argument makes the list reverse its
                                                                        // layout. Item 0 is laid out at the end where a
                                                                        // horizontal list normally starts.
                                                                        borderAdapter = BorderAdapter(this, frameItems, false)
                                                                        binding.borderRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, true)
                                                                        binding.borderRecyclerView.itemAnimator = DefaultItemAnimator()
                                                                        binding.borderRecyclerView.adapter = borderAdapter

                                                                        // A tap at position 0 removes the frame overlay. Any
                                                                        // other tap loads that item's asset path into
                                                                        // frameImageView.
                                                                        binding.borderRecyclerView.addOnItemTouchListener(
                                                                            RecyclerTouchListener(
                                                                                this,
                                                                                binding.borderRecyclerView,
                                                                                object : RecyclerTouchListener.ItemClickListener {
                                                                                    override fun onItemClick(view: View, position: Int) {
                                                                                        val currentItem = frameItems[position]
                                                                                        when (position) {
                                                                                            0 -> binding.frameImageView.setImageDrawable(null)
                                                                                            else -> {
                                                                                                Glide.with(this@ActivityOperations)
                                                                                                    .load(currentItem.path)
                                                                                                    .into(binding.frameImageView)

                                                                                                // Sizes the frame view to the photo view's current
                                                                                                // measured size, so the frame covers exactly the
                                                                                                // area the photo occupies. By the time a list tap
                                                                                                // arrives, the views have been laid out, so both
                                                                                                // measurements are set.
                                                                                                val params = binding.frameImageView.layoutParams

                                                                                                params.height = binding.mainImageView.measuredHeight
                                                                                                params.width = binding.mainImageView.measuredWidth
                                                                                                binding.frameImageView.layoutParams = params
                                                                                            }
                                                                                        }
                                                                                    }

                                                                                    override fun onItemLongClick(view: View?, position: Int) {}
                                                                                })
                                                                        )

                                                                        // Setup effects RecyclerView
                                                                        effectItems = ArrayList()
                                                                        effectAdapter = EffectAdapter(this, effectItems)
                                                                        binding.effectsRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, true)
                                                                        binding.effectsRecyclerView.itemAnimator = DefaultItemAnimator()
                                                                        binding.effectsRecyclerView.adapter = effectAdapter
                                                                        binding.effectsRecyclerView.addOnItemTouchListener(
                                                                            RecyclerTouchListener(
                                                                                this,
                                                                                binding.effectsRecyclerView,
                                                                                object : RecyclerTouchListener.ItemClickListener {
                                                                                    override fun onItemClick(view: View, position: Int) {
                                                                                        if (!isProcessing) {
                                                                                            // The flag is set inside the launched coroutine, not
                                                                                            // before launch. The flag check and the launch both
                                                                                            // run on the main thread, though, so a second tap is
                                                                                            // still refused once this block has started.
                                                                                            this@ActivityOperations.lifecycleScope.launch {
                                                                                                isProcessing = true
                                                                                                // The filter for this list position runs on the
                                                                                                // Default dispatcher to keep the UI thread free. Its
                                                                                                // bitmap, which may be null, is then handed to
                                                                                                // SetBitmapCoroutine on Main, where views may be
                                                                                                // touched.
                                                                                                val newBitmap = withContext(Dispatchers.Default,
                                                                                                    BitmapFilterCoroutine(position, this@ActivityOperations, null) as suspend CoroutineScope.() -> Bitmap?)

                                                                                                withContext(Dispatchers.Main,
                                                                                                    SetBitmapCoroutine(this@ActivityOperations, newBitmap, null) as suspend CoroutineScope.() -> Unit)

                                                                                            }
                                                                                        } else {
                                                                                            Toast.makeText(this@ActivityOperations, "Please Wait", Toast.LENGTH_SHORT).show()
                                                                                        }
                                                                                    }

                                                                                    override fun onItemLongClick(view: View?, position: Int) {}
                                                                                })
                                                                        )

                                                                        // Load native banner ad
                                                                        MyApplication.loadNativeBanner(binding.nativeAdView)

                                                                        // UI button listeners
                                                                        binding.effect.setOnClickListener(this)
                                                                        binding.border.setOnClickListener(this)
                                                                        binding.sticker.setOnClickListener(this)
                                                                        binding.save.setOnClickListener(this)
                                                                        binding.text.setOnClickListener(this)
                                                                        binding.mainImageView.setOnClickListener(this)

                                                                        // Replace the VM policy with an empty one
                                                                        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

                                                                        // Build asset lists
                                                                        listAssetsRecursive("borders", borderPaths)
                                                                        listAssetsRecursive("filters", filterPaths)

                                                                        fonts.addAll(FontRepository.fonts())
                                                                        fontAdapter.notifyDataSetChanged()

                                                                        // Populate borders list
                                                                        for (i in borderPaths.indices) {
                                                                            when (i) {
                                                                                3 -> frameItems.add(FrameItem(ListItemFormatter.format(borderPaths, i , "file:///android_asset/"), false))
                                                                                6 -> frameItems.add(FrameItem(ListItemFormatter.format(borderPaths, i , "file:///android_asset/"), false))
                                                                                10 -> frameItems.add(FrameItem(ListItemFormatter.format(borderPaths, i , "file:///android_asset/"), false))
                                                                                12 -> frameItems.add(FrameItem(ListItemFormatter.format(borderPaths, i , "file:///android_asset/"), false))
                                                                                15 -> frameItems.add(FrameItem(ListItemFormatter.format(borderPaths, i , "file:///android_asset/"), false))
                                                                                18 -> frameItems.add(FrameItem(ListItemFormatter.format(borderPaths, i , "file:///android_asset/"), false))
                                                                                else -> frameItems.add(FrameItem(ListItemFormatter.format(borderPaths, i , "file:///android_asset/"), false))
                                                                            }
                                                                        }
                                                                        borderAdapter.notifyDataSetChanged()

                                                                        // Populate effect list
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 0 , "file:///android_asset/"), "NONE"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 12 , "file:///android_asset/"), "GRAY"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 2 , "file:///android_asset/"), "RELIEF"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 3 , "file:///android_asset/"), "AVR BLUR"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 4 , "file:///android_asset/"), "OIL"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 5 , "file:///android_asset/"), "NEON"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 6 , "file:///android_asset/"), "PIXELATE"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 7 , "file:///android_asset/"), "TV"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 8 , "file:///android_asset/"), "INVERT"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 9 , "file:///android_asset/"), "BLOCK"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 10 , "file:///android_asset/"), "OLD"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 11 , "file:///android_asset/"), "SHARPEN"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 1 , "file:///android_asset/"), "LIGHT"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 13 , "file:///android_asset/"), "LOMO"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 14 , "file:///android_asset/"), "HDR"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 15 , "file:///android_asset/"), "GAU BLUR"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 16 , "file:///android_asset/"), "SOFT GLOW"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 17 , "file:///android_asset/"), "SKETCH"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 18 , "file:///android_asset/"), "MOT BLUR"))
                                                                        effectItems.add(EffectItem(ListItemFormatter.format(filterPaths, 19 , "file:///android_asset/"), "GOTHAM"))
                                                                        effectAdapter.notifyDataSetChanged()
                                                                        // This return is the only successful exit. Every
                                                                        // missing-view path skips it and reaches the throw.
                                                                        return
                                                                    }
                                                                    id = R.id.toolsLayout
                                                                }else{
                                                                    id = R.id.toolbar
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Fails fast with the resource name of the first missing view. The activity never starts
        // with a partially built binding.
        throw NullPointerException("Missing required view with ID: ${baseView.resources.getResourceName(id)}")
    }


    /**
     * Handles only the sticker picker result, matched by the same request code that onClick uses
     * when launching it. Any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10101 && resultCode == RESULT_OK) {
            // Both the result Intent and its "selectedDataList" extra are asserted non-null. If
            // the picker returns RESULT_OK without them, this throws.
            val selectedDataList = data!!.getSerializableExtra("selectedDataList") as ArrayList<SelectedSticker>?
            for (i in selectedDataList!!.indices) {
                // Each picked sticker becomes its own view, stacked in stickerLayout in list
                // order. Later stickers therefore draw above earlier ones.
                val stickerView = StickerView2(this, selectedDataList[i].path)
                // Alpha is set before the view is added, so the sticker first appears already at
                // that opacity.
                stickerView.alpha = StickerView.scaleValue(0, 100, 0, 255, 80)
                stickerView.imageView.setEdgeLength(20)
                binding.stickerLayout.addView(stickerView)

                // The view and its entry are added to frameSelector together, so the views and
                // entries lists grow in step. Its click listener hands taps to that same selector.
                with(FrameEntry(20,80,stickerView)){
                    frameSelector.views.add(stickerView)
                    frameSelector.entries.add(this)
                    stickerView.setOnClickListener(ViewClickListener(frameSelector))
                }

            }
        }
    }

    /**
     * Walks the asset tree under rootPath depth-first and adds every entry's full path after its
     * children's paths. Example: with borders/set/a.png, it adds "borders/set/a.png" and then
     * "borders/set". A file lists as empty and so returns true right away. It returns false as
     * soon as any listing throws IOException, leaving the paths added so far in place.
     */
    fun listAssetsRecursive(rootPath: String, paths: ArrayList<String>): Boolean {
        try {
            val subDirectoryPaths = assets.list(rootPath)!!
            // An empty listing means a plain file or an empty folder. Either counts as success,
            // and the caller adds the path itself.
            if (subDirectoryPaths.isEmpty()) return true

            for (subDirectoryPath in subDirectoryPaths) {
                if (!listAssetsRecursive("$rootPath/$subDirectoryPath", paths)) return false
                paths.add("$rootPath/$subDirectoryPath")
            }
            return true
        } catch (e: IOException) {
            return false
        }
    }

    /**
     * Returning false means no navigation item is shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun onTextColorClick() {
    }

    override fun onBackgroundColorClick() {
    }

    /**
     * Branches on which bound view was clicked. Each branch either changes local panel state or
     * hands off to a dialog, another activity or the text editor.
     */
    override fun onClick(v: View) {
        if (v == binding.mainImageView) {
            // Tapping the photo itself clears any current selection in both the layer selector and
            // the sticker selector.
            layerSelector.clearSelection()
            frameSelector.clearSelection()
        } else if (v == binding.save) {
            if (isImageLoaded) {
                // The folder dialog runs as a coroutine in lifecycleScope, so it is cancelled if
                // the activity is destroyed.
                lifecycleScope.launch { folderDialogCoroutine() }
            } else {
                Toast.makeText(this, "Select image to save", Toast.LENGTH_SHORT).show()
            }
        } else if (v == binding.sticker) {
            val intent = Intent(this, MainActivityStickersActivity::class.java)
            intent.putExtra("from", "notland")
            // The request code here must match the one onActivityResult checks, or the returned
            // stickers are never added.
            startActivityForResult(intent, 10101)
        } else if (v == binding.border) {
            // The border panel opens even without a loaded image. Opening it closes the effect
            // panel. For example, effect open then border tap gives border visible and effect
            // gone, with only isBorderPanelOpen true.
            if (!isBorderPanelOpen) {
                isBorderPanelOpen = true
                isEffectPanelOpen = false
                binding.effectsRecyclerView.visibility = View.GONE
                binding.borderRecyclerView.visibility = View.VISIBLE
            } else {
                isBorderPanelOpen = false
                binding.borderRecyclerView.visibility = View.GONE
            }
        } else if (v == binding.effect) {
            // Unlike borders, the effect panel needs a decoded image, because every effect tap
            // filters the current photo.
            if (isImageLoaded) {
                if (!isEffectPanelOpen) {
                    isEffectPanelOpen = true
                    isBorderPanelOpen = false
                    binding.borderRecyclerView.visibility = View.GONE
                    binding.effectsRecyclerView.visibility = View.VISIBLE
                } else {
                    isEffectPanelOpen = false
                    binding.effectsRecyclerView.visibility = View.GONE
                }
            } else {
                Toast.makeText(this, "Please select image to apply effects", Toast.LENGTH_SHORT).show()
            }
        } else if (v == binding.text) {
            // Opens the text editor through PhotoEditorActivity.show and sets its textOverlay to a
            // new j0_2 built on this activity.
            PhotoEditorActivity.show(this).textOverlay = j0_2(this)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar up arrow takes the same confirmation path as the system back key.
        onBackPressed()
        return true
    }

    /**
     * Never calls super, so a back press alone does not finish the activity. Leaving or staying is
     * decided entirely by the dialog's two listeners.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
            .setTitle("Note")
            .setMessage("Are you sure you want to go back?")
            .setPositiveButton("Yes", SaveDialogClickListener(this, 0))
            .setNegativeButton("No", CancelDialogClickListener.INSTANCE)
        val dialog = builder.create()
        dialog.show()
    }

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun showFolderDialog(activityOperations: ActivityOperations) {
            activityOperations.lifecycleScope.launch { activityOperations.folderDialogCoroutine() }
        }

        @JvmStatic
        fun showCreatePlaylistDialog(activityOperations: ActivityOperations){
            val dialog = AlertDialog.Builder(activityOperations)
            val inflater = activityOperations.layoutInflater
            val dialogView = inflater.inflate(R.layout.layout_create_playlist_dialog, null)
            dialog.setView(dialogView)
            val playListName =
                dialogView
                    .findViewById<EditText>(R.id.et_playlist_name)
            playListName.requestFocus()
            val inputMethodManager = activityOperations.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMethodManager!!.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
            dialog.setPositiveButton("Create", InputDialogClickListener(activityOperations, playListName, inputMethodManager))
            dialog.setNegativeButton("Cancel", SoftInputDialogClickListener(inputMethodManager, 0))
            val alertDialog = dialog.create()
            // An outside tap does not dismiss the dialog. It closes through its buttons, which
            // hold the input method manager the keyboard was forced open with.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()

        }

    }
}
