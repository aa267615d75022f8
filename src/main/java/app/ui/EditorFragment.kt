/*
 * Base fragment for editor screens that starts picker, camera, text and image-processing
 * activities under numeric request codes, then routes each result to an open hook that is empty
 * here and meant to be overridden. The title is chosen from the concrete subclass type and pushed
 * to the host activity, and to its action bar on AppCompat hosts, on attach and again on start.
 * currentPhotoPath is shared between calls: createImageFile sets it before the camera launches,
 * and the 997 result reads it back. Most launchers first check isReady and do nothing when the
 * fragment is detached.
 */
package app.ui

import android.app.Activity
import android.app.Fragment
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.vallerel.naturephotoeditor.photoframe.R
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityAdsFragmentAddTextItem
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityAdsFragmentDown
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class EditorFragment : Fragment() {
    @JvmField var activity : Activity? = null
    var title : String? = null
    /**
     * Absolute path of the last file made by createImageFile, kept so a camera result without data
     * can still find the photo.
     */
    private var currentPhotoPath : String? = null
    
    /**
     * Each hook is called from onActivityResult for one request code: 994, 995, 999, 993, 996,
     * 1000 and 992 in declaration order.
     */
    open fun onImageReplaced(uri : Uri?) {}
    open fun onSingleImageChosen(background : Uri?) {}
    open fun onProcessedImage(uri : Uri?) {}
    open fun onBackgroundsPicked(uris : Array<Uri>?) {}
    open fun onStickersPicked(uris : Array<Uri>?) {}
    open fun onTextAdded(text : String?, color : Int, font : String?) {}
    open fun onTextItemEdited(text : String?, color : Int , font : String? ) {}
    
    fun updateTitle() {
        // Checks run in order and the first match wins; a subclass matching none keeps its stored
        // title, which is still re-applied below.
        title = if(this is MainEditorFragment) {
           "Scrap Book"
        } else if(this is FrameChooserFragment) {
            getString(R.string.select_frame)
        } else if (this is CollageFrameFragment) {
            getString(R.string.create_frame)
        } else if(this is ColorPickerController) {
            getString(R.string.select_color)
        } else {
            // other fragments keep their current title
            title
        }
        setActionBarTitle(title)
    }

    /**
     * Re-applies the title on every start, not only on the first attach.
     */
    override fun onStart() {
        super.onStart()
        updateTitle()
    }

    override fun onAttach(a : Activity) {
        super.onAttach(a)
        activity = a
        // activity must be set before updateTitle, because setActionBarTitle dereferences
        // it.
        updateTitle()
    }
    
    fun setActionBarTitle(title : String?) {
        // The title is stored even while detached, so a later updateTitle on an unmatched subclass
        // pushes it once attached.
        this.title = title
        // only touch the host activity while attached
        if(isReady()) {
           activity!!.setTitle(title)
           // A host that is not an AppCompatActivity only gets Activity.setTitle.
           if(activity is AppCompatActivity) {
                val bar = (activity as AppCompatActivity).supportActionBar
                bar?.title = this.title
            }
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // The timestamp only has second precision; createTempFile inserts its own random part
        // between prefix and suffix, giving names like IMG_<timestamp>_<random>.jpg, so two shots
        // in the same second do not collide.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "IMG_${timeStamp}_"
        // getExternalFilesDir can return null, in which case createTempFile falls back to the
        // default temporary-file directory.
        val storageDir: File? = getActivity()!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir      /* directory */
        ).apply {
            // Side effect the camera result relies on: the path is remembered before the camera is
            // launched.
            currentPhotoPath = absolutePath
        }
    }

    fun openGalleryPicker() {
        // Passed to the picker as extras; its result comes back under 993 as a JSON string of
        // paths.
        val imageCount = 20
        val isMaxImageCount = true
        
        val galleryIntent = Intent(activity, PickPhotosActivity::class.java).apply {
            putExtra("imageCount", imageCount)
            putExtra("isMaxImageCount", isMaxImageCount)
        }
        startActivityForResult(galleryIntent, 993)
    }

    fun openImageEditor(uri : Uri?) {
        if(!isReady()) { return }
        // The result comes back under 994 and its data Uri, possibly null, goes to
        // onImageReplaced.
        startActivityForResult(Intent(activity, ImageProcessingActivity::class.java).apply { putExtra("imageUri", uri) } , 994);
    }

    fun openBackgroundPicker() {
        if(!isReady()) return
        val photoEditorActivityIntent = Intent(activity , PhotoEditorActivityAdsFragmentDown::class.java)
        // The same activity serves stickers with "sticker" and code 996; "packageType" picks the
        // mode.
        photoEditorActivityIntent.putExtra("packageType","background")
        startActivityForResult(photoEditorActivityIntent , 995)
    }

    override fun onActivityResult(requestCode : Int , resultCode : Int , data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. Results without data are ignored except for a camera shot,
        // which is read from the file it was written to.
        if(requestCode == 997 && resultCode == Activity.RESULT_OK && data == null) {
            currentPhotoPath?.let { openImageProcessing(Uri.fromFile(File(it)) , true) }
        }
        if(resultCode == Activity.RESULT_OK && data != null) {
            when(requestCode) {
                // picked a background
                995-> {
                    val selectedImg : ArrayList<String>?= data.getStringArrayListExtra("selectedImages")
                    // Only the first selected path is used; a null or empty list is ignored.
                    if(selectedImg != null && selectedImg.size > 0)
                        onSingleImageChosen(Uri.fromFile(File(selectedImg[0])))
                }
                // picked some stickers
                996-> {
                    val stickers : ArrayList<String>? = data.getStringArrayListExtra("selectedImages")
                    if(stickers != null && stickers.size > 0)
                        // Every path becomes a file Uri, keeping the picker's order.
                        onStickersPicked(stickers.map { path -> Uri.fromFile(File(path)) }.toTypedArray())
                }
                // images picked in the gallery, delivered as a JSON list of paths
                993 -> {
                    val selectedImagesJson : String? = data.getStringExtra("selectedImages")
                    val selectedImages : List<*>? = if(selectedImagesJson == null) {
                        null
                    } else {
                        val gsonBuilder = GsonBuilder()
                        // Lenient parsing accepts loosely formed JSON; for example
                        // ["a.jpg","b.jpg"] gives two paths and so two file Uris.
                        gsonBuilder.setLenient()
                        gsonBuilder.create().fromJson<List<*>>(selectedImagesJson, object : TypeToken<List<String>>() {}.type) as List<*>
                    }
                    if(selectedImages != null && selectedImages.isNotEmpty())
                        onBackgroundsPicked(selectedImages.map { str -> Uri.fromFile(File(str as String)) }.toTypedArray())
                }
                994 -> onImageReplaced(data.data)
                // Unlike the camera, an image picked here opens without the extra rotation.
                998 -> {
                    if (data.data != null) {
                        val photoUri = data.data
                        if(photoUri != null) {
                            openImageProcessing(photoUri , false)
                        }
                    }
                }
                // photo taken with the camera
                997-> {
                        // The Uri returned by the camera is preferred; otherwise the file written
                        // through EXTRA_OUTPUT is used, and both open with a 90 degree rotation.
                        val photoUri = data.data ?: currentPhotoPath?.let { Uri.fromFile(File(it)) }
                        if(photoUri != null) {
                            openImageProcessing(photoUri , true)
                        }
                }
                // back from image processing
                999-> {
                    onProcessedImage(data.data)
                }
                // add text
                1000-> {
                    val text : String? = data.getStringExtra("content")
                    val font = data.getStringExtra("font")
                    // A missing color extra falls back to black; text and font may be null and are
                    // passed on as is.
                    val color : Int = data.getIntExtra("color" , Color.BLACK)
                    onTextAdded(text , color , font )
                    
                }
                // edited an existing text item
                992-> {
                    // QuickActionListener starts this request with the same "content", "font" and
                    // "color" extras, prefilled from the selected text item.
                    val text = data.getStringExtra("content")
                    val font = data.getStringExtra("font")
                    val color = data.getIntExtra("color" , Color.BLACK)
                    onTextItemEdited(text, color , font )
                            
                }
            }
                }
            }
            
    fun openStickerPicker() {
        if(!isReady()) return
        val photoEditorActivityIntent = Intent(activity , PhotoEditorActivityAdsFragmentDown::class.java)
        photoEditorActivityIntent.putExtra("packageType","sticker")
        startActivityForResult(photoEditorActivityIntent , 996)
    }
            
    fun openAddTextEditor() {
        if(!isReady()) return
        // The result returns under 1000 and reaches onTextAdded.
        startActivityForResult(Intent(activity , PhotoEditorActivityAdsFragmentAddTextItem::class.java) , 1000)
    }

    fun  openCamera() : Unit {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Ensure that there's a camera activity to handle the intent
            takePictureIntent.resolveActivity(getActivity()!!.packageManager)?.also {
                // Create the File where the photo should go
                val photoFile: File? = try {
                    // If the file cannot be created, the error is printed and the camera is not
                    // started.
                    createImageFile()
                } catch (ex: IOException) {
                    ex.printStackTrace();
                    null
                }
                // Continue only if the File was successfully created
                photoFile?.also {
                    
                    // The authority must match a FileProvider declared by the app; the camera app
                    // writes the full image into this content Uri.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        getActivity()!!,
                        getActivity()!!.packageName + ".provider",
                        it
                    )
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    // Because the output goes to the file, the result may arrive without data,
                    // which is why 997 is handled in both result paths.
                    startActivityForResult(takePictureIntent , 997)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception thrown while setting up the capture ends here and shows the
            // app_not_found message.
            Toast.makeText(activity!!.applicationContext , activity!!.getString(R.string.app_not_found) ,  Toast.LENGTH_SHORT).show()
        }
        return Unit
    }
            
    fun openImageProcessing(photoUri : Uri? , rotate : Boolean) {
        if(!isReady()) return
        val photoEditorIntent = Intent(getActivity() , ImageProcessingActivity::class.java)
        photoEditorIntent.putExtra("imageUri" , photoUri)
        // rotate adds a 90 "rotation" extra; without it the extra is absent, not zero.
        if(rotate) photoEditorIntent.putExtra("rotation" , 90)
        // The processed image returns under 999 and goes to onProcessedImage.
        startActivityForResult(photoEditorIntent , 999)
    }

    // attached to an activity
    fun  isReady() : Boolean {
        // isAdded alone is not enough for the launchers; they also need a non-null host from
        // getActivity().
        return isAdded && getActivity() != null
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the fragment contribute items to the host's options menu.
        setHasOptionsMenu(true)
        // onAttach runs before onCreate, so activity is already set here.
        FirebaseAnalytics.getInstance(activity!!)
    }
}
