package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage;

import java.io.File;

/**
 * The viewer's share buttons. Kind 0 WhatsApp, 1 Twitter, 2 Facebook, 3 Instagram, 4 any app
 * (the image with the share text); 5 shows the share row.
 */
public final class ShareOptionListener implements View.OnClickListener {
    private static final String[] PACKAGES = {"com.whatsapp", "com.twitter.android", "com.facebook.katana", "com.instagram.android", null};

    public final MainActivityViewImage activity;
    public final int kind;

    public ShareOptionListener(MainActivityViewImage activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 5) {
            activity.shareLayout.setVisibility(View.VISIBLE);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, activity.shareText);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.imagePath)));
        if (PACKAGES[kind] != null) {
            share.setPackage(PACKAGES[kind]);
        }
        // Only Instagram reports a missing app; the other targets are started as they are.
        if (kind != 3) {
            activity.startActivity(share);
            return;
        }
        try {
            activity.startActivity(share);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Unable to perform action please downlaod the app from playstore", Toast.LENGTH_SHORT).show();
        }
    }
}
