/*
 * Handles the two dialog stages of the folder options. With code 0 it reacts to the options list,
 * and with any other code it performs the confirmed deletion. Picking "Delete" from the list
 * builds a confirmation dialog whose "Yes" button reuses this class with code 1, so deletion only
 * happens after that second tap.
 */
package app.folder;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class FolderOptionClickListener implements DialogInterface.OnClickListener {
  public final FolderListAdapter owner;
  public final int position;

  public final int code;

  public FolderOptionClickListener(final FolderListAdapter owner, final int position, final int code) {
    this.owner = owner;
    this.position = position;
    this.code = code;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    switch (code) {
      case 0: {
        final FolderListAdapter owner = this.owner;
        final int position = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // The tapped list index decides the action: 0 is Rename, 1 is Delete and 2 is Cancel, and
        // any other index does nothing.
        switch (which) {
          case 0: {
            owner.showRenameDialog(position);
            break;
          }
          case 1: {
            final AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setMessage("Do you want to delete this folder?");
            final FolderOptionClickListener listener = new FolderOptionClickListener(owner, position, 1);
            builder.setPositiveButton("Yes", listener);
            builder.setNegativeButton("No", DismissClickListener.INSTANCE);
            builder.create().show();
            break;
          }
          case 2: {
            dialog.dismiss();
            break;
          }
        }
        break;
      }
      default: {
        final FolderListAdapter owner = this.owner;
        final int position = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.deleteFolder(position);
        // Refreshes the whole list after the removal, since the positions of the rows after the
        // deleted one shift.
        owner.notifyDataSetChanged();
        break;
      }
    }
  }
}
