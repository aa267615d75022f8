/*
 * Handles taps on a folder row. Code 0 forwards the row position to the adapter's listener as a
 * folder click. Any other code opens an options dialog whose item taps go to a
 * FolderOptionClickListener built with the same adapter and position.
 */
package app.folder;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class FolderItemClickListener implements View.OnClickListener {
  public final FolderListAdapter owner;
  public final int position;

  /**
   * Selects the behaviour in onClick: 0 means a row tap, and every other value opens the options
   * menu.
   */
  public final int code;

  /** Code 0: a tap on the row. */
  public FolderItemClickListener(final FolderListAdapter owner, final int position) {
    this(owner, position, 0);
  }

  public FolderItemClickListener(final FolderListAdapter owner, final int position, final int code) {
    this.owner = owner;
    this.position = position;
    this.code = code;
  }

  @Override
  public void onClick(final View it) {
    switch (code) {
      case 0: {
        final FolderListAdapter owner = this.owner;
        final int position = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.listener.onFolderClick(position);
        break;
      }
      default: {
        final FolderListAdapter owner = this.owner;
        final int position = this.position;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        final AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setTitle("Choose an Options");
        // Item order matters, because FolderOptionClickListener maps the tapped index 0, 1 and 2
        // to rename, delete and cancel.
        final String[] listForBuilder = new String[]{"Rename", "Delete", "Cancel"};
        final DialogInterface.OnClickListener listener = new FolderOptionClickListener(owner, position, 0);
        builder.setItems(listForBuilder, listener);
        builder.create().show();
        break;
      }
    }
  }
}
