package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.warkiz.widget.IndicatorSeekBar;

import me.grantland.widget.AutofitTextView;

/**
 * View binding of editor_clipart_textview1 (a text sticker). The handles, in the order the sticker
 * shows them when selected: delete, edit, rotate, scale and the text-size label. backgroundScale
 * is the guide shown while a rotation sits on a right angle.
 */
public final class ClipartTextViewBinding {
    public final ImageView backgroundScale;
    public final AutofitTextView clipartTextView;
    public final ImageButton firstHandle;
    public final ImageButton secondHandle;
    public final RelativeLayout borderLayout;
    public final ImageButton thirdHandle;
    public final ImageButton fourthHandle;
    public final TextView fifthHandle;

    public ClipartTextViewBinding(ConstraintLayout root, ImageView backgroundScale, AutofitTextView clipartTextView,
            ImageButton deleteButton, ImageButton editButton, RelativeLayout mainView, ImageButton rotateButton,
            ImageButton scaleButton, IndicatorSeekBar textSizeSeekBar, TextView textSizeLabel) {
        this.backgroundScale = backgroundScale;
        this.clipartTextView = clipartTextView;
        this.firstHandle = deleteButton;
        this.secondHandle = editButton;
        this.borderLayout = mainView;
        this.thirdHandle = rotateButton;
        this.fourthHandle = scaleButton;
        this.fifthHandle = textSizeLabel;
    }
}
