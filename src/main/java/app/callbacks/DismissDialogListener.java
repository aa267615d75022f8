/*
 * Shared stateless dialog-button listener that both dismisses and cancels the clicked dialog,
 * whichever button was pressed.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

  public static final DismissDialogListener instance = new DismissDialogListener();

  @Override
  public void onClick(DialogInterface dialog, int which) {

      dialog.dismiss();
      dialog.cancel();
  }
}
