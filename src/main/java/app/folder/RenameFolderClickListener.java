package app.folder;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import coroutines.CoroutineContext;
import coroutines.Dispatchers;

import ads.util.Intrinsics;

import app.coroutine.context.IoDispatcher;

import models.TextSettings;

import photoframe.templates.CoroutineScopeHolder;

import builders.BuildersKt;

/**
 * Runs the rename in a coroutine, so onClick returns before the folder is renamed.
 */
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
    // These checks throw before anything is launched.
    Intrinsics.checkNotNullParameter(folderEntity, "$folderEntity");
    Intrinsics.checkNotNullParameter(owner, "this$0");
    Intrinsics.checkNotNullParameter(inputMethodManager, "$inputMethodManager");
    // reading the field makes sure the dispatchers are initialized
    final CoroutineContext dispatcher = Dispatchers.Default;
    // RenameFolderContinuation does the work with the input, entity, adapter, position and input
    // manager passed in here.
    BuildersKt.launch(
            CoroutineScopeHolder.create(IoDispatcher.dispatcher),
            null,0,
            new RenameFolderContinuation(
                    nameInput,folderEntity,owner,position,inputMethodManager,null
            ), 3, null);
  }
}
