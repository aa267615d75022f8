/*
 * Handles clicks for one of MainEditorFragment's three quick action menus, chosen by type at
 * construction: 1 for photos, 2 for text items, any other value for stickers. Each click first
 * dismisses that menu, then acts on actionId: 3 removes the photo or selected entity, and 1 edits
 * a photo or text item. Editing text reopens the add-text activity prefilled with the item's text,
 * font and color under request code 992, so the result returns through
 * EditorFragment.onActivityResult to onTextItemEdited. Confirming the dialog clears all
 * EditorSession collections and current items, empties the view and marks the editor as not
 * initialised.
 */
package app.ui

import android.content.Intent
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityAdsFragmentAddTextItem
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorDrawableText
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.TextEntity
import confirmdialog.ConfirmDialog
import dialog.DialogInterface2
import imagesaver.ImageSaver
import quickaction.ActionMenu
import session.EditorSession

/**
 * Handles the quick action menus of the main editor and its reset confirmation dialog.
 */
class QuickActionListener (val editor: MainEditorFragment , val type : Int) : 
    ConfirmDialog.OnDialogButtonListener, 
    ActionMenu.OnActionItemClickListener,
    ImageSaver.OnMenuItemListener {
    override fun onActionItemClick(menu: ActionMenu?, pos: Int, actionId: Int) {
        when(type) {
            1 -> {
                editor.mPhotoActionQuick!!.getActionItem(pos)
                editor.mPhotoActionQuick!!.dismiss()
                // Action ids other than those listed do nothing beyond dismissing the menu.
                when(actionId) {
                    3 -> editor.removePhoto()
                    1 -> editor.editPhoto()
                    4 -> {
                        ag.a_2.a.a("Cancel")
                    }
                }
            }
            2 -> {
                editor.mTextActionQuick!!.getActionItem(pos)
                editor.mTextActionQuick!!.dismiss()
                when(actionId) {
                    3 -> {
                        // Removes whatever entity the editor currently has selected from the view.
                        editor.photoView!!.removeEntity(editor.selected);
                    }
                    1 -> {
                        val selected = editor.selected
                        // Only a selected TextEntity is edited; any other selection leaves this
                        // action without effect.
                        if(selected is TextEntity) {
                            val mDrawable = selected.any as PhotoEditorDrawableText
                            val stickerText = mDrawable.text
                            val fontName = mDrawable.fontName
                            val colorCode = mDrawable.textColor
                            val photoEditorActivityIntent = Intent(editor.attachedActivity , PhotoEditorActivityAdsFragmentAddTextItem::class.java)
                            photoEditorActivityIntent.putExtra("content" , stickerText)
                            photoEditorActivityIntent.putExtra("font" , fontName)
                            photoEditorActivityIntent.putExtra("color" , colorCode)
                            // Started through the editor fragment so the result comes back to its
                            // onActivityResult rather than to this listener.
                            editor.startActivityForResult(photoEditorActivityIntent , 992)
                    }}
                    4 -> { 
                        ag.a_2.a.a("")
                    }
                }
            }
        else -> {
            editor.mStickerActionQuick!!.getActionItem(pos)
            editor.mStickerActionQuick!!.dismiss()
            // The sticker menu has no edit action, so id 1 is ignored here.
            when(actionId) {
                3 -> {
                    editor.photoView!!.removeEntity(editor.selected)
                }
                4 -> {
                    ag.a_2.a.a("cancel")
                }
            }
        }
        }
    }
    override fun onDialogConfirm(dialog: DialogInterface2, which: Int) {
        val session = EditorSession.getInstance()
        // Both the lists and the single current image and frame are reset, so nothing from the old
        // session stays selected.
        session.images.clear()
        session.currentImage = null
        session.frames.clear()
        session.stickers.clear()
        session.currentFrame = null
        session.texts.clear()
        val photoView = editor.photoView!!
        // Selection and entities are cleared only when the list exists, but resetView below runs
        // regardless.
        if (photoView.entities != null) {
            photoView.clearSelection()
            photoView.entities.clear()
            photoView.invalidate()
        }
        editor.photoView!!.resetView();
        (dialog as ConfirmDialog).close()
        // Cleared last, after the view has been reset and the dialog closed.
        editor.Init = false
    }
}
