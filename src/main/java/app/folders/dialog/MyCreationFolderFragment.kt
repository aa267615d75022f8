/*
 * Shows the user's folders in a RecyclerView and lets them create a folder through a dialog, open
 * a folder, or select several folders for the bottom action bar. onResume calls loadData, which
 * runs in a coroutine. loadData reloads the folders from the repository, deletes image records
 * whose files are gone, stores each folder's remaining image count, sorts the list by fontPath and
 * refreshes the adapter. The shared CreationsViewModel's folders LiveData can also replace the
 * same items list. A long click starts a support action mode and shows the bottom bar, and ending
 * that mode clears the selection; onCreateView must run first because binding and adapter are set
 * there.
 */
package app.folders.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallerel.naturephotoeditor.photoframe.R
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityFolderPictures

import kotlinx.coroutines.launch

import app.folder.FolderListAdapter
import app.callbacks.ActionClickListener2
import app.screens.EditorFragmentFolderBinding
import models.TextSettings
import models.TextStyle
import repository.deleteImageRecord
import repository.loadFolderImages
import repository.loadFolders
import viewmodel.CreationsViewModel

import java.io.File

class MyCreationFolderFragment : Fragment(), FolderListAdapter.OnFolderActionListener {
    lateinit var binding: EditorFragmentFolderBinding
    /**
     * The adapter holds this same list object, so it is always cleared and refilled in place and
     * followed by notifyDataSetChanged rather than reassigned.
     */
    @JvmField var items: MutableList<TextSettings> = ArrayList()
    private var selectedItems: MutableList<TextStyle> = ArrayList()

    /**
     * Reused during loadData to hold the image records of the folder currently being scanned;
     * after the loop it holds the last folder's records.
     */
    var folderImages: MutableList<TextStyle>? = null

    @JvmField var selectAllVisible = true
    @JvmField var adapter: FolderListAdapter? = null
    /**
     * Non-null only while the selection action mode is running; toggleSelection starts it lazily
     * and onDestroyActionMode resets it to null.
     */
    @JvmField var actionMode: ActionMode? = null

