/*
 * A plain Dialog that makes itself its own dismiss listener once it is created; dismissing it runs
 * an empty handler.
 */
package app.editor;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {

    public Context context;


    public LoadingDialog(Context context) {
        super(context);

        this.context = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs in onCreate, so the listener is only in place once the dialog has been
        // created, which happens on its first show.
        setOnDismissListener(this);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
