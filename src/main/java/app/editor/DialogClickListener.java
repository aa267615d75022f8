package app.editor;

import android.content.DialogInterface;

import androidx.activity.ComponentActivity;

import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;

import app.ads.AdHelper;

/**
 * One listener serves two dialog buttons, chosen by type. Type 0 dismisses and calls the
 * activity's back dispatcher, which closes it. Any other value triggers the interstitial-or-premium call and cancels the
 * dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final PictureEditorActivity activity;

    public DialogClickListener(PictureEditorActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                ComponentActivity host = this.activity;
                int currentMode = PictureEditorActivity.Companion.getINITIAL_STATE();
                dialog.dismiss();
                host.getOnBackPressedDispatcher().onBackPressed();
                break;
            default:
                PictureEditorActivity ctx = this.activity;
                int mode = PictureEditorActivity.Companion.getINITIAL_STATE();
                AdHelper.showInterstitialOrPremium(ctx);
                dialog.cancel();
                break;
        }
    }
}
