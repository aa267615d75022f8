/*
 * A fragment that shows a colour wheel and an alpha selector from editor_color_picker_fragment,
 * registering itself as the listener of both. Its options menu is inflated from menu_gallery.
 * Choosing action_done reads the alpha selector's colour, hands it to the host activity through
 * ColorHolder and pops the back stack.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.customui.PhotoEditorAlphaViewColorSelector;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.customui.PhotoEditorViewColorChooser;

import listener.ColorHolder;
import listeners.AlphaColorListener;
import listeners.ColorChooserListener;

/**
 * The scrapbook's colour screen: a colour wheel and an alpha slider with a preview; Done stores the
 * colour in the host (ColorHolder) and goes back.
 */
public class ColorPickerController extends EditorFragment implements ColorChooserListener, AlphaColorListener {
    public PhotoEditorViewColorChooser colorChooserView;
    public PhotoEditorAlphaViewColorSelector alphaColorView;
    public View colorPreview;
    public TextView colorHexText;
    public int selectedColor = Color.TRANSPARENT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_color_picker_fragment, container, false);
        colorChooserView = view.findViewById(R.id.colorChooserView);
        alphaColorView = view.findViewById(R.id.alphaColorView);
        colorPreview = view.findViewById(R.id.colorPreview);
        colorHexText = view.findViewById(R.id.colorHexText);
        // Both views report back to this fragment, which is why it implements both listener
        // interfaces.
        colorChooserView.setListener(this);
        alphaColorView.setListener(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_gallery, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity host = getActivity();
        // The stored colour comes from alphaColorView, not from selectedColor. It is handled here
        // only when the host implements ColorHolder; otherwise, or for any other item, the call
        // goes to super and no colour is stored.
        if (item.getItemId() == R.id.action_done && host instanceof ColorHolder) {
            ((ColorHolder) host).setColor(alphaColorView.getSelectedColor());
            // Goes back to the previous back-stack entry once the colour has been handed over.
            host.getFragmentManager().popBackStack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
