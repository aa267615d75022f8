/*
 * Handles the confirming button of a rename dialog. It starts a coroutine on the main dispatcher
 * that passes the text field, the folder record, the adapter, the row position and the input
 * method manager to RenameFolderContinuationKt.renameFolder. The click returns at once, and the
 * rename itself runs inside that coroutine.
 */
package app.folder;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import models.TextSettings;

public final class RenameFolderClickListener implements DialogInterface.OnClickListener {
  public final EditText nameInput;
  public final TextSettings folderEntity;
  public final FolderListAdapter owner;
  public final int position;
  public final InputMethodManager inputMethodManager;

  public RenameFolderClickListener(
          final EditText nameInput,
          final TextSettings folderEntity,
          final FolderListAdapter owner,
          final int position,
          final InputMethodManager inputMethodManager)
  {
    this.nameInput = nameInput;
    this.folderEntity = folderEntity;
    this.owner = owner;
    this.position = position;
    this.inputMethodManager = inputMethodManager;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    Intrinsics.checkNotNullParameter(folderEntity, "$folderEntity");
    Intrinsics.checkNotNullParameter(owner, "this$0");
    Intrinsics.checkNotNullParameter(inputMethodManager, "$inputMethodManager");
    // reading the field makes sure the dispatchers are initialized
    final CoroutineContext dispatcher = Dispatchers.getDefault();
    // A fresh scope is created for each click and kept nowhere, so nothing here can cancel the
    // launched work. CoroutineStart.DEFAULT schedules the work on the main dispatcher instead of
    // running it inside this call.
    BuildersKt.launch(
            CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> RenameFolderContinuationKt.renameFolder(
                    nameInput,folderEntity,owner,position,inputMethodManager,continuation
            ));
  }
}
