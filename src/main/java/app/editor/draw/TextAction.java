/*
 * Lets the user put text captions on the photo, either as a top and bottom pair (meme mode) or as
 * a single centered line, previews them in a CaptionImageView, and then draws them onto the
 * full-size bitmap. createView wires two mode buttons and three caption EditTexts, and onEnter
 * attaches the mask holder and opens the mode that isMeme names. Each edit's commit handler pushes
 * its trimmed text into captionView and hides the field once it has content. applyChanges renders
 * the captions in a CaptureTask: it scales the view's settings to the image, draws, restores those
 * settings, and then clears the edits in onFinished. saveState and restoreState keep the caption
 * view's fields and the edit texts in a Bundle under two key prefixes.
 */
package app.editor.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.models.ItemInfo;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.CaptionImageView;

import filter.ImageFilter;
import h2.KeyboardUtils;
import task.CaptureTask;
import worker.ImageTaskRunner;

import java.util.List;

/**
 * Registered on captionView as both its direction-change and its draw-caption listener in
 * createView.
 */
public class TextAction extends BaseAction3 implements CaptionImageView.OnChangeDirectionListener, CaptionImageView.OnDrawCaptionListener {

    public View memeContainer;
    public TextView memeNameView;
    public ImageView memeThumbnailView;

    public View centerContainer;
    public TextView centerNameView;
    public ImageView centerThumbnailView;

    public EditText topCaptionEdit;
    public EditText centerCaptionEdit;
    public EditText bottomCaptionEdit;
    public CaptionImageView captionView;

    /**
     * Picks the mode that onEnter opens. The mode buttons never write this field. Only onFinished,
     * which resets it to true, and restoreState change it.
     */
    public boolean isMeme = true;

    public TextAction(ImageProcessingActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.photo_editor_text_mask_layout;
    }