    // Ending the action mode (Back, page change, delete) clears the selection and hides the bar
    private val actionModeCallback: ActionMode.Callback? = object : ActionMode.Callback {
        // Returning true lets the mode start with an empty menu; the selection actions live on the
        // bottom bar, so prepare and item-click report nothing handled.
        override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
        override fun onDestroyActionMode(mode: ActionMode) {
            adapter!!.clearSelection()
            actionMode = null
            selectionMode = false
            binding.bottomActionBar.visibility = View.GONE
        }
    }
    /**
     * Set by a long click and cleared when the action mode ends; together with the adapter's
     * selected count it decides whether a click opens a folder or toggles it.
     */
    private var selectionMode = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.editor_fragment_folder, container, false)
        binding = EditorFragmentFolderBinding.bind(rootView)
        // The adapter is only created while attached to an activity; otherwise it stays null.
        if (activity != null) {
            selectedItems = ArrayList()
            adapter =
                FolderListAdapter(items, requireContext(), this)
            val layoutManager: RecyclerView.LayoutManager =
                LinearLayoutManager(activity)
            binding.rvRecent.setLayoutManager(layoutManager)
            binding.rvRecent.setItemAnimator(DefaultItemAnimator())
            binding.rvRecent.setAdapter(adapter)
        }
        val viewModel = ViewModelProvider(requireActivity()).get(
            CreationsViewModel::class.java
        )
        // A non-empty folders list from the shared ViewModel replaces items; an empty list only
        // shows the placeholder and leaves the current items and adapter untouched.
        viewModel.folders.observe(
            viewLifecycleOwner,
            object :
                Observer<List<TextSettings>> {
                override fun onChanged(projects: List<TextSettings>) {
                    if (projects.isNotEmpty()) {
                        binding.tvNoRecentImg.setVisibility(View.GONE)
                        items.clear()
                        items.addAll(projects)
                        // Sorting is skipped for zero or one item because there is nothing to
                        // order.
                        if (items.size > 1) items.sortWith(ItemOrderComparator())
                        if (adapter != null) adapter!!.notifyDataSetChanged()
                    } else {
                        binding.tvNoRecentImg.setVisibility(View.VISIBLE)
                    }
                }
            })
        // All three bottom-bar buttons use the same listener class, each built with this fragment
        // and a distinct code 0, 1 or 2.
        binding.actionDelete.setOnClickListener(OptionsClickListener(this, 0))
        binding.actionSelectAll.setOnClickListener(OptionsClickListener(this, 1))
        binding.actionShare.setOnClickListener(OptionsClickListener(this, 2))
        return rootView
    }

    /**
     * Orders folders by fontPath ascending with compareValues, where null sorts before any string;
     * for example "b", null, "a" becomes null, "a", "b".
     */
    private class ItemOrderComparator : Comparator<TextSettings> {
        override fun compare(o1: TextSettings, o2: TextSettings): Int {
            return compareValues(o1.fontPath, o2.fontPath)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}
    /**
     * Returns true for every menu item, so any item is consumed even when it is not action_create.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Builds the create-folder dialog, focuses the name field and forces the soft keyboard
            // open, since the value 2 is InputMethodManager.SHOW_FORCED.
            R.id.action_create -> if (activity != null) {
                val context: Context? = activity
                val builder = AlertDialog.Builder(
                    context!!
                )
                val inflater = layoutInflater
                val dialogView: View = inflater.inflate(R.layout.create_folder_lyt, null)
                builder.setView(dialogView)
                val editTextName = dialogView.findViewById<EditText>(R.id.et_playlist_name)
                val cancel: AppCompatButton = dialogView.findViewById(R.id.btncancel)
                val create: AppCompatButton = dialogView.findViewById(R.id.btncreate)
                create.text = "Create"
                editTextName.requestFocus()
                val activity: Activity = this.activity!!
                val imgr = activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imgr.toggleSoftInput(2, 0)
                val alertDialog = builder.create()
                val window = alertDialog.getWindow()
                // The transparent window background means only the inflated layout is drawn, not
                // the default dialog frame.
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                cancel.setOnClickListener(
                    ActionClickListener2(
                        alertDialog,
                        imgr
                    )
                )
                // The create button gets the fragment, the name field, the keyboard manager and
                // the dialog.
                create.setOnClickListener(
                    RenameDialogClickListener(
                        this,
                        editTextName,
                        imgr,
                        alertDialog
                    )
                )
                // Touches outside the dialog do not dismiss it, so it closes only through its
                // buttons or Back.
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    fun loadData() {
        // The work runs in the fragment's lifecycleScope, so the repository calls suspend off the
        // click path and the coroutine is cancelled when the fragment is destroyed.
        lifecycleScope
            .launch {
                items.clear()
                selectedItems.clear()
                // loadFolders must return a non-null list, or the non-null assertion throws and
                // the coroutine fails.
                items.addAll(loadFolders()!!)
                for (i in items.indices) {
                    val currentItem: TextSettings = items[i]
                    // The folder's textColor field serves as the folder path when querying its
                    // images.
                    val folder_path = currentItem.textColor
                    folderImages = loadFolderImages(folder_path)
                    if (folderImages != null && folderImages!!.size > 0) {
                        for (j in folderImages!!.indices) {
                            val file = File(
                                folderImages!![j].fontPath!!
                            )
                            // An image record whose file no longer exists on disk is deleted,
                            // using its width field as the record key.
                            if (!file.exists()) {
                                deleteImageRecord(
                                    folderImages!![j].width
                                )
                            }
                        }
                    }
                    // Images are queried again after pruning so the count excludes deleted
                    // records, with selectedItems used as a temporary buffer; a folder with 5
                    // records and 2 missing files ends with strokeWidth 3.
                    selectedItems.addAll(loadFolderImages(folder_path)!!)
                    items[i].strokeWidth = selectedItems.size
                    selectedItems.clear()
                }
                if (items.isNotEmpty()) {
                    binding.tvNoRecentImg.setVisibility(View.GONE)
                    if (items.size > 1) items.sortWith(ItemOrderComparator())
                    if (adapter != null) adapter!!.notifyDataSetChanged()
                } else {
                    binding.tvNoRecentImg.setVisibility(View.VISIBLE)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(requireActivity()).get(
            CreationsViewModel::class.java
        )
        viewModel.images.observe(
            viewLifecycleOwner,
            object :
                Observer<List<TextStyle?>?> {
                // The images LiveData is observed, but changes are ignored here.
                override fun onChanged(models: List<TextStyle?>?) {}
            })
        // Both observers get this fragment with a code, 0 for finishActionMode and 1 for deleted.
        viewModel.finishActionMode.observe(viewLifecycleOwner, ListObserver(this, 0))
        viewModel.deleted.observe(viewLifecycleOwner, ListObserver(this, 1))
    }

    @SuppressLint("RestrictedApi")
    fun toggleSelection(pos: Int) {
        if (actionMode == null) {
            actionMode =
                (activity as AppCompatActivity?)!!.startSupportActionMode(actionModeCallback!!)
        }
        adapter!!.toggleSelection(pos)
        val count: Int = adapter!!.selectedCount
        if (count == items.size) {
            binding.actionSelectAll.text = "UnSelect All"
            binding.actionSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_unselect_all,
                0,
                0
            )
        } else {
            binding.actionSelectAll.text = "Select All"
            binding.actionSelectAll.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.ic_baseline_select_all_24,
                0,
                0
            )
            selectAllVisible = true
        }
        actionMode!!.setTitle("$count items selected")
        // invalidate makes the action mode re-run onPrepareActionMode after the title change.
        actionMode!!.invalidate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code used when opening a folder in onFolderClick. On RESULT_OK the
        // host activity also returns RESULT_OK with an empty Intent and finishes.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            val result = Intent()
            requireActivity().setResult(Activity.RESULT_OK, result)
            activity!!.finish()
        }
    }

    /**
     * Positions outside items are ignored and any exception is swallowed; a valid position toggles
     * that folder, shows the bottom bar and enters selection mode.
     */
    override fun onFolderLongClick(pos: Int) {
        try {
            val i = pos
            val count = items.size
            if (i > -1 && i < count) {
                val model =
                    items[i]
                val deleted = model != null
                if (deleted) {
                    toggleSelection(pos)
                    binding.bottomActionBar.visibility = View.VISIBLE
                    selectionMode = true
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Opens the folder screen, passing the model as the "model" extra, only when not in selection
     * mode and nothing is selected; otherwise the click toggles that folder's selection.
     */
    override fun onFolderClick(pos: Int) {
        val model =
            items[pos]
        if (model != null) {
            if (!selectionMode && adapter!!.selectedCount <= 0) {
                val intent =
                    Intent(activity, MainActivityFolderPictures::class.java)
                intent.putExtra("model", model)
                startActivityForResult(intent, 101)
            } else {
                toggleSelection(pos)
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
