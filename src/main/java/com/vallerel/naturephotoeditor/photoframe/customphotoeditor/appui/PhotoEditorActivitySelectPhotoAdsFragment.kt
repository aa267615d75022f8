/*
 * Lets the user collect image paths from a gallery fragment hosted in frame_container and returns
 * them to the caller. Picks arrive through onImageSelected and leave through onRemove. Both change
 * selectedImages, refresh the horizontal adapter and rewrite the count label. The intent sets the
 * limit and whether fewer picks are allowed. The selection survives recreation through the
 * saved-instance bundle. The Done menu item returns the list with RESULT_OK once enough images are
 * chosen.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui

import app.editor.adapters.SelectedPhotoAdapter
import adtypes.BannerPosition
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import activities.BaseEditorActivity
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.R
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView
import app.ui.AlbumImageFragment
import app.ui.GalleryFragment

class PhotoEditorActivitySelectPhotoAdsFragment : BaseEditorActivity(),
    SelectedPhotoAdapter.OnPhotoRemovedListener,
    AlbumImageFragment.OnImageSelectedListener {

    /**
     * This is the list handed to SelectedPhotoAdapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    val selectedImages: ArrayList<String> = ArrayList()
    var photoAdapter: SelectedPhotoAdapter? = null
    /**
     * Defaults to 0 when the caller omits "imageCount". In that case nothing can be added, because
     * 0 == 0 at the limit check. Done then returns an empty list, because 0 < 0 is false.
     */
    var imageLimit: Int = 0

    var imageCountView: TextView? = null
    var selectPhotoMessage: String? = null
    /**
     * When true, the prompt shows no target count and Done accepts fewer images than imageLimit.
     */
    var maxImageCountReached: Boolean = false
    var limitReachedMessage: String? = null
    /**
     * Default back handling only applies while GalleryFragment is on top. Any other fragment is
     * popped to return to the previous one.
     */
    override fun onBackPressed() {
        val fragment = fragmentManager.findFragmentById(R.id.frame_container)

        if (fragment is GalleryFragment) {
            onBackPressedDispatcher.onBackPressed()

        } else {
            fragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_choose_pic_activity)
        val favouriteAdContainer: HnativeBannerView = findViewById(R.id.adsLayout)
        MyApplication.loadNativeBanner(favouriteAdContainer)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.title = "Gallery"
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        imageLimit = intent.getIntExtra("imageCount", 0)
        maxImageCountReached = intent.getBooleanExtra("isMaxImageCount", false)
        // Restored before the adapter and label are built, so both show the earlier selection
        // straight away.
        savedInstanceState?.getStringArrayList("selectedImages")?.let { selectedImages.addAll(it) }

        val recyclerView = findViewById<RecyclerView>(R.id.selectedImageRecyclerView)
        imageCountView = findViewById(R.id.imageCountView)

        selectPhotoMessage = if (!maxImageCountReached) {
            String.format(
                (getString(R.string.please_select_photo)),
                imageLimit
            )
        } else {
            getString(R.string.please_select_photo_without_counting)
        }

        // The running count is appended in brackets. For example, two picks give the prompt text
        // followed by "(2)".
        imageCountView!!.text = "$selectPhotoMessage(${selectedImages.size})"
        limitReachedMessage = String.format(
            (getString(R.string.you_need_photo)),
            imageLimit
        )

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        photoAdapter = SelectedPhotoAdapter(selectedImages, this)
        recyclerView.adapter = photoAdapter
        // On recreation the fragment manager restores the hosted fragment itself. Replacing it
        // again would discard the restored fragment.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.frame_container, GalleryFragment()).commit()
        }
        val bannerAdView = findViewById<FrameLayout>(R.id.bannerAdView)
        MyApplication.loadBannerAdWithType(bannerAdView, BannerPosition.H_MOP_UP)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("selectedImages", selectedImages)
    }

    override fun onImageSelected(image: String) {
        // With imageLimit 3 and three paths chosen, the fourth pick only shows the toast. A path
        // already in the list is added again as a separate entry.
        if (selectedImages.size == imageLimit) {
            Toast.makeText(this, limitReachedMessage, Toast.LENGTH_SHORT).show()
        } else {
            selectedImages.add(image)
            photoAdapter!!.notifyDataSetChanged()
            imageCountView!!.text = selectPhotoMessage + "(" + selectedImages.size + ")"
        }
    }

    override fun onRemove(image: String) {
        // ArrayList.remove drops only the first matching entry, so one of two identical paths
        // stays selected.
        selectedImages.remove(image)
        photoAdapter!!.notifyDataSetChanged()
        imageCountView!!.text = selectPhotoMessage + "(" + selectedImages.size + ")"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_gallery, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val i = item.itemId
        if (i == R.id.action_done) {
            // With imageLimit 3 and two picks, Done shows the prompt unless maxImageCountReached
            // is true. In that case the two picks are returned.
            if (selectedImages.size < imageLimit && !maxImageCountReached) {
                Toast.makeText(
                    this, selectPhotoMessage, Toast.LENGTH_SHORT
                ).show()
            } else {
                val data = Intent()
                data.putExtra("selectedImages", selectedImages)
                // The chosen paths are returned under "selectedImages".
                setResult(RESULT_OK, data)
                finish()
            }
            return true
        }
        // Other items, such as the home-as-up arrow enabled in onCreate, go to the superclass.
        return super.onOptionsItemSelected(item)
    }
}
