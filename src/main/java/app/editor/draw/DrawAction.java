/*
 * Draws freehand strokes over the editor image and merges them into it. createView builds the
 * toolbar views and two dialogs. Color, size and effect choices all go to the activity's
 * FingerPaintView, which records each stroke as a list of points. applyChanges replays those
 * recorded paths at image scale inside a CaptureTask and returns a merged bitmap. The shared state
 * is the action's currentColor plus the paint view's fields, and saveState/restoreState copy both
 * through a Bundle under matching keys.
 */
package app.editor.draw;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.colorpickerdialog.ColorPickerDialog;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models.ItemInfo;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.FingerPaintView;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.PreviewDrawingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import filter.ImageFilter;
import task.CaptureTask;
import util.BlurEffectCheckedListener;
import util.DeleteDialog;
import util.EffectDialogClickListener;
import util.EmbossEffectCheckedListener;
import util.NormalEffectCheckedListener;
import util.PaintDialogs;
import util.PaintSizeCancelClickListener;
import util.PaintSizeOkClickListener;
import util.PaintSizeSeekBarListener;
import util.PreviewLayoutListener;
import util.SrcATopEffectCheckedListener;
import worker.ImageTaskRunner;

/**
 * The class implements the color-picker, size and effect callbacks itself, so the dialogs can
 * report straight to it. paintView, maskView, rootView, activity and enabled come from
 * BaseAction3.
 */
public class DrawAction extends BaseAction3 implements ColorPickerDialog.OnColorSelectedListener, PaintDialogs.OnPaintSizeListener, PaintDialogs.OnPaintEffectListener {
    public View colorView;
    /**
     * Starting color handed to the color picker. onColorSelected updates it, and every finished
     * apply puts it back to -1.
     */
    public int currentColor = -1;
    /**
     * Created on the first tap of colorView and reused afterwards, so its listener is assigned
     * only once.
     */
    public ColorPickerDialog colorPickerDialog;
    public View sizeView;
    /**
     * Built in createView; the sizeView click handler assumes it already exists.
     */
    public Dialog sizeDialog;
    public View eraseView;
    public ImageView eraseThumbnailView;
    public TextView eraseNameView;
    public View clearView;

    /**
     * Left empty because this action has no item list: loadItems returns null.
     */
    @Override
    public void onItemSelected(int position) {
    }

    public DrawAction(ImageProcessingActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_editor_finger_paint_layout;
    }

    @Override
    public String getName() {
        return "DrawAction";
    }

    @Override
    public List<? extends ItemInfo> loadItems(long packageId, String folderName) {
        return null;
    }


