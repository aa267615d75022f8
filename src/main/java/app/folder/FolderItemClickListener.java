package app.folder;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import ads.util.Intrinsics;

/**
 * code picks the role: 0 opens the folder through owner.listener, and any other value shows the
 * option list.
 */
public final class FolderItemClickListener implements View.OnClickListener {
  public final FolderListAdapter owner;
  public final int position;

  public final int code;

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
        final AlertController.AlertParams params = builder.P;
        params.mTitle = "Choose an Options";
        // The order fixes the indices FolderOptionClickListener handles: 0 rename, 1 delete, 2
        // cancel.
        final String[] listForBuilder = new String[]{"Rename", "Delete", "Cancel"};
        // Code 0 makes the listener treat taps as picks from this list.
        final DialogInterface.OnClickListener listener = new FolderOptionClickListener(owner, position, 0);
        params.mItems = listForBuilder;
        params.mOnClickListener = listener;
        builder.create().show();
        break;
      }
    }
  }
}
