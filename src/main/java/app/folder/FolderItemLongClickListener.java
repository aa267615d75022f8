/*
 * Forwards a long press on a folder row to the adapter's listener, using the row position the
 * listener was built for.
 */
package app.folder;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FolderItemLongClickListener implements View.OnLongClickListener {
  public final FolderListAdapter owner;
  public final int position;

  public FolderItemLongClickListener(final FolderListAdapter owner, final int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public boolean onLongClick(final View it) {
    final FolderListAdapter owner = this.owner;
    final int position = this.position;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    owner.listener.onFolderLongClick(position);
    // Returning true consumes the long press, so no ordinary click also fires for it.
    return true;
  }
}
