/*
 * Hosts a landscape photo-frame editor: it shows one source bitmap and lets the user lay a border
 * image over it, apply a filter effect, add stickers and text, and save the result. onCreate
 * builds the view holder, loads the bitmap passed through the intent and fills the border and
 * effect lists from the app's assets. onClick then routes each toolbar tap. The sticker picker's
 * result comes back through onActivityResult, which adds one StickerView2 per selected sticker to
 * the sticker layer. The two selector objects, the item lists and the hasImage and processing
 * flags are shared state that the listeners read.
 */
package com.vallerel.naturephotoeditor.photoframe.activities

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.StrictMode
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.media2.player.j0_2
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.vallerel.naturephotoeditor.photoframe.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.navigation.NavigationView
import app.callbacks.CancelDialogListener
import app.callbacks.CancelDialogListener2
import app.callbacks.FolderDialogCoroutine2
import app.callbacks.BitmapTransformCoroutine
import app.callbacks.LoadBitmapCoroutine
import app.callbacks.SetLoadingStateCoroutine
import app.callbacks.InputDialogClickListener
import app.callbacks.LandscapeDialogClickListener
import app.callbacks.SoftInputDialogClickListener
import app.callbacks.ViewClickListener
import app.folder.BorderAdapter
import app.folder.EffectAdapter
import app.editor2.ColorStore
import app.editor2.FontAdapter
import app.editor2.FontItem
import app.editor2.FrameEntry
import app.editor2.FrameSelector
import app.editor2.LayerSelector
import app.editor2.PhotoEditorActivity
import app.editor2.StickerView2
import app.editor2.TextEditorSheet
import app.editor2.StickerView.scaleValue
import appdata.EffectItem
import appdata.FrameItem
import appdata.SelectedSticker
import bindings.EditorClickListener
import typefaces.FontRepository
import listeners.RecyclerTouchListener
import models.TextSettings
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActivityOperationsLandscape : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, TextEditorSheet.BottomSheetListener, View.OnClickListener {
    /**
     * View holder built by hand in onCreate; it must be assigned there before any listener or
     * onActivityResult reads it.
     */
    lateinit var binding: EditorClickListener
    @JvmField
    var bitmap: Bitmap? = null
    var bordersAdapter: BorderAdapter? = null
    /**
     * Toggle flags for the two tool lists; onClick keeps at most one of them true, so only one
     * list is shown at a time.
     */
    var bordersVisible: Boolean = false
    lateinit var adapterEffects: EffectAdapter
    var effectsVisible: Boolean = false
    @JvmField
    var frameSelector: FrameSelector = FrameSelector(this)
    var galleryItems: ArrayList<FontItem?> = ArrayList<FontItem?>()
    /**
     * The adapter wraps galleryItems, so onCreate only needs to add the fonts and notify it; the
     * list object must not be replaced.
     */
    var galleryAdapter: FontAdapter = FontAdapter(/* context = */ this, galleryItems, false)
    @JvmField
    var hasImage: Boolean = false
    var pendingFlag: Boolean = false
    @JvmField
    var sourceName: String? = null
    @JvmField
    var toolController: LayerSelector = LayerSelector(this, supportFragmentManager)
    var borderItems: MutableList<FrameItem?> = ArrayList<FrameItem?>()
    var borderPaths: ArrayList<String> = ArrayList<String>()
    var effectItems: MutableList<EffectItem?> = ArrayList<EffectItem?>()
    var filterPaths: ArrayList<String> = ArrayList<String>()
    @JvmField
    var processing: Boolean = false
    @JvmField
    var startTime: Long = 0
    @JvmField
    var unusedItem: TextSettings? = null

    var newFolderName = "New Folder"
    @JvmField
    var folderList: MutableList<TextSettings?> = ArrayList<TextSettings?>()

    /**
     * Handles the sticker picker's result. Request code 10101 matches the startActivityForResult
     * call in onClick, and any other code or a cancelled result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 10101 && resultCode == RESULT_OK) {
            // A RESULT_OK reply must carry the "selectedDataList" extra; the !! on the list and on
            // each element throws if it is missing or holds a null.
            val selectedList = intent!!.getSerializableExtra("selectedDataList") as ArrayList<SelectedSticker?>?
            val size: Int = selectedList!!.size
            var index = 0
            while (index < size) {
                val stickerView = StickerView2(this, selectedList[index]!!.path)
                // Each sticker gets the same alpha and edge length before it is added to
                // stickerLayout, so it appears above the main and frame images in that layer.
                stickerView.setAlpha(scaleValue(0, 100, 0, 255, 80))
                stickerView.getImageView().setEdgeLength(20)
                binding.stickerLayout.addView(stickerView)
                val frameEntry = FrameEntry(
                    20,
                    80,
                    stickerView
                )
                // The views list and the entries list get one item each per sticker, so an index
                // into one matches the other.
                frameSelector.views.add(stickerView)
                frameSelector.entries.add(frameEntry)
                // Every sticker shares a click listener built on the same frameSelector, which
                // keeps sticker selection in that one object.
                stickerView.setOnClickListener(ViewClickListener(frameSelector))
                index++
            }
        }
    }


    /**
     * Dispatches by identity against the bound views; the only views that reach here are the ones
     * registered with setOnClickListener(this) in onCreate.
     */
    override fun onClick(view: View) {
        if (view === binding.mainImageView) {
            // Tapping the photo itself deselects whatever the two selectors currently hold and
            // returns before the toolbar checks.
            toolController.clearSelection()
            frameSelector.clearSelection()
            return
        }
        if (view === binding.save) {
            if (hasImage) {
                // Launched in lifecycleScope so the save flow is cancelled if the activity is
                // destroyed.
                lifecycleScope.launch { FolderDialogCoroutine2(this@ActivityOperationsLandscape).run() }
            } else {
                Toast.makeText(this, "Select image to save", Toast.LENGTH_SHORT).show()
            }
        } else if (view === binding.back) {
            // The Yes button passes 1 to LandscapeDialogClickListener, while onBackPressed passes
            // 0, so the listener can tell the two entry points apart.
            AlertDialog.Builder(this).setTitle("Note")
                .setMessage("Are you sure you want to go back?")
                .setPositiveButton("Yes", LandscapeDialogClickListener(this, 1))
                .setNegativeButton("No", CancelDialogListener.instance).create().show()
        } else if (view === binding.sticker) {
            val intent = Intent(this, MainActivityStickersActivityLandscape::class.java)
                .putExtra("from", "landscape")
            startActivityForResult(intent, 10101)
        } else if (view === binding.border) {
            // Opening borders also clears effectsVisible and hides the effects list; a second tap
            // on border just hides it again.
            if (!bordersVisible) {
                bordersVisible = true
                effectsVisible = false
                binding.effectsRecyclerView.visibility = View.GONE
                binding.borderRecyclerView.visibility = View.VISIBLE
            } else {
                bordersVisible = false
                binding.borderRecyclerView.visibility = View.GONE
            }
        } else if (view === binding.effect) {
            // Effects need a loaded image. With hasImage false, the tap only shows a toast and
            // neither list changes.
            if (hasImage) {
                if (!effectsVisible) {
                    effectsVisible = true
                    bordersVisible = false
                    binding.borderRecyclerView.visibility = View.GONE
                    binding.effectsRecyclerView.visibility = View.VISIBLE
                } else {
                    effectsVisible = false
                    binding.effectsRecyclerView.visibility = View.GONE
                }
            } else {
                Toast.makeText(this, "Please select image to apply effects", Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (view === binding.text) {
            PhotoEditorActivity.show(this).textOverlay = j0_2(this)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // requestWindowFeature has to run before setContentView, which is why the window is
        // configured ahead of inflating and binding the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val rootView = layoutInflater.inflate(R.layout.main_operation_landscape_activity, null, false)

        // Looks up a required child view, failing the same way a generated view binding does
        fun <T : View> requireChildView(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Every listed view is required; a layout lacking any of these IDs makes onCreate throw
        // NullPointerException naming the missing resource.
        val back = requireChildView<LinearLayout>(R.id.back)
        val border = requireChildView<LinearLayout>(R.id.border)
        val borderRecyclerView = requireChildView<RecyclerView>(R.id.borderRecyclerView)
        val effect = requireChildView<LinearLayout>(R.id.effect)
        val effectsRecyclerView = requireChildView<RecyclerView>(R.id.effectsRecyclerView)
        val frameImageView = requireChildView<ImageView>(R.id.frameImageView)
        val imageLayout = requireChildView<ConstraintLayout>(R.id.imageLayout)
        val mainImageView = requireChildView<ImageView>(R.id.mainImageView)
        val mainLayout = requireChildView<RelativeLayout>(R.id.mainLayout)
        val save = requireChildView<LinearLayout>(R.id.save)
        val sticker = requireChildView<LinearLayout>(R.id.sticker)
        val stickerLayout = requireChildView<RelativeLayout>(R.id.stickerLayout)
        val text = requireChildView<LinearLayout>(R.id.text)
        val toolsLayout = requireChildView<LinearLayout>(R.id.toolsLayout)
        // The root of the inflated layout is cast to ConstraintLayout, so the layout's top element
        // must be one or this cast throws.
        val constraintLayout = rootView as ConstraintLayout

        binding = EditorClickListener(
            constraintLayout,
            back,
            border,
            borderRecyclerView,
            effect,
            effectsRecyclerView,
            frameImageView,
            imageLayout,
            mainImageView,
            mainLayout,
            save,
            sticker,
            stickerLayout,
            text,
            toolsLayout
        )
        setContentView(constraintLayout)
        val colors = ColorStore.colors
        val intent = getIntent()
        intent.getStringExtra("imagePath")
        intent.getStringExtra("imageName")
        if (intent.hasExtra("bitmapPath")) {
            // BitmapFactory.decodeFile returns null for an unreadable path, and hasImage below
            // reflects that.
            bitmap = BitmapFactory.decodeFile(intent.getStringExtra("bitmapPath"))
        }
        hasImage = bitmap != null
        val build: RequestBuilder<Bitmap> = Glide.with(this).asBitmap()

        build.load(bitmap).into(
            binding.mainImageView
        )
        bordersAdapter = BorderAdapter(this, borderItems, true)
        // The third argument is reverseLayout = true, so position 0 is drawn at the bottom edge of
        // the vertical list.
        binding.borderRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.borderRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.borderRecyclerView.adapter = bordersAdapter
        val recyclerView = binding.borderRecyclerView
        val borderClickListener = object : RecyclerTouchListener.ItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                val frameItem = borderItems[i]
                // Position 0 is the "no border" slot: tapping it clears the frame overlay, and any
                // other position loads that item's imagePath into frameImageView through Glide.
                if (i == 0) {
                    binding.frameImageView.setImageDrawable(null)
                } else {
                    Glide.with(this@ActivityOperationsLandscape).load(frameItem!!.imagePath).into(
                        binding.frameImageView
                    )
                }
            }

            override fun onItemLongClick(view: View?, i: Int) {
            }
        }
        val borderTouchListener = RecyclerTouchListener(this, recyclerView, borderClickListener)
        recyclerView.addOnItemTouchListener(borderTouchListener)
        adapterEffects = EffectAdapter(this, effectItems)
        binding.effectsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true)
        binding.effectsRecyclerView.itemAnimator = DefaultItemAnimator()
        val effectsList = binding.effectsRecyclerView
        effectsList.adapter = adapterEffects
        val effectsClickListener = object : RecyclerTouchListener.ItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                // The effect index i is passed straight to BitmapTransformCoroutine, so list
                // positions must match the order of the effectItems built below, where 0 is NONE.
                if (!processing) {
                    // Prepares on the main thread, builds the filtered bitmap on the IO dispatcher
                    // and hands it back to the main thread
                    lifecycleScope.launch {
                        // Three steps run in order inside one coroutine: a loading state on Main,
                        // then the transform on IO, which returns the filtered bitmap, then the
                        // result is handed to the Main thread.
                        withContext(
                            Dispatchers.Main,
                            SetLoadingStateCoroutine(this@ActivityOperationsLandscape, null) as suspend CoroutineScope.() -> Unit
                        )
                        val bitmap = withContext(
                            Dispatchers.IO,
                            BitmapTransformCoroutine(i, this@ActivityOperationsLandscape, null) as suspend CoroutineScope.() -> Bitmap
                        )
                        withContext(
                            Dispatchers.Main,
                            LoadBitmapCoroutine(this@ActivityOperationsLandscape, bitmap, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                } else {
                    Toast.makeText(
                        this@ActivityOperationsLandscape,
                        "Please Wait",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onItemLongClick(view: View?, i: Int) {
            }
        }
        val effectsTouchListener = RecyclerTouchListener(this, effectsList, effectsClickListener)
        effectsList.addOnItemTouchListener(effectsTouchListener)
        binding.back.setOnClickListener(this)
        binding.effect.setOnClickListener(this)
        binding.border.setOnClickListener(this)
        binding.save.setOnClickListener(this)
        binding.sticker.setOnClickListener(this)
        binding.text.setOnClickListener(this)
        binding.mainImageView.setOnClickListener(this)
        // Installs a VM policy built with no detections, which replaces any VM-wide StrictMode
        // checks for the whole process.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        // Both folders are walked recursively before the loops and indexing below, which rely on
        // the lists being filled.
        collectAssetPaths("borders_landscape", borderPaths)
        collectAssetPaths("filters", filterPaths)
        galleryItems.addAll(FontRepository.fonts())
        galleryAdapter.notifyDataSetChanged()
        // Whichever branch matches, each index adds one FrameItem built the same way. borderItems
        // therefore has one entry per border path in the same order, and entry 0 is the one the
        // click handler treats as "clear".
        for (index in borderPaths.indices) {
            when (index) {
                3 -> borderItems.add(
                    FrameItem(
                        "file:///android_asset/" + borderPaths[index],
                        false
                    )
                )

                6 -> borderItems.add(
                    FrameItem(
                        "file:///android_asset/" + borderPaths[index],
                        false
                    )
                )

                10 -> borderItems.add(
                    FrameItem(
                        "file:///android_asset/" + borderPaths[index],
                        false
                    )
                )

                12 -> borderItems.add(
                    FrameItem(
                        "file:///android_asset/" + borderPaths[index],
                        false
                    )
                )

                15 -> borderItems.add(
                    FrameItem(
                        "file:///android_asset/" + borderPaths[index],
                        false
                    )
                )

                18 -> borderItems.add(
                    FrameItem(
                        "file:///android_asset/" + borderPaths[index],
                        false
                    )
                )

                else -> borderItems.add(
                    FrameItem(
                        "file:///android_asset/" + borderPaths[index],
                        false
                    )
                )
            }
        }
        // Both adapters hold references to these lists, so a notify is enough to show the items
        // added after the adapters were attached.
        bordersAdapter!!.notifyDataSetChanged()
        // The filter indices run up to 19, so the "filters" folder must yield at least 20 paths or
        // this throws IndexOutOfBoundsException. Thumbnails do not follow label order: GRAY uses
        // index 12 and LIGHT index 1.
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[0], "NONE"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[12], "GRAY"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[2], "RELIEF"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[3], "AVR BLUR"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[4], "OIL"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[5], "NEON"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[6], "PIXELATE"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[7], "TV"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[8], "INVERT"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[9], "BLOCK"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[10], "OLD"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[11], "SHARPEN"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[1], "LIGHT"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[13], "LOMO"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[14], "HDR"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[15], "GAU BLUR"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[16], "SOFT GLOW"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[17], "SKETCH"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[18], "MOT BLUR"))
        effectItems.add(EffectItem("file:///android_asset/" + filterPaths[19], "GOTHAM"))
        adapterEffects.notifyDataSetChanged()
    }

    /**
     * Required by TextEditorSheet.BottomSheetListener; the colour callbacks here do nothing.
     */
    override fun onTextColorClick() {
    }


    override fun onBackgroundColorClick() {
    }

    /**
     * Routes the toolbar Up action through onBackPressed, so it shows the same confirmation
     * dialog.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    // Recursively adds every asset path below the given folder; false if listing fails
    fun collectAssetPaths(path: String, list: ArrayList<String>): Boolean {
        // AssetManager.list returns an empty array for a plain file. That ends the recursion, and
        // the caller then adds the file's path itself.
        try {
            val assetNames = assets.list(path)
            if (assetNames!!.isNotEmpty()) {
                for (asset in assetNames) {
                    // Children are added before their parent entry. For example, "filters/sub"
                    // holding "x.png" adds "filters/sub/x.png" and then "filters/sub"; folder
                    // paths themselves end up in the list too.
                    val succeeded = collectAssetPaths("$path/$asset", list)
                    // One failing subfolder stops the whole walk and returns false, leaving in the
                    // list whatever paths were added before it; onCreate ignores the result.
                    if (!succeeded) {
                        return false
                    }
                    list.add("$path/$asset")
                }
            }
        } catch (e: IOException) {
            return false
        }

        return true
    }


    /**
     * super is never called, so the system back key only opens this dialog. Leaving the screen is
     * left to LandscapeDialogClickListener with mode 0.
     */
    override fun onBackPressed() = AlertDialog.Builder(this).setTitle("Note").setMessage("Are you sure you want to go back?")
        .setPositiveButton("Yes", LandscapeDialogClickListener(this, 0))
        .setNegativeButton("No", CancelDialogListener2.INSTANCE).create().show()

    /**
     * Returning false tells NavigationView not to mark the item as selected.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    companion object {
        const val DEFAULT_OFFSET = 0

        @JvmStatic
        fun showCreatePlaylistDialog(activityOperationsLandscape: ActivityOperationsLandscape) {
            val builder = AlertDialog.Builder(activityOperationsLandscape)
            val layoutInflater = activityOperationsLandscape.layoutInflater
            val dialogView = layoutInflater.inflate(R.layout.layout_create_playlist_dialog, null)
            builder.setView(dialogView)
            val editText = dialogView.findViewById<EditText>(R.id.et_playlist_name)
            editText.requestFocus()
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE; the flag 2 passed to
            // toggleSoftInput is InputMethodManager.SHOW_FORCED.
            val inputManager = activityOperationsLandscape.getSystemService("input_method") as InputMethodManager
            inputManager.toggleSoftInput(2, 0)
            builder.setPositiveButton(
                "Create", InputDialogClickListener(
                    activityOperationsLandscape,
                    editText,
                    inputManager
                )
            )
            val cancelListener = SoftInputDialogClickListener(inputManager, 1)
            builder.setNegativeButton("Cancel", cancelListener)
            val dialog = builder.create()
            // Touches outside the dialog do not dismiss it, so it closes through its buttons or
            // the back key.
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

        @JvmStatic
        fun saveImage(activityOperationsLandscape: ActivityOperationsLandscape) {
            activityOperationsLandscape.lifecycleScope.launch(
                block = { FolderDialogCoroutine2(
                    activityOperationsLandscape
                ).run() }
            )
        }
    }
}
