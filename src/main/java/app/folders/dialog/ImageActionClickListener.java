/*
 * Runs the three bottom-bar actions of MyCreationFragment, chosen by kind: 0 asks whether to
 * delete the selected images, 1 switches between selecting all and clearing the selection, and any
 * other value shares the selected image files through a chooser. Each path reads the fragment's
 * adapter selection and its items list. The select-all path also goes through selectItem, which
 * starts the action mode and updates its title.
 */
package app.folders.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import app.callbacks.DialogClickListener;

import models.TextStyle;

import java.io.File;
import java.util.ArrayList;

public final class ImageActionClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; MyCreationFragment wires 0, 1 and 2 to three of its binding views.
     */
    public final int kind;

    public final MyCreationFragment fragment;

    public ImageActionClickListener(MyCreationFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:

                MyCreationFragment fragment = this.fragment;
                int i = MyCreationFragment.defaultValue;
                // Without an attached activity no dialog can be built, so the click does nothing.
                if (fragment.getActivity() != null) {
                    if (((ArrayList) fragment.adapter.getSelectedPositions()).size() > 0) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                        String str = "Do you want to delete this image?";
                        // The wording follows the count, so two selected images get the plural
                        // question.
                        if (fragment.adapter.getSelectedCount() > 1) {
                            str = "Do you want to delete these images?";
                        }
                        builder.setMessage(str);
                        // Yes goes to DialogClickListener with the fragment; No uses the shared
                        // DismissCancelListener.
                        DialogClickListener listener = new DialogClickListener(fragment);
                        builder.setPositiveButton("Yes", listener);
                        DismissCancelListener listener2 = DismissCancelListener.INSTANCE;
                        builder.setNegativeButton("No", listener2);
                        builder.create().show();
                        return;
                    }
                    Toast.makeText(fragment.getActivity(), "Please select images", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 1:

                int index;

                MyCreationFragment fragment2 = this.fragment;
                // When allSelected is true the control offers to select everything: the selection
                // is cleared, then each index passes through selectItem, which also sets the title
                // and the label.
                if (fragment2.allSelected) {
                    fragment2.adapter.clearSelection();
                    for (index = 0; index < fragment2.items.size(); index++) {
                        fragment2.selectItem(index);
                        ((TextView) fragment2.binding.quaternary).setText("Deselect All");
                    }
                    fragment2.adapter.notifyDataSetChanged();
                    // Set after the loop so that the next click takes the other branch.
                    fragment2.allSelected = false;
                    return;
                }
                fragment2.allSelected = true;
                // Each selectItem call starts the action mode if none is running, so actionMode is
                // non-null when its title is set below; an empty items list skips the loop.
                for (index = 0; index < fragment2.items.size(); index++) {
                    fragment2.selectItem(index);
                    ((TextView) fragment2.binding.quaternary).setText("Select All");
                    fragment2.actionMode.setTitle("0 items selected");
                    fragment2.actionMode.invalidate();
                }
                // Whatever the loop selected is cleared afterwards, and the grid is redrawn.
                fragment2.adapter.clearSelection();
                fragment2.adapter.notifyDataSetChanged();
                return;

            default:
                MyCreationFragment fragment3 = this.fragment;
                if (((ArrayList) fragment3.adapter.getSelectedPositions()).size() > 0) {
                    if (fragment3.getActivity() != null) {
                        ArrayList<Uri> arrayList = new ArrayList<>();
                        // Iterates the selected positions from last to first, mapping each to its
                        // item's file and then to a content URI.
                        for (int size = ((ArrayList) fragment3.adapter.getSelectedPositions()).size() - 1; size >= 0; size--) {
                            TextStyle textStyleGet = fragment3.items.get((Integer) ((ArrayList) fragment3.adapter.getSelectedPositions()).get(size));
                            File file = new File(textStyleGet.fontPath);
                            // The authority is the package name plus ".provider". It has to match
                            // a FileProvider the app declares, or getUriForFile throws
                            // IllegalArgumentException.
                            arrayList.add(FileProvider.getUriForFile(fragment3.getActivity(), fragment3.getActivity().getPackageName() + ".provider", file));
                        }
                        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent.addFlags(524288);
                        // The wildcard image type lets any app that accepts images appear in the
                        // chooser.
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
                        MyCreationFragment fragment4 = fragment3;
                        // Request code 106 matches neither branch of the fragment's
                        // onActivityResult, so its result reaches only the superclass there.
                        fragment4.startActivityForResult(Intent.createChooser(intent, fragment4.adapter.getSelectedCount() > 1 ? "Share Images Using" : "Share Image Using"), 106);
                        return;
                    }
                    return;
                }
                // With nothing selected the user is asked to select images, and no intent is
                // built.
                Toast.makeText(fragment3.getActivity(), "Please select images", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
