package app.editor;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.canhub.cropper.BitmapUtils;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    @Before
    public void setUp() {
        TestSupport.forgetFileProviderRoots();
        // The cropper asks EGL for the largest texture on its first load; the JVM host has no EGL: a device's answer
        ReflectionHelpers.setStaticField(BitmapUtils.class, "mMaxTextureSize", 2048);
    }

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    @Test
    public void cameraAnswerWithDataIsCroppedRotatedAndComesBackAsASticker() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PictureEditorActivity.class).putExtra("imageName", "n1");
        PictureEditorActivity editor = Robolectric.buildActivity(PictureEditorActivity.class, start).setup().get();
        ((ViewGroup) editor.findViewById(R.id.maintablayout)).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = editor.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(output));

        ShadowActivity.IntentForResult toCrop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(111, toCrop.requestCode);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, toCrop.intent).setup().get();
        await(() -> crop.cropView.getWholeImageRect() != null);
        // each tap turns a further quarter
        for (int degrees = 90; degrees <= 270; degrees += 90) {
            shadowOf(crop).clickMenuItem(R.id.action_rotate);
            assertEquals(degrees, crop.cropView.getRotatedDegrees());
        }
        shadowOf(crop).clickMenuItem(R.id.action_crop);
        await(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        BitmapFactory.Options cropped = new BitmapFactory.Options();
        cropped.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getStringExtra("path"), cropped);
        assertTrue(cropped.outWidth + "x" + cropped.outHeight, cropped.outHeight > cropped.outWidth);

        shadowOf(editor).receiveResult(toCrop.intent, Activity.RESULT_OK, result);
        assertEquals(1, editor.getStickerHolder().views.size());
        assertEquals(editor.parentLayout, editor.getStickerHolder().views.get(0).getParent());
    }
}
