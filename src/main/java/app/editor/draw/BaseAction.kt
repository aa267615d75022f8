/*
 * Base for editor tools that each supply a bottom menu view to the host image-processing activity.
 * The superclass init runs initialize() and then createView() before any subclass property
 * initializers, so overrides see subclass fields at their defaults. show and hide both go through
 * setActive. attachToActivity makes this the current action, deactivates the previously attached
 * one and installs this menu, and the attached flag is saved and restored under a key built from
 * the action name. startAsyncTask writes the activity's bitmap to the pictures folder off the main
 * thread and returns the file as the activity result.
 */
package app.editor.draw

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import config.DisplayUtil
import app.editor.action.EditorAction
import app.storage.FileUtils
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

abstract class BaseAction(
    @JvmField var activity: ImageProcessingActivity
) : EditorAction {
    @JvmField var menuView: View? = null
    @JvmField var attached: Boolean = false

    /**
     * Order matters here: initialize() runs first, so any setup a subclass does there is already
     * done when createView() builds the menu.
     */
    init {
        this.initialize()
        this.menuView = this.createView()
    }

    open fun initialize() {}


    abstract fun createView(): View
    open fun onDestroy() {}


    override fun show() {
        this.setActive(true)
    }

    override fun hide() {
        this.setActive(false)
    }

    abstract fun deactivate()

    abstract fun setActive(active: Boolean)
    abstract fun getActionName(): String

    /**
     * If the key is absent, the current value of attached is kept; actions that return the same
     * name share one saved flag.
     */
    open fun restoreState(bundle: Bundle) {
        this.attached = bundle.getBoolean(
            "com.lab.editor.pipcamera.library.photo_editor.actions." + this.getActionName() + ".mAttached",
            this.attached
        )
    }

    open fun saveState(bundle: Bundle) {
        bundle.putBoolean(
            "com.lab.editor.pipcamera.library.photo_editor.actions." + this.getActionName() + ".mAttached",
            this.attached
        )
    }

    /**
     * currentAction is set in every case, but the previous action is only deactivated and the
     * bottom menu only replaced when this action has a menu view.
     */
    open fun attachToActivity() {
        val arguments = Bundle()
        arguments.putString("actionName", this.getActionName())
        this.activity.currentAction = this
        if (this.menuView != null) {
            if (this.activity.previousAction != null) {
                this.activity.previousAction!!.deactivate()
                this.activity.previousAction!!.attached = false
            }

            this.activity.attachBottomMenu(this.menuView!!)
            // Recording this as previousAction lets the next attachToActivity call deactivate it
            // and clear its attached flag.
            this.activity.previousAction = this
            this.attached = true
        }
    }

    // Saves the edited bitmap in the background and returns it to the caller as the activity result.
    fun startAsyncTask() {
        // The menu is refreshed on the main thread first, the file work runs on IO, and the result
        // is delivered back on Main.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                this@BaseAction.activity.refreshMenu()
                this@BaseAction.activity.setMenuVisible(true)
            }
            val savedFile = withContext(Dispatchers.IO) {
                val tempPath = this@BaseAction.activity.tempImagePath
                // Cleanup runs only when the activity reports a temporary image. It removes that
                // file, a sibling whose last four characters are replaced by "_white.jpg", and a
                // same-named file in the cache directory. For example, /x/a.jpg also removes
                // /x/a_white.jpg.
                if (this@BaseAction.activity.hasTempImage && tempPath != null && tempPath.isNotEmpty()) {
                    val file = File(tempPath)
                    file.delete()
                    val defaultCrop = tempPath.substring(0, tempPath.length - 4) + "_white.jpg"
                    val defaultCropFile = File(defaultCrop)
                    defaultCropFile.delete()
                    File(DisplayUtil.cachePath, file.name).delete()
                }

                val time = System.currentTimeMillis()
                val tempDirectory = ContextWrapper(this@BaseAction.activity.applicationContext)
                val directory = tempDirectory.getDir(Environment.DIRECTORY_PICTURES, 0)
                val imageName = "Img-$time.jpg"
                val destFile = File(FileUtils.getPicturesPath(), imageName)
                val dir = directory.parentFile
                if (dir != null && !dir.exists()) {
                    dir.mkdirs()
                }

                try {
                    val out = FileOutputStream(destFile)
                    // use closes the stream even if compress throws. The exception then reaches
                    // the catch, which yields null.
                    out.use {
                        this@BaseAction.activity.getBitmap()
                            .compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                    // Recycling frees the bitmap's pixels, so it must come only after compress has
                    // finished writing.
                    this@BaseAction.activity.getBitmap().recycle()
                    System.gc()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@withContext null
                }
                destFile
            }

            withContext(Dispatchers.Main) {
                // A null result from a failed write leaves the activity open with no result set.
                if (savedFile != null) {
                    val intent = Intent()
                    intent.data = Uri.fromFile(savedFile)
                    intent.putExtra("editedImage", savedFile.absolutePath)
                    // The result carries both the file URI and its absolute path.
                    this@BaseAction.activity.setResult(Activity.RESULT_OK, intent)
                    this@BaseAction.activity.finish()
                }
            }
        }
    }
}