    @Override
    public View createView() {
        // The mode buttons come from this freshly inflated root. The caption edits and the caption
        // view are looked up in holder instead.
        root = inflater.inflate(R.layout.photo_editor_action_text, null);

        memeContainer = root.findViewById(R.id.memeView);
        memeNameView = (TextView) root.findViewById(R.id.memeNameView);
        memeThumbnailView = (ImageView) root.findViewById(R.id.memeThumbnailView);
        memeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMemeCaption();
            }
        });

        centerContainer = root.findViewById(R.id.centerView);
        centerNameView = (TextView) root.findViewById(R.id.centerNameView);
        centerThumbnailView = (ImageView) root.findViewById(R.id.centerThumbnailView);

        centerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCenterCaption();
            }
        });

        // Every caption widget below lives in holder, the mask view that onEnter attaches to the
        // activity, not in root.
        topCaptionEdit = (EditText) holder.findViewById(R.id.topCaptionView);
        // Returning true consumes every editor action, including the ones that commitTopCaption
        // ignores because they are not NEXT.
        topCaptionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                commitTopCaption(actionId);
                return true;
            }
        });

        centerCaptionEdit = (EditText) holder.findViewById(R.id.centerCaptionView);
        centerCaptionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                commitCenterCaption(actionId);
                return true;
            }
        });

        bottomCaptionEdit = (EditText) holder.findViewById(R.id.bottomCaptionView);
        bottomCaptionEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                commitBottomCaption(actionId);
                return true;
            }
        });

        captionView = (CaptionImageView) holder.findViewById(R.id.captionView);
        captionView.setOnChangeDirectionListener(this);
        captionView.setOnDrawCaptionListener(this);

        return root;
    }

    @Override
    public String getName() {
        return "TextAction";
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Order on entry: attach and initialise the mask, apply a plain new ImageFilter, then
        // select a mode, which fills captionView from the edits.
        activity.attachMaskView(holder);
        initMaskView();
        activity.applyFilter(new ImageFilter());
        if (isMeme) {
            selectMemeCaption();
        } else {
            selectCenterCaption();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // The plain filter is applied again on leaving only if the mask view is still attached.
        if (attached) {
            activity.applyFilter(new ImageFilter());
        }
    }


    /**
     * Switches to meme mode: highlights the meme button, copies the trimmed top and bottom edit
     * texts into captionView, and leaves visible only the edits that are still empty. For example,
     * with top "Hi" and bottom blank, the top edit is hidden and the bottom edit is shown. The
     * center edit is always hidden here.
     */
    public final void selectMemeCaption() {
        highlightMode(true);

        String topCaption = topCaptionEdit.getText().toString().trim();
        String bottomCaption = bottomCaptionEdit.getText().toString().trim();

        captionView.setIsMeme(true);
        captionView.setText(topCaption);
        captionView.setText2(bottomCaption);

        if (topCaption != null && topCaption.length() > 0) {
            topCaptionEdit.setVisibility(View.GONE);
        } else {
            topCaptionEdit.setVisibility(View.VISIBLE);
        }

        centerCaptionEdit.setVisibility(View.GONE);

        if (bottomCaption != null && bottomCaption.length() > 0) {
            bottomCaptionEdit.setVisibility(View.GONE);
        } else {
            bottomCaptionEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches to center mode using only the center edit. The top and bottom edits are hidden but
     * keep their text, so switching back to meme mode restores both lines.
     */
    public final void selectCenterCaption() {
        highlightMode(false);

        String centerCaption = centerCaptionEdit.getText().toString().trim();

        captionView.setText(centerCaption);
        // Clearing text2 leaves captionView holding just the center text while this mode is
        // active.
        captionView.setText2("");
        captionView.setIsMeme(false);

        topCaptionEdit.setVisibility(View.GONE);

        if (centerCaption != null && centerCaption.length() > 0) {
            centerCaptionEdit.setVisibility(View.GONE);
        } else {
            centerCaptionEdit.setVisibility(View.VISIBLE);
        }

        bottomCaptionEdit.setVisibility(View.GONE);
    }

    /**
     * Resets both buttons to the normal icon and color first, then marks only the requested one as
     * pressed. This way exactly one button looks selected after each call.
     */
    public final void highlightMode(boolean meme) {
        memeThumbnailView.setImageResource(R.drawable.photo_editor_ic_meme_normal);
        memeNameView.setTextColor(activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));

        centerThumbnailView.setImageResource(R.drawable.photo_editor_ic_center_normal);
        centerNameView.setTextColor(activity.getResources().getColor(R.color.photo_editor_normal_text_main_topbar));

        if (meme) {
            memeThumbnailView.setImageResource(R.drawable.photo_editor_ic_meme_pressed);
            memeNameView.setTextColor(activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
        } else {
            centerThumbnailView.setImageResource(R.drawable.photo_editor_ic_center_pressed);
            centerNameView.setTextColor(activity.getResources().getColor(R.color.photo_editor_selected_text_main_topbar));
        }
    }

    /**
     * Acts only on IME_ACTION_NEXT from the top edit. It sends the trimmed text to captionView,
     * hides the keyboard and the field if it now has text, and then requests the soft keyboard for
     * the bottom edit. If the text is empty, the field stays visible so the user can try again.
     */
    public final void commitTopCaption(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            String topCaption = topCaptionEdit.getText().toString().trim();

            captionView.setText(topCaption);

            KeyboardUtils.hideKeyboard(topCaptionEdit);

            if (topCaption != null && topCaption.length() > 0) {
                topCaptionEdit.setVisibility(View.GONE);
            }

            InputMethodManager imm = (InputMethodManager)bottomCaptionEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(bottomCaptionEdit, 0);
        }
    }

    /**
     * Acts only on IME_ACTION_DONE. It sets the second caption line and hides the keyboard, plus
     * the field when its trimmed text is non-empty.
     */
    public final void commitBottomCaption(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String bottomCaption = bottomCaptionEdit.getText().toString().trim();

            captionView.setText2(bottomCaption);

            KeyboardUtils.hideKeyboard(bottomCaptionEdit);

            if (bottomCaption != null && bottomCaption.length() > 0) {
                bottomCaptionEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same flow as the bottom edit, but it writes to captionView's first text, which center mode
     * draws.
     */
    public final void commitCenterCaption(int actionId) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String centerCaption = centerCaptionEdit.getText().toString().trim();

            captionView.setText(centerCaption);

            KeyboardUtils.hideKeyboard(centerCaptionEdit);

            if (centerCaption != null && centerCaption.length() > 0) {
                centerCaptionEdit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onValueChanged(int value) {

    }

    /**
     * This action offers no item list, so it always returns null.
     */
    @Override
    public List<? extends ItemInfo> loadItems(long category, String styleName) {
        return null;
    }

    @Override
    public void applyChanges(final boolean save) {
        // When the mask view is not attached, nothing is rendered, and neither onFinished nor
        // finishAction runs.
        if (!attached) {
            return;
        }

        ImageTaskRunner imageTaskRunner = new ImageTaskRunner(activity, new CaptureTask(1) {

            @Override
            public Bitmap buildBitmap() {
                float scale = activity.getImageScale();
                Bitmap mainBitmap = activity.getMainBitmap();
                // The view's own values are saved first because the next lines change them in
                // place on the live captionView.
                float oldStrokeWidth = captionView.strokeWidth;
                float oldMinTextSize = captionView.minTextSize;
                float oldMaxTextSize = captionView.maxTextSize;
                float oldTextPaintSize = captionView.textPaint.getTextSize();
                float oldStrokePaintSize = captionView.strokePaint.getTextSize();
                // Scale the caption settings from screen size to the full-size image.
                captionView.strokeWidth *= scale;
                // The new size comes from firstTextSize, not from the paint's current size, so the
                // result does not depend on what the preview last drew.
                captionView.textPaint.setTextSize(captionView.firstTextSize * scale);
                captionView.strokePaint.setTextSize(captionView.firstTextSize * scale);
                captionView.strokePaint.setStrokeWidth(captionView.strokeWidth);
                Bitmap result = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // The margins are scaled into local variables only, so they need no restore.
                float topMargin = captionView.topMarginCaption * scale;
                float leftRightMargin = captionView.leftRightMarginCaption * scale;
                float bottomMargin = captionView.bottomMarginCaption * scale;
                // These two limits are scaled on the view itself, so the restore block at the end
                // must reset them.
                captionView.minTextSize *= scale;
                captionView.maxTextSize *= scale;
                // The source image is copied onto the new ARGB_8888 bitmap at its origin before
                // any text goes on top.
                canvas.drawBitmap(mainBitmap, 0.0F, 0.0F, captionView.textPaint);
                boolean meme = captionView.isMeme;
                int width = result.getWidth();
                int height = result.getHeight();
                if (!meme) {
                    captionView.drawCenterCaption(canvas, width, height, leftRightMargin, captionView.text);
                } else {
                    captionView.drawTopCaption(canvas, width, height, topMargin, leftRightMargin, captionView.text);
                    // The bottom line switches both paints to secondTextSize after the top line is
                    // drawn, so the two lines can have different sizes.
                    captionView.textPaint.setTextSize(captionView.secondTextSize * scale);
                    captionView.strokePaint.setTextSize(captionView.secondTextSize * scale);
                    captionView.drawBottomCaption(canvas, result.getWidth(), result.getHeight(), bottomMargin, leftRightMargin, captionView.text2);
                }
                // This puts back every value changed above, including the stroke paint's width, so
                // the on-screen preview returns to screen scale.
                captionView.strokeWidth = oldStrokeWidth;
                captionView.minTextSize = oldMinTextSize;
                captionView.maxTextSize = oldMaxTextSize;
                captionView.strokePaint.setStrokeWidth(oldStrokeWidth);
                captionView.textPaint.setTextSize(oldTextPaintSize);
                captionView.strokePaint.setTextSize(oldStrokePaintSize);
                return result;
            }

            @Override
            public void onFinished() {
                // Reset data.
                topCaptionEdit.setText("");
                centerCaptionEdit.setText("");
                bottomCaptionEdit.setText("");

                isMeme = true;

                if (save) {
                    finishAction();
                }
            }
        });
        imageTaskRunner.execute();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Each key is this prefix plus a field name. The keys must match the ones saveState writes
        // character for character, or the value silently falls back to the default.
        String KEY_DESCRIPTION = "com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.";

        // Most fields fall back to the view's current value when a key is absent.
        captionView.minTextSize = savedInstanceState.getFloat(KEY_DESCRIPTION + "mMinTextSize", captionView.minTextSize);
        captionView.maxTextSize = savedInstanceState.getFloat(KEY_DESCRIPTION + "mMaxTextSize", captionView.maxTextSize);
        // The text is read with no default, so a missing key sets it to null. text2, lastTouch and
        // fontName, by contrast, are replaced only when the bundle holds a non-null or non-empty
        // value.
        captionView.text = savedInstanceState.getString(KEY_DESCRIPTION + "mText");
        captionView.textColor = savedInstanceState.getInt(KEY_DESCRIPTION + "mTextColor", captionView.textColor);
        captionView.originalTextSize = savedInstanceState.getFloat(KEY_DESCRIPTION + "mOriginalTextSize", captionView.originalTextSize);
        captionView.firstTextSize = savedInstanceState.getFloat(KEY_DESCRIPTION + "mFirstTextSize", captionView.firstTextSize);
        captionView.secondTextSize = savedInstanceState.getFloat(KEY_DESCRIPTION + "mSecondTextSize", captionView.secondTextSize);
        captionView.topMarginCaption = savedInstanceState.getFloat(KEY_DESCRIPTION + "mTopMarginCaption", captionView.topMarginCaption);
        captionView.bottomMarginCaption = savedInstanceState.getFloat(KEY_DESCRIPTION + "mBottomMarginCaption", captionView.bottomMarginCaption);
        captionView.leftRightMarginCaption = savedInstanceState.getFloat(KEY_DESCRIPTION + "mLeftRightMarginCaption", captionView.leftRightMarginCaption);
        captionView.strokeWidth = savedInstanceState.getFloat(KEY_DESCRIPTION + "mStrokeWidth", captionView.strokeWidth);
        captionView.minTouchDist = savedInstanceState.getInt(KEY_DESCRIPTION + "mMinTouchDist", captionView.minTouchDist);
        PointF lastTouch = (PointF) savedInstanceState.getParcelable(KEY_DESCRIPTION + "mLastTouch");
        if (lastTouch != null) {
            captionView.lastTouch = lastTouch;
        }
        captionView.strokeColor = savedInstanceState.getInt(KEY_DESCRIPTION + "mStrokeColor", captionView.strokeColor);
        captionView.drawStroke = savedInstanceState.getBoolean(KEY_DESCRIPTION + "mDrawStroke", captionView.drawStroke);
        captionView.isMeme = savedInstanceState.getBoolean(KEY_DESCRIPTION + "mIsMeme", captionView.isMeme);
        String text2 = savedInstanceState.getString(KEY_DESCRIPTION + "mText2");
        if (text2 != null && text2.length() > 0) {
            captionView.text2 = text2;
        }
        captionView.textX = savedInstanceState.getFloat(KEY_DESCRIPTION + "mTextX", captionView.textX);
        captionView.textY = savedInstanceState.getFloat(KEY_DESCRIPTION + "mTextY", captionView.textY);
        captionView.textX2 = savedInstanceState.getFloat(KEY_DESCRIPTION + "mTextX2", captionView.textX2);
        captionView.textY2 = savedInstanceState.getFloat(KEY_DESCRIPTION + "mTextY2", captionView.textY2);
        String fontName = savedInstanceState.getString(KEY_DESCRIPTION + "mFontName");
        if (fontName != null && fontName.length() > 0) {
            captionView.fontName = fontName;
        }

        // A second prefix holds this action's own state, separate from the caption view fields.
        KEY_DESCRIPTION = "com.lab.editor.pipcamera.library.photo_editor.actions.TextAction.";

        // An edit is filled only when its saved text is non-empty, so an empty saved edit leaves
        // its current text untouched.
        String topCaption = savedInstanceState.getString(KEY_DESCRIPTION + "mTopCaption");
        if (topCaption != null && topCaption.length() > 0) {
            topCaptionEdit.setText(topCaption);
        }
        String centerCaptionView = savedInstanceState.getString(KEY_DESCRIPTION + "mCenterCaptionView");
        if (centerCaptionView != null && centerCaptionView.length() > 0) {
            centerCaptionEdit.setText(centerCaptionView);
        }
        String bottomCaptionView = savedInstanceState.getString(KEY_DESCRIPTION + "mBottomCaptionView");
        if (bottomCaptionView != null && bottomCaptionView.length() > 0) {
            bottomCaptionEdit.setText(bottomCaptionView);
        }

        // If the key is absent, the mode defaults to meme. saveState fills this key from
        // captionView.isMeme, so the restored mode follows the view's last mode.
        isMeme = savedInstanceState.getBoolean(KEY_DESCRIPTION + "mIsMeme", true);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
        String KEY_DESCRIPTION = "com.lab.editor.pipcamera.library.photo_editor.view.CaptionImageView.";

        savedInstanceState.putFloat(KEY_DESCRIPTION + "mMinTextSize", captionView.minTextSize);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mMaxTextSize", captionView.maxTextSize);
        savedInstanceState.putString(KEY_DESCRIPTION + "mText", captionView.text);
        savedInstanceState.putInt(KEY_DESCRIPTION + "mTextColor", captionView.textColor);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mOriginalTextSize", captionView.originalTextSize);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mFirstTextSize", captionView.firstTextSize);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mSecondTextSize", captionView.secondTextSize);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mTopMarginCaption", captionView.topMarginCaption);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mBottomMarginCaption", captionView.bottomMarginCaption);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mLeftRightMarginCaption", captionView.leftRightMarginCaption);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mStrokeWidth", captionView.strokeWidth);
        savedInstanceState.putInt(KEY_DESCRIPTION + "mMinTouchDist", captionView.minTouchDist);
        savedInstanceState.putParcelable(KEY_DESCRIPTION + "mLastTouch", captionView.lastTouch);
        savedInstanceState.putInt(KEY_DESCRIPTION + "mStrokeColor", captionView.strokeColor);
        savedInstanceState.putBoolean(KEY_DESCRIPTION + "mDrawStroke", captionView.drawStroke);
        savedInstanceState.putBoolean(KEY_DESCRIPTION + "mIsMeme", captionView.isMeme);
        savedInstanceState.putString(KEY_DESCRIPTION + "mText2", captionView.text2);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mTextX", captionView.textX);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mTextY", captionView.textY);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mTextX2", captionView.textX2);
        savedInstanceState.putFloat(KEY_DESCRIPTION + "mTextY2", captionView.textY2);
        savedInstanceState.putString(KEY_DESCRIPTION + "mFontName", captionView.fontName);

        KEY_DESCRIPTION = "com.lab.editor.pipcamera.library.photo_editor.actions.TextAction.";

        // The edit texts are saved untrimmed. The trimming happens later, when a mode is selected
        // or a caption is committed.
        savedInstanceState.putString(KEY_DESCRIPTION + "mTopCaption", topCaptionEdit.getText().toString());
        savedInstanceState.putString(KEY_DESCRIPTION + "mCenterCaptionView", centerCaptionEdit.getText().toString());
        savedInstanceState.putString(KEY_DESCRIPTION + "mBottomCaptionView", bottomCaptionEdit.getText().toString());
        savedInstanceState.putBoolean(KEY_DESCRIPTION + "mIsMeme", captionView.isMeme);
    }

    /**
     * Shows a short toast with the text-too-long string.
     */
    public void showTextTooLong(int toScreenPixel, float textSize) {
        Toast.makeText(activity, activity.getString(R.string.photo_editor_text_so_long), Toast.LENGTH_SHORT).show();
    }
}