    /**
     * Does nothing while enabled is false. closeAfter decides whether finishAction runs after the
     * capture; applyDrawingSilently passes false and applyDrawingWithUpdate passes true.
     */
    @Override
    public void applyChanges(final boolean closeAfter) {
        if (this.enabled) {
            ImageTaskRunner imageTaskRunner = new ImageTaskRunner(this.activity, new CaptureTask(1) {
                // Redraws the recorded finger paths at image scale and merges them onto the image.
                @Override
                public Bitmap buildBitmap() {
                    // scale converts view coordinates into image pixels, so it multiplies both the
                    // point positions and the stroke widths.
                    float scale = activity.getScale();
                    FingerPaintView fingerPaintView = (FingerPaintView) DrawAction.this.paintView;
                    Bitmap image = activity.getImage();
                    Objects.requireNonNull(fingerPaintView);
                    // Strokes are painted onto their own transparent layer first, so each stroke's
                    // paint effect blends only with earlier strokes and never with the photo.
                    Bitmap pathsBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(pathsBitmap);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setDither(true);
                    for (FingerPaintView.FingerPath fingerPath : fingerPaintView.fingerPaths) {
                        // The view's own path and paint are reused as scratch objects. The path is
                        // reset for each stroke, and the paint is reloaded from that stroke's
                        // color, width and effect; without the reset, each stroke would redraw all
                        // earlier segments. The view's paint is left holding the last stroke's
                        // settings.
                        fingerPaintView.path.reset();
                        fingerPaintView.paint.setColor(fingerPath.color);
                        // Example: a stroke recorded with width 8 at scale 2.5 is drawn 20 pixels
                        // wide, and its point (40, 12) lands at (100, 30).
                        fingerPaintView.paint.setStrokeWidth(scale * fingerPath.strokeWidth);
                        fingerPaintView.setPaintEffect(fingerPath.effect);
                        int size = fingerPath.points.size();
                        // A stroke with no points skips both moveTo and the loop, so drawPath
                        // receives an empty path.
                        if (size > 0) {
                            fingerPaintView.path.moveTo(fingerPath.points.get(0).x * scale, fingerPath.points.get(0).y * scale);
                        }
                        for (int i = 1; i < size; i++) {
                            fingerPaintView.path.lineTo(fingerPath.points.get(i).x * scale, fingerPath.points.get(i).y * scale);
                        }
                        canvas.drawPath(fingerPaintView.path, fingerPaintView.paint);
                    }
                    // The same canvas is pointed at a new bitmap. The image goes down first and
                    // the stroke layer on top, both at the origin, because both bitmaps share the
                    // image's size.
                    Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(result);
                    canvas.drawBitmap(image, 0.0f, 0.0f, paint);
                    canvas.drawBitmap(pathsBitmap, 0.0f, 0.0f, paint);
                    // The stroke layer is not needed once composited, so its pixel memory is
                    // released before returning.
                    pathsBitmap.recycle();
                    return result;
                }

                @Override
                public void onFinished() {
                    // Resets the picker's starting color for the next use; the paint view keeps
                    // its own color.
                    currentColor = -1;
                    if (closeAfter) {
                        finishAction();
                    }
                }
            });
            imageTaskRunner.execute(new Void[0]);
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // Shows this action's mask view, then prepares the paint view. The new ImageFilter
        // replaces whatever filter a previous action left on the preview.
        this.activity.attachMaskView(maskView);
        setupPaintView();
        activity.applyFilter(new ImageFilter());
    }

    @Override
    public View createView() {
        rootView = this.layoutInflater.inflate(R.layout.photo_editor_action_draw, null);
        Context context = this.activity;
        // The kind 0 is passed here and 1 for the effect listener, but PaintSettingsListener does
        // not read it.
        final PaintSettingsListener sizeListener = new PaintSettingsListener(this,0);
        final View sizeContent = LayoutInflater.from(context).inflate(R.layout.photo_editor_dialog_select_paint_size, null);
        // Both dialogs are translucent, untitled and fill the screen. Gravity 17 is
        // Gravity.CENTER, width and height -1 are MATCH_PARENT, and clearing the bit with value 2
        // turns off FLAG_DIM_BEHIND.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = 17;
        attributes.flags &= -3;
        attributes.width = -1;
        attributes.height = -1;
        dialog.setContentView(sizeContent);
        sizeContent.setOnClickListener(new DeleteDialog(dialog));
        // Both width bounds come from dimension resources and go to the seek bar listener together
        // with the preview view.
        float maxWidth = context.getResources().getDimension(R.dimen.photo_editor_max_finger_width);
        float minWidth = context.getResources().getDimension(R.dimen.photo_editor_min_finger_width);
        PreviewDrawingView previewView = (PreviewDrawingView) sizeContent.findViewById(R.id.drawingView);
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(previewView));
        ((SeekBar) sizeContent.findViewById(R.id.seekBar)).setOnSeekBarChangeListener(new PaintSizeSeekBarListener(maxWidth, minWidth, previewView));
        // OK reports the chosen size through sizeListener, which sets it on the paint view. Cancel
        // is given only the dialog.
        sizeContent.findViewById(R.id.okButton).setOnClickListener(new PaintSizeOkClickListener(dialog, sizeListener, previewView));
        sizeContent.findViewById(R.id.cancelButton).setOnClickListener(new PaintSizeCancelClickListener(dialog));
        this.sizeDialog = dialog;
        ImageProcessingActivity imageProcessingActivity = this.activity;
        // The effect dialog is built the same way as the size dialog; each radio button's checked
        // listener reports through effectListener.
        final PaintSettingsListener effectListener = new PaintSettingsListener(this,1);
        final View effectContent = LayoutInflater.from(imageProcessingActivity).inflate(R.layout.photo_editor_dialog_paint_effect, null);
        final Dialog effectDialog = new Dialog(imageProcessingActivity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams effectAttributes = effectDialog.getWindow().getAttributes();
        effectAttributes.gravity = 17;
        effectAttributes.flags &= -3;
        effectAttributes.width = -1;
        effectAttributes.height = -1;
        effectDialog.setContentView(effectContent);
        effectContent.setOnClickListener(new EffectDialogClickListener(effectDialog));
        ((RadioButton) effectContent.findViewById(R.id.normalButton)).setOnCheckedChangeListener(new NormalEffectCheckedListener(effectListener));
        ((RadioButton) effectContent.findViewById(R.id.blurButton)).setOnCheckedChangeListener(new BlurEffectCheckedListener(effectListener));
        ((RadioButton) effectContent.findViewById(R.id.embossButton)).setOnCheckedChangeListener(new EmbossEffectCheckedListener(effectListener));
        ((RadioButton) effectContent.findViewById(R.id.srcATopButton)).setOnCheckedChangeListener(new SrcATopEffectCheckedListener(effectListener));
        this.colorView = this.rootView.findViewById(R.id.colorView);
        this.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every toolbar button except the eraser toggle first calls resetEraseButton,
                // which sets effect 0 and restores the eraser's normal icon and text color.
                resetEraseButton(DrawAction.this);
                if (DrawAction.this.colorPickerDialog == null) {
                    DrawAction action = DrawAction.this;
                    action.colorPickerDialog = new ColorPickerDialog(action.activity, action.currentColor);
                    DrawAction.this.colorPickerDialog.listener = DrawAction.this;
                }
                DrawAction action = DrawAction.this;
                // The picker is re-synced to currentColor on each open because the one dialog
                // instance is reused. The isShowing check avoids calling show on a dialog that is
                // already open.
                action.colorPickerDialog.setColor(action.currentColor);
                if (!DrawAction.this.colorPickerDialog.isShowing()) {
                    DrawAction.this.colorPickerDialog.show();
                }
            }
        });
        this.sizeView = this.rootView.findViewById(R.id.sizeView);
        this.sizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetEraseButton(DrawAction.this);
                if (!DrawAction.this.sizeDialog.isShowing()) {
                    DrawAction.this.sizeDialog.show();
                }
            }
        });
        this.eraseView = this.rootView.findViewById(R.id.eraseView);
        this.eraseThumbnailView = (ImageView) this.rootView.findViewById(R.id.eraseThumbnailView);
        this.eraseNameView = (TextView) this.rootView.findViewById(R.id.eraseNameView);
        this.eraseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The eraser button toggles. Any effect other than 4 switches the view to effect 4
                // and highlights the button, while a tap at effect 4 falls through to
                // resetEraseButton. Either way, this overrides an effect chosen in the effect
                // dialog.
                if (((FingerPaintView) DrawAction.this.paintView).getEffect() != 4) {
                    ((FingerPaintView) DrawAction.this.paintView).setPaintEffect(4);
                    DrawAction.this.eraseThumbnailView.setImageResource(R.drawable.photo_editor_ic_eraser_pressed);
                    DrawAction.this.eraseNameView.setTextColor(DrawAction.this.activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
                    return;
                }
                resetEraseButton(DrawAction.this);
            }
        });
        this.clearView = this.rootView.findViewById(R.id.clearView);
        this.clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetEraseButton(DrawAction.this);
                FingerPaintView fingerPaintView = (FingerPaintView) DrawAction.this.paintView;
                // Clearing the recorded paths changes only the paint view; the image is untouched
                // until applyChanges runs. invalidate makes the view redraw without them.
                fingerPaintView.fingerPaths.clear();
                fingerPaintView.invalidate();
            }
        });
        return this.rootView;
    }

    /**
     * Static and takes the action as an argument so the anonymous click handlers can call it. It
     * needs paintView and the eraser views, so it only works after createView.
     */
    public static void resetEraseButton(DrawAction action) {
        ((FingerPaintView) action.paintView).setPaintEffect(0);
        action.eraseThumbnailView.setImageResource(R.drawable.photo_editor_ic_eraser_normal);
        action.eraseNameView.setTextColor(action.activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Each get falls back to the current value, so a missing key leaves that state unchanged.
        // The keys must match saveState exactly.
        this.currentColor = bundle.getInt("com.lab.editor.pipcamera.library.photo_editor.actions.DrawAction.mCurrentColor", this.currentColor);
        FingerPaintView fingerPaintView = (FingerPaintView) this.paintView;
        fingerPaintView.touchX = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mX", fingerPaintView.touchX);
        fingerPaintView.touchY = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mY", fingerPaintView.touchY);
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mFingerPathList");
        // A null list keeps the existing paths instead of replacing them with null.
        if (parcelableArrayList != null) {
            fingerPaintView.fingerPaths = parcelableArrayList;
        }
        fingerPaintView.paintSize = bundle.getFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mPaintSize", fingerPaintView.paintSize);
        fingerPaintView.paintColor = bundle.getInt("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mColor", fingerPaintView.paintColor);
        fingerPaintView.effect = bundle.getInt("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mEffect", fingerPaintView.effect);
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        bundle.putInt("com.lab.editor.pipcamera.library.photo_editor.actions.DrawAction.mCurrentColor", this.currentColor);
        FingerPaintView fingerPaintView = (FingerPaintView) this.paintView;
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mX", fingerPaintView.touchX);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mY", fingerPaintView.touchY);
        // The cast requires fingerPaths to be an ArrayList, because Bundle stores parcelable lists
        // only as ArrayList.
        bundle.putParcelableArrayList("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mFingerPathList", (ArrayList) fingerPaintView.fingerPaths);
        bundle.putFloat("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mPaintSize", fingerPaintView.paintSize);
        bundle.putInt("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mColor", fingerPaintView.paintColor);
        bundle.putInt("com.lab.editor.pipcamera.library.photo_editor.view.FingerPaintView.mEffect", fingerPaintView.effect);
    }

    @Override
    public void onColorSelected(int i) {
        // Stored so the picker reopens on this color; the paint view uses it for new strokes.
        this.currentColor = i;
        ((FingerPaintView) this.paintView).setPaintColor(i);
    }

    @Override
    public void onPaintSizeChanged(float f) {
        ((FingerPaintView) this.paintView).setPaintSize(f);
    }

    @Override
    public void applyDrawingSilently() {
        applyChanges(false);
    }

    @Override
    public void applyDrawingWithUpdate() {
        applyChanges(true);
    }

    @Override
    public void onPaintEffectChanged(int i) {
        ((FingerPaintView) this.paintView).setPaintEffect(i);
    }

}
