/*
 * Handles the clicks of the picture list's action buttons, with one listener instance per button
 * chosen by the action code: 0 asks to delete the selected pictures, 1 toggles select-all, and any
 * other value shares the selected files. Every branch reads the activity's selection adapter and
 * allPictures list, so both must be set before a click; positions from the selection index
 * allPictures, and each picture's fontPath holds its file path.
 */
package app.callbacks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityFolderPictures
import java.io.File

class PictureActionListener(
    private val activity: MainActivityFolderPictures,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (action == 0) {
            // Delete Clicked
            if (activity.selection!!.selectedPositions.size > 0) {
                val alertDialogBuilder = AlertDialog.Builder(
                    activity
                )
                val alertDialog: AlertDialog
                // The wording follows selectedCount: 1 gives "this image", 3 give "these images";
                // the Yes button hands the deletion to DialogClickListener.
                val msg: String = if (activity.selection!!.selectedCount > 1) {
                    "Do you want to delete these images?"
                } else {
                    "Do you want to delete this image?"
                }
                alertDialogBuilder.setMessage(msg)
                alertDialogBuilder.setPositiveButton("Yes", DialogClickListener(activity))
                alertDialogBuilder.setNegativeButton("No", DismissDialogListener.instance)
                alertDialog = alertDialogBuilder.create()
                alertDialog.show()
            } else {
                Toast.makeText(activity, "Please select images", Toast.LENGTH_SHORT).show()
            }
        } else if (action == 1) {
            // Select All: Clicked
            if (activity.allSelected) {
                // Reached when allSelected is true: the selection is cleared first and every index
                // is then toggled once, so each toggle starts from a cleared state; the label then
                // reads Deselect All and the flag turns false for the next click.
                activity.selection!!.clearSelection()
                for (i in activity.allPictures!!.indices) {
                    activity.toggleItemSelection(i)
                    activity.selectAllAction.text = "Deselect All"
                }
                activity.selection?.notifyDataSetChanged()
                activity.allSelected = false
            } else {
                activity.allSelected = true
                for (i in activity.allPictures!!.indices) {
                    activity.toggleItemSelection(i)
                    activity.selectAllAction.text = "Select All"
                    activity.actionMode!!.title = "0 items selected"
                    activity.actionMode!!.finish()
                }
                // Whatever the toggles above did, the selection is cleared here, so this branch
                // always ends with nothing selected; with an empty list the loop never runs and
                // the action mode is left as is.
                activity.selection!!.clearSelection()
                activity.selection!!.notifyDataSetChanged()
            }
        } else {
            // Share Clicked
            if (activity.selection!!.selectedPositions.size > 0) {
                val uriImages: ArrayList<Uri> = ArrayList()
                // Positions are walked from last to first; FileProvider needs the authority
                // packageName plus ".provider" to match a provider the app declares, or
                // getUriForFile throws.
                for (i in activity.selection!!.selectedPositions.size - 1 downTo 0) {
                    val f = File(activity.allPictures!![activity.selection!!.selectedPositions[i]].fontPath!!)
                    uriImages
                        .add(
                            FileProvider.getUriForFile(
                                activity,
                                activity.packageName
                                        + ".provider", f
                            )
                        )
                }
                val share = Intent(Intent.ACTION_SEND_MULTIPLE)
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                share.type = "image/*"
                share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriImages)
                activity.startActivityForResult(
                    Intent.createChooser(
                        share, if (activity.selection!!.selectedCount > 1)
                            "Share Images Using"
                        else
                            "Share Image Using"
                    ),
                    106
                )
            } else {
                Toast.makeText(activity, "Please select images", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
