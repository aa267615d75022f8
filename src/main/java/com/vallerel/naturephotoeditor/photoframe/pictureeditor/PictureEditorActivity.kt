/*
 * An Android screen that blends stickers over a background image: it starts from a bundled picture
 * or a path passed in, then lets the user add photos from the camera, a gallery picker or a crop
 * screen as stickers and change each one's fade and opacity. onActivityResult is the hub where
 * every launched screen reports back, and it either swaps the background in bgImage or adds a
 * sticker to parentLayout and stickerHolder. The stickerHolder's views and slots lists grow
 * together, and the two seekbars read and write the selected slot's start (edge length) and end
 * (opacity percent). The bottom tab, edit and background panels are mutually exclusive, tracked by
 * two flags that onBackPressed reads.
 */
package com.vallerel.naturephotoeditor.photoframe.pictureeditor

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.ActionClickListener2
import app.camera.CameraClickListener
import app.editor.BackgroundAdapter
import app.editor.BackgroundItem
import app.editor.ClipArtView
import app.editor.CropActivity
import app.editor.DialogClickListener
import app.editor.OverlayManager
import app.editor.ToolbarClickListener
import app.editor.ViewSlot
import app.gallery.ImagePathList
import utils.FilePathResolver

import com.bumptech.glide.request.RequestOptions

import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.R
import com.vallerel.naturephotoeditor.photoframe.customphotogallery.GalleryPickPhotosActivity
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.GsonBuilder
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import id.ColorPickListener

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream

import com.bumptech.glide.load.engine.DiskCacheStrategy

class PictureEditorActivity: AppCompatActivity(), ColorPickListener, BackgroundAdapter.BackgroundListener {

    companion object {
        val INITIAL_STATE = 0

        /**
         * Compresses the bitmap in memory as JPEG at quality 60, then writes the bytes to a file
         * with the fixed name base_image.jpg in a private app directory. An existing file with
         * that name is deleted first, so each call replaces the previous image rather than adding
         * a new one. The returned File is that same path every time.
         */
        @JvmStatic @Throws(java.io.IOException::class)
        fun saveBitmapToFile(bitmap: Bitmap): File {

            val bytes = ByteArrayOutputStream()
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, bytes)
            val wrapper = ContextWrapper(MyApplication.appContext)

            // Initializing a new file
            // The bellow line return a directory in internal storage
            val savedImageFileName = "base_image"+".jpg"
            // getDir creates the directory if it is missing, so only the file itself has to be
            // created here.
            var file = wrapper.getDir("nature_photo_frames", Context.MODE_PRIVATE).run {
                File(this.toString()+File.separator+savedImageFileName)
            }
            Log.d("alex", file.absolutePath)

            if(file.exists()){
                file.delete()
            }
            file.createNewFile()

            // Output stream
            val fos: OutputStream = file.outputStream()


            fos.write(bytes.toByteArray())
            fos.close()

            return file
        }

