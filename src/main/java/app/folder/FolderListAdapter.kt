/*
 * Turns a mutable list of TextSettings records into a RecyclerView of folder rows. Each row shows
 * the record's fontPath as its title, its strokeWidth as an image count and its text as a
 * thumbnail file path. Taps, long presses and the option button go to listener objects built from
 * the adapter and the row position. A SparseBooleanArray keyed by position holds the multi-select
 * state, which onBindViewHolder draws as a tinted overlay. Renaming opens a dialog whose positive
 * button hands off to a separate listener. Deleting runs a background task, then drops the
 * matching records from the list and redraws it.
 */
package app.folder

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SoftInputDialogClickListener
import app.tasks.DeleteFolderTask
import com.vallerel.naturephotoeditor.photoframe.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import models.TextSettings
import java.io.File

class FolderListAdapter(
    val folders: MutableList<TextSettings>,
    @JvmField val context: Context,
    @JvmField var listener: OnFolderActionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the positions of selected rows. A key exists only while its row is selected, so size()
     * is the selection count and binding reads get(position, false).
     */
    val selectedItems = SparseBooleanArray()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.editor_list_item_view_folder, parent, false)
        return FolderViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val playlist = folders[position]
        val viewHolder = holder as FolderViewHolder
        // The title comes from fontPath and the count line from strokeWidth; a strokeWidth of 12
        // renders as "12 images".
        viewHolder.titleView.text = playlist.fontPath
        viewHolder.countView.text = "${playlist.strokeWidth} images"

        val path = playlist.text
        // The record's text is used as a thumbnail path only when it is non-null and the file
        // exists on disk; otherwise the placeholder drawable itself is loaded.
        val request = when {
            path != null && File(path).exists() -> {
                Glide.with(context)
                    .load(path)
            }

            else -> {
                Glide.with(context)
                    .load(R.drawable.folder_placeholder_icon)

            }
        }
        // Skipping the memory cache means a rebind does not reuse an in-memory copy of the image.
        request.centerCrop()
            .skipMemoryCache(true)
            .placeholder(R.drawable.folder_placeholder_icon)
            .into(viewHolder.thumbView)
        // Selected rows get an activated-colour overlay and hide the option button. Unselected
        // rows are set back to transparent explicitly because a holder can be rebound after being
        // tinted.
        if (selectedItems.get(position, false)) {
            // View.setForeground only exists from API 23 (M), so older devices tint the background
            // instead, which replaces whatever background the layout set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.parentView
                    .foreground = ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.colorControlActivated
                    )
                )
            } else {
                viewHolder.parentView
                    .background = ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        R.color.colorControlActivated
                    )
                )
            }
            viewHolder.optionButton.visibility = View.GONE
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                viewHolder.parentView
                    .foreground = ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
            } else {
                viewHolder.parentView
                    .background = ColorDrawable(
                    ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                    )
                )
            }
            viewHolder.optionButton.visibility = View.VISIBLE
        }

        // Each listener captures the position at bind time, so a row must be rebound after
        // positions shift for its clicks to target the right record.
        viewHolder.parentView.setOnClickListener(
            FolderItemClickListener(
                this@FolderListAdapter,
                position
            )
        )
        viewHolder.parentView.setOnLongClickListener(
            FolderItemLongClickListener(
                this@FolderListAdapter,
                position
            )
        )
        viewHolder.optionButton.setOnClickListener(
            FolderItemClickListener(
                this@FolderListAdapter,
                position,
                1
            )
        )
    }

    /**
     * A full refresh is used because any row may currently carry the selection tint.
     */
    fun clearSelection() {
        this.selectedItems.clear()
        notifyDataSetChanged()
    }

    val selectedCount: Int
        get() {
        return this.selectedItems.size()
    }

    /**
     * Toggling row 2 twice first adds key 2 and then deletes it, leaving the array empty; only row
     * 2 is redrawn each time.
     */
    fun toggleSelection(position: Int) {
        if (selectedItems.get(position, false)) selectedItems.delete(position) else selectedItems.put(position, true)
        notifyItemChanged(position)
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so the list is ascending: toggling 5 and then 1
     * yields [1, 5].
     */
    fun getSelectedPositions(): List<Int> {
        val positions: MutableList<Int> =
            java.util.ArrayList(this.selectedItems.size())
        for (i in 0 until this.selectedItems.size()) {
            positions.add(this.selectedItems.keyAt(i))
        }
        return positions
    }

    /**
     * The context must be an Activity because of the cast used to get its layout inflater. The
     * keyboard is forced open before the dialog shows, and the Cancel listener is given the input
     * manager together with SHOW_FORCED.
     */
    fun showRenameDialog(position: Int) {
        val folders =
            this@FolderListAdapter.folders[position]
        val alertDialogBuilder: AlertDialog.Builder =
            AlertDialog.Builder(context)
        val inflater: LayoutInflater =
            (context as Activity).layoutInflater
        val dialogView: View =
            inflater.inflate(R.layout.layout_create_playlist_dialog, null)
        alertDialogBuilder.setView(dialogView)
        val nameInput: EditText =
            dialogView.findViewById<View>(R.id.et_playlist_name) as EditText
        nameInput.setText(folders.fontPath)
        nameInput.requestFocus()
        val inputManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        alertDialogBuilder.setPositiveButton(
            "Rename",
            RenameFolderClickListener(
                nameInput,
                folders,
                this@FolderListAdapter,
                position,
                inputManager
            )
        )
        alertDialogBuilder.setNegativeButton(
            "Cancel",
            SoftInputDialogClickListener(
                inputManager,
                InputMethodManager.SHOW_FORCED
            )
        )

        val alertDialog: AlertDialog = alertDialogBuilder.create()
        // Outside taps do not dismiss the dialog, so it is closed through its two buttons.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    /**
     * The folder id, stored in textColor, is read before the IO call. When the call returns, every
     * record with that id is removed, not just the one at position, and the whole list is redrawn.
     */
    fun deleteFolder(position: Int) {
        CoroutineScope(Dispatchers.Main)
            .launch {
                val folderId = this@FolderListAdapter.folders[position].textColor
                withContext(Dispatchers.IO) {
                    DeleteFolderTask(
                        folderId = folderId
                    )
                }
                folders.removeAll { it.textColor == folderId }
                notifyDataSetChanged()
            }
    }

    override fun getItemCount() = folders.size

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    override fun getItemViewType(position: Int) = position

    /**
     * Callbacks that receive the adapter position of a tapped or long-pressed row.
     */
    interface OnFolderActionListener {
        fun onFolderClick(position: Int)
        fun onFolderLongClick(position: Int)
    }

    /**
     * Looks up the row's views once per inflated item, so binding needs no findViewById calls.
     */
    class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_playlist_name)
        val countView: TextView = itemView.findViewById(R.id.tv_image_count)
        val thumbView: ImageView = itemView.findViewById(R.id.folder_thumb)
        val parentView: View = itemView.findViewById(R.id.lyt_parent)
        val optionButton: ImageButton = itemView.findViewById(R.id.optionBtn)
    }

}
