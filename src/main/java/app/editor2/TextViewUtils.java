/*
 * Sets a TextView's text color from a color resource id, resolved through the given context's
 * resources.
 */
package app.editor2;

import android.content.Context;
import android.widget.TextView;

public final class TextViewUtils {
    public static void setTextColorRes(Context context, int i, TextView textView) {
        textView.setTextColor(context.getResources().getColor(i));
    }
}