        /**
         * Linearly rescales value from [inMin, inMax] to [outMin, outMax] using float division, so
         * the result keeps fractions. Example: mapValue(0, 100, 0, 255, 80) = 80 * 2.55 + 0 =
         * 204.0, which is the alpha every new sticker starts with. Values outside the input range
         * are not clamped, and equal inMin and inMax divide a float by zero instead of throwing.
         */
        fun mapValue(inMin: Int, inMax: Int, outMin: Int, outMax: Int, value: Int):Float{
            return (value - inMin)*((outMax-outMin).toFloat()/(inMax - inMin))+outMin
        }
    }

    /*This is the base view on which everything is placed */
    lateinit var parentLayout: RelativeLayout

    /**
     * Fade sets the selected sticker's edge length and opacity sets its alpha; both run 0..100 in
     * the slot and are mapped only when applied.
     */
    lateinit var seekBarOpacity: SeekBar
    lateinit var seekbarFade: SeekBar

    lateinit var loadingProgressLL: LinearLayout

    /**
     * Only one of these three panels is visible at a time; resetEditorLayout, showEditLayout and
     * showBackgroundLayout switch between them.
     */
    var mainTabLayout: LinearLayout? = null //initially visible
    var mainEditLayout: LinearLayout? = null
    var mainBackgroundLayout: LinearLayout? = null

    lateinit var applyBtn: ImageView

    lateinit var nativeAdView: HnativeBannerView


    /*Background Ke Layout me : Recycler View and its adapter */
    var backgroundRecycler: RecyclerView? = null

    lateinit var bgImage: ImageView

    var pathFromHome : String? = null

    /*Handling Stickers */
    /*Objects of this class keep reference to view and array containing holding info */
    val stickerHolder = OverlayManager(this)


    var backgroundAdapter: BackgroundAdapter? = null

    var lastTime: Long = 0
    /**
     * Set by onCameraClick before the capture starts and read back on request 5523, because that
     * result is resolved from this field rather than from the returned intent.
     */
    var cameraImageUri: Uri? = null

    /*For Backpress handling in what state the controls are in */
    var editLayoutVisible = false
    /**
     * Both flags are true only while the edit or background panel is open; onBackPressed uses them
     * to close a panel before it asks to leave the screen.
     */
    var backgroundLayoutVisible = false

    /**
     * Filled by createTempImageFile and read when request 325 returns without a uri.
     */
    var tempImagePath = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Entry here needs an OK result with data, and excludes 5523, 101 and a 325 that carries
        // no uri; those fall to the outer else. A 325 that does carry a uri passes this test and,
        // not being 5522 or 324, is sent to CropActivity.
        if(resultCode == Activity.RESULT_OK && data != null && requestCode != 5523 && !(requestCode == 325 && data.data == null) && requestCode != 101) {
            // The crop flag is checked before any request code, so a cropped image always becomes
            // a sticker whichever code brought it back.
            val isFromCropActivity = data.getBooleanExtra("isFromCropActivity", false)
            if(isFromCropActivity){
                val path = data.getStringExtra("path")
                val sticker = ClipArtView(this, path)
                // New stickers start at alpha 204 (80 percent) and edge length 20, matching the
                // ViewSlot(20, 80) stored next, so the seekbars show the values already applied.
                sticker.setAlpha(mapValue(0, 100, 0, 255,80))
                sticker.imageView.setEdgeLength(20)

                /*Add to parent layout */
                parentLayout.addView(sticker)

                /*add the sticker to corresponding slot lists */
                val slot = ViewSlot(20, 80, sticker)
                // views and slots are appended together so that the same index refers to one
                // sticker in both lists; the seekbar listeners write back through selectedIndex
                // and rely on this pairing.
                stickerHolder.views.add(sticker)
                stickerHolder.slots.add(slot)


                stickerHolder.attachListener(sticker)

            }
            else {

                if (requestCode == 5522) {// from CustomPhotoGallery
                    val imagePath = data.getStringExtra("imagePath")

                    // The transparent filter removes any tint left by onColorPreview before the
                    // new background is shown.
                    bgImage.setColorFilter(
                            resources.getColor(R.color.transparentcolor)
                    )

                    val galleryUri = imagePath

                    Glide.with(this).load(
                            galleryUri
                    ).into(bgImage)
                } else if (requestCode == 324) {
                    // The extra is a JSON list of paths, parsed with a lenient Gson; only the
                    // first path becomes a sticker. If the extra is missing the list stays null
                    // and so does path.
                    val selectedImages = data.getStringExtra("selectedImages")
                    var selectedImgsList: MutableList<String>? = null
                    if (selectedImages != null) {
                        val gson = GsonBuilder()
                        gson.setLenient()
                        selectedImgsList = gson.create().fromJson(selectedImages, ImagePathList().type)
                    }


                    val path = selectedImgsList?.get(0)
                    val sticker = ClipArtView(this, path)
                    sticker.setAlpha(mapValue(0, 100, 0, 255,80))
                    sticker.imageView.setEdgeLength(20)

                    /*Add to parent layout */
                    parentLayout.addView(sticker)

                    /*add the sticker to corresponding slot lists */
                    val slot = ViewSlot(20, 80, sticker)
                    stickerHolder.views.add(sticker)
                    stickerHolder.slots.add(slot)

                    stickerHolder.attachListener(sticker)
                }
                else{
                    // Any other OK result with data goes to CropActivity with the file path of its
                    // Uri as "path". Its result comes back marked isFromCropActivity.
                    val newIntent = Intent(this, CropActivity::class.java)
                    // FilePathResolver turns the returned content uri into a file path, since
                    // CropActivity reads a path string and not a uri.
                    newIntent.putExtra("path", FilePathResolver.getPath(this, data.data))
                    newIntent.putExtra("fromHome", false)
                    startActivityForResult(newIntent, 111)
                }
            }
        }
        else{
            // Camera results arrive here: 5523 with or without data, 325 without a uri. For 325 the
            // photo path comes from tempImagePath, so createTempImageFile must run before that
            // capture starts.
            if(resultCode == Activity.RESULT_OK && requestCode == 325) { //when data is NULL and requestCode is 325
                /*The above case implies that user has clicked a picture from Camera. */
                val path = tempImagePath
                val sticker = ClipArtView(this, path)

                sticker.setAlpha(mapValue(0, 100, 0, 255,80))
                sticker.imageView.setEdgeLength(20)

                /*Add to parent layout */
                parentLayout.addView(sticker)

                /*add the sticker to corresponding slot lists */
                val slot = ViewSlot(20, 80, sticker)
                stickerHolder.views.add(sticker)
                stickerHolder.slots.add(slot)

                stickerHolder.attachListener(sticker)
            }
            else if(resultCode == Activity.RESULT_OK && requestCode == 5523){ //camera da URI
                // The path comes from cameraImageUri, set before the capture, because the camera
                // writes to the file it was given and the returned intent is not read here.
                val imagePath = FilePathResolver.getPath(this, cameraImageUri)
                bgImage.setColorFilter(
                    resources.getColor(R.color.transparentcolor)
                )

                val galleryUri = imagePath

                Glide.with(this).load(
                    galleryUri
                ).into(bgImage)
            }
            else if(resultCode == Activity.RESULT_OK && requestCode == 101) {
                // Passes the OK result back to this screen's caller and closes it.
                setResult(Activity.RESULT_OK)
                finish()
            }
            else{
                // This code is checked whatever the result code was, so request 1213 also clears
                // the background tint when it is cancelled.
                if(requestCode==1213){
                    bgImage.setColorFilter(
                        resources.getColor(R.color.transparentcolor)
                    )

                    Glide.with(this).asDrawable().load("")
                        .into(bgImage)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.editor_photos_editor_activity)

        // The title and up arrow are set on the toolbar once it is installed;
        // onOptionsItemSelected finishes the screen when home is pressed.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setTitle("Blender")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)


        /*Recycler View of Background Layout */
        backgroundRecycler = findViewById(R.id.recyclerView_bg)

        loadingProgressLL = findViewById(R.id.loadingProgressLL)

        mainTabLayout = findViewById(R.id.maintablayout)
        nativeAdView = findViewById(R.id.nativeAdView)
        bgImage = findViewById(R.id.bg_image)

        // The native banner view is handed to the application object to be filled.
        MyApplication.loadNativeBanner(nativeAdView)


        mainEditLayout = findViewById(R.id.mainEditLayout)
        mainBackgroundLayout = findViewById(R.id.mainBackgroundLayout)

        /*Apply Btn */
        applyBtn = findViewById(R.id.applyBtn)
        applyBtn.setOnClickListener(ToolbarClickListener(this, 0))

        parentLayout = findViewById(R.id.mainLayout)

        seekBarOpacity = findViewById(R.id.seekbar_opacity)
        seekbarFade = findViewById(R.id.seekbar_fade)



        // imageName picks one of the bundled backgrounds n1 to n20; any other name leaves imageID
        // null, and that null is still passed to Glide.
        if(intent.hasExtra("imageName")){
            var imageName = intent.getStringExtra("imageName")
            var imageID: Drawable?
            when(imageName) {
                "n1"  -> {imageID = getResources().getDrawable(R.drawable.n1)}
                "n2"  -> {imageID = getResources().getDrawable(R.drawable.n2)}
                "n3"  -> {imageID = getResources().getDrawable(R.drawable.n3)}
                "n4"  -> {imageID = getResources().getDrawable(R.drawable.n4)}
                "n5"  -> {imageID = getResources().getDrawable(R.drawable.n5)}
                "n6"  -> {imageID = getResources().getDrawable(R.drawable.n6)}
                "n7"  -> {imageID = getResources().getDrawable(R.drawable.n7)}
                "n8"  -> {imageID = getResources().getDrawable(R.drawable.n8)}
                "n9"  -> {imageID = getResources().getDrawable(R.drawable.n9)}
                "n10" -> {imageID = getResources().getDrawable(R.drawable.n10)}
                "n11" -> {imageID = getResources().getDrawable(R.drawable.n11)}
                "n12" -> {imageID = getResources().getDrawable(R.drawable.n12)}
                "n13" -> {imageID = getResources().getDrawable(R.drawable.n13)}
                "n14" -> {imageID = getResources().getDrawable(R.drawable.n14)}
                "n15" -> {imageID = getResources().getDrawable(R.drawable.n15)}
                "n16" -> {imageID = getResources().getDrawable(R.drawable.n16)}
                "n17" -> {imageID = getResources().getDrawable(R.drawable.n17)}
                "n18" -> {imageID = getResources().getDrawable(R.drawable.n18)}
                "n19" -> {imageID = getResources().getDrawable(R.drawable.n19)}
                "n20" -> {imageID =getResources().getDrawable(R.drawable.n20)}
                else -> {
                    imageID = null
                }
            }



            // Glide loads the drawable into bgImage with every disk cache strategy enabled.
            Glide.with(this).asDrawable().load(imageID as Any?).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(bgImage)

        }


        // Each entry gives an image resource, a label, a flag and a second resource; the adapter
        // receives this activity as its listener for item events.
        val backgroundItemList: ArrayList<Any> = ArrayList()

        /*Load Background List */
        backgroundItemList.add(BackgroundItem(R.drawable.blender_camera, "BG camera", true, R.drawable.blender_camera))
        backgroundItemList.add(BackgroundItem(R.drawable.black_bg, "BG 15", true, R.drawable.black_bg))
        backgroundItemList.add(BackgroundItem(R.drawable.white_bg, "BG 16", true, R.drawable.white_bg))
        backgroundItemList.add(BackgroundItem(R.drawable.blender_colors, "BG 14", false,  R.drawable.blender_colors))
        backgroundItemList.add(BackgroundItem(R.drawable.n1, "BG 1", true,  R.drawable.n1))
        backgroundItemList.add(BackgroundItem(R.drawable.n2, "BG 2" ,true, R.drawable.n2))
        backgroundItemList.add(BackgroundItem(R.drawable.n3, "BG 3", true,  R.drawable.n3))
        backgroundItemList.add(BackgroundItem(R.drawable.n4, "BG 4", true,  R.drawable.n4))
        backgroundItemList.add(BackgroundItem(R.drawable.n5, "BG 5", true,  R.drawable.n5))
        backgroundItemList.add(BackgroundItem(R.drawable.n6, "BG 6", true,  R.drawable.n6))
        backgroundItemList.add(BackgroundItem(R.drawable.n7, "BG 7", true,  R.drawable.n7))
        backgroundItemList.add(BackgroundItem(R.drawable.n8, "BG 14", true,  R.drawable.n8))
        backgroundItemList.add(BackgroundItem(R.drawable.n9, "BG 15", true,  R.drawable.n9))
        backgroundItemList.add(BackgroundItem(R.drawable.n10, "BG 16", true,  R.drawable.n10))
        backgroundItemList.add(BackgroundItem(R.drawable.n11, "BG 17",true,  R.drawable.n11))
        backgroundItemList.add(BackgroundItem(R.drawable.n12, "BG 17", true,  R.drawable.n12))
        backgroundItemList.add(BackgroundItem(R.drawable.n13, "BG 18", true,  R.drawable.n13))
        backgroundItemList.add(BackgroundItem(R.drawable.n14, "BG 19", true,  R.drawable.n14))
        backgroundItemList.add(BackgroundItem(R.drawable.n15, "BG 19", true,  R.drawable.n15))
        backgroundItemList.add(BackgroundItem(R.drawable.n16, "BG 20", true,  R.drawable.n16))
        backgroundItemList.add(BackgroundItem(R.drawable.n17, "BG 21", true,  R.drawable.n17))
        backgroundItemList.add(BackgroundItem(R.drawable.n18, "BG 22", true,  R.drawable.n18))
        backgroundItemList.add(BackgroundItem(R.drawable.n19, "BG 23", true,  R.drawable.n19))
        backgroundItemList.add(BackgroundItem(R.drawable.n20, "BG 24", true,  R.drawable.n20))



        /*Load the Background Adapter */
        backgroundAdapter = BackgroundAdapter(this, backgroundItemList, null, this)

        backgroundRecycler!!.adapter = backgroundAdapter
        backgroundRecycler!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // The list is built before the adapter is created, so this refresh only makes sure the
        // first layout pass shows every entry.
        backgroundAdapter!!.notifyDataSetChanged()

        /*Click on the Parent Layout*/
        parentLayout.setOnClickListener(ToolbarClickListener(this, 1))

        /*Linking SeekBars with their change listeners */
        seekbarFade.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            // Stores the fade value as the slot's start and redraws the sticker with that edge
            // length. The slot is written back at selectedIndex so the value is there the next
            // time showEditLayout seeds this seekbar.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                val selected = stickerHolder.getSelectedSlot()
                val view = selected!!.view
                if(view != null){
                    selected.start = progress
                    view.imageView.setEdgeLength(progress)
                    view.imageView.invalidate()
                    stickerHolder.slots.set(stickerHolder.selectedIndex, selected)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //do nothing
            }

        })

        seekBarOpacity.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            // Stores the raw percent as the slot's end and sets alpha from it. Example: progress
            // 50 maps to 127.5, truncated by toInt to 127.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val selected = stickerHolder.getSelectedSlot()
                val view = selected!!.view

                if(view != null){
                    val mappedValue = mapValue(0, 100, 0, 255,progress).toInt()

                    selected.end = progress

                    (view.imageView as ImageView).setAlpha(mappedValue)
                    stickerHolder.slots.set(stickerHolder.selectedIndex, selected)

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // do nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // do nothing
            }

        })

        // Starts with only the tab layout showing and both panel flags false.
        resetEditorLayout()

        // When launched from home with a path, that image is added straight away as the first
        // sticker, with the same defaults as stickers added later.
        if(intent.getBooleanExtra("fromHome", false)){
            pathFromHome = intent.getStringExtra("path");
            if( pathFromHome!=null)
            {
                val path = pathFromHome!!
                val sticker = ClipArtView(this, path)
                sticker.setAlpha(mapValue(0, 100, 0, 255,80))
                sticker.imageView.setEdgeLength(20)

                /*Add to parent layout */
                parentLayout.addView(sticker)

                /*add the sticker to corresponding slot lists */
                val slot = ViewSlot(20, 80, sticker)
                stickerHolder.views.add(sticker)
                stickerHolder.slots.add(slot)


                stickerHolder.attachListener(sticker)
            }

        }
        loadingProgressLL.setBackgroundColor(resources.getColor(R.color.white))

    }

    /**
     * Clearing the selection here means no sticker stays selected while the background panel is
     * open.
     */
    fun showBackgroundLayout(view: View) {
        mainTabLayout!!.visibility = View.GONE
        mainBackgroundLayout!!.visibility = View.VISIBLE
        mainEditLayout!!.visibility = View.GONE
        applyBtn.visibility = View.VISIBLE

        //deselect from stickerHolder
        stickerHolder.clearSelection()

        backgroundLayoutVisible = true
    }

    /**
     * The edit panel opens only when a sticker is selected; otherwise a toast explains why nothing
     * happened.
     */
    fun showEditLayout(view: View){
        if(stickerHolder.getSelectedSlot() != null) {
            mainTabLayout!!.visibility = View.GONE
            mainBackgroundLayout!!.visibility = View.GONE
            mainEditLayout!!.visibility = View.VISIBLE
            applyBtn.visibility = View.VISIBLE

            editLayoutVisible = true

            // Setting progress fires onProgressChanged, which applies the stored start and end to
            // the selected sticker again.
            seekbarFade.progress = stickerHolder.getSelectedSlot()!!.start
            seekBarOpacity.progress = stickerHolder.getSelectedSlot()!!.end
        }
        else{
            Toast.makeText(this, "No Sticker is currently selected!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows a bottom sheet with a camera and a gallery option, each given this activity and the
     * dialog. The local view is the inflated sheet and shadows the clicked view passed in.
     */
    fun showGalleryIntent(view: View){
        /*unselect from stickerHolder */
        stickerHolder.clearSelection()

        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.main_layout_import_dialog, null)
        dialog.setContentView(view)
        dialog.show()

        val camera = view.findViewById<LinearLayout>(R.id.camera)
        camera.setOnClickListener(CameraClickListener(this, dialog))

        val gallery = view.findViewById<LinearLayout>(R.id.gallery)
        gallery.setOnClickListener(ActionClickListener2(this, dialog))

        dialog.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }

    /*Launches the camera, writing the photo to a new file in the external cache */
    override fun onCameraClick() {
        // The output file sits in the external cache with a millisecond timestamp as its name, so
        // each capture gets a new file. The uri passed to the camera comes from FileProvider,
        // whose authority must match the provider declared for this package.
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        intent.addFlags(1)
        cameraImageUri = Uri.fromFile(File(externalCacheDir, System.currentTimeMillis().toString() + ".jpg"))
        intent.putExtra("output", FileProvider.getUriForFile(this, "$packageName.provider", File(cameraImageUri!!.path!!)))
        startActivityForResult(intent, 5523)
    }

    override fun onPositionChanged(position: Int) {
    }

    /**
     * Tints the background with the previewed color; the transparent filter set on later
     * background loads removes this tint.
     */
    override fun onColorPreview(position: Int, color: Int) {
        bgImage.setColorFilter(
                color
        )
    }

    override fun canPickColor(): Boolean {
        return true
    }

    /**
     * Opens the gallery picker under request 5522, whose result is loaded into bgImage as the new
     * background.
     */
    override fun onCancel() {
        val intent = Intent(this, GalleryPickPhotosActivity::class.java)
        intent.putExtra("from", "landscapeActivity")
        startActivityForResult(intent, 5522)
    }

    /**
     * Back works in two steps: with a panel open it returns to the tab layout, and from the tab
     * layout it asks for confirmation through DialogClickListener.
     */
    override fun onBackPressed() {
        if(editLayoutVisible || backgroundLayoutVisible){ //show initial tab layout
            resetEditorLayout()
        }
        else{
            AlertDialog.Builder(this)
                    .setTitle("Note")
                    .setMessage("Are you sure you want to go back?")
                    .setPositiveButton("Yes", DialogClickListener(this, 0))
                    .setNegativeButton("No", DialogClickListener(this, 1))
                    .create()
                    .show()
        }
    }

    /*function to create a temporary file used for camera operations only */
    fun createTempImageFile(): File {

        // The name is fixed, so every call refers to the same temp.jpg, and createNewFile leaves
        // an existing file as it is. The path is stored in tempImagePath for the request 325
        // result.
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        val file = File(
                storageDir.toString() + "/temp.jpg"
        )

        file.createNewFile()

        val filePath = file.absolutePath
        tempImagePath = filePath

        return file
    }

    /**
     * Resets to the starting state: tab layout shown, the other panels and the apply button
     * hidden, both flags cleared.
     */
    fun resetEditorLayout() {
        /*the main tab layout becomes visible, coupled with the fact the other layouts backgroundID changed to GONE   */
        mainTabLayout!!.visibility = View.VISIBLE
        mainBackgroundLayout!!.visibility = View.GONE
        mainEditLayout!!.visibility = View.GONE
        applyBtn.visibility = View.GONE

        editLayoutVisible = false
        backgroundLayoutVisible = false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.editor_menu, menu)
        // The save item uses a custom action view, and clicks on that view do not reach
        // onOptionsItemSelected, so the listener is attached to the view directly.
        val menuItem = menu.findItem(R.id.action_save)
        // get the action view
        val actionView = menuItem.actionView
        // set the click listener
        actionView!!.setOnClickListener(ToolbarClickListener(this, 2))

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The toolbar's up arrow closes the screen without the back confirmation dialog.
            android.R.id.home -> finish()
        }

        return super.onOptionsItemSelected(item)
    }

}
