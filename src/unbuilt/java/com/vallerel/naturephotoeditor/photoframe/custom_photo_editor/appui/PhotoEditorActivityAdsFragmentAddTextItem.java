/*
 * Edits one text item's content, colour and font, then hands them back to the calling activity as
 * a result Intent. The starting values come from the "content", "color" and "font" extras. Colour
 * changes arrive through both listener interfaces and update the field and the EditText's text
 * colour together. Font names are read from the "fonts" asset folder on a background thread, and
 * the spinner is then filled on the UI thread. Done returns "content", "color" and "font" with
 * RESULT_OK.
 */
package com.vallerel.naturephotoeditor.photoframe.custom_photo_editor.appui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import com.vallerel.naturephotoeditor.photoframe.R;

import common.tools.colorpicker.ColorPickerDialog;
import photo.editor.core.module.ui.activity.BaseEditorActivity;
import photo.editor.core.module.ui.activity.FontSelectedListener;
import photo.editor.core.module.ui.adapter.FontAdapter;
import photo.editor.core.module.ui.listener.ColorListener;
import photo.editor.core.module.ui.model.FontItem;

import dauroi.photoeditor.PhotoEditorApp;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditorActivityAdsFragmentAddTextItem extends BaseEditorActivity implements ColorListener, ColorPickerDialog.OnColorChangedListener {
    public EditText editText;
    public ColorPickerDialog colorPicker;
    /**
     * Starts as black and is overwritten by the "color" extra if one is present. Both colour
     * callbacks replace it.
     */
    public int color = Color.BLACK;
    /**
     * The value returned under "font". It is compared case-insensitively with FontItem paths to
     * choose the initial spinner entry.
     */
    public String font;
    public List<FontItem> fonts;
    public Spinner fontSpinner;
    public View colorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Only an exact "landscape" mode locks to landscape. Any other mode, or no mode extra,
        // locks to portrait.
        if (intent.hasExtra("mode")) {
            String mode = intent.getStringExtra("mode");
            if (mode.equals("landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.custom_activity_add_text_item);

        // toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        d0(toolbar);
        c.b.c.a actionBar = Y();
        if (actionBar != null) {
            actionBar.n(true);
            actionBar.q(R.string.app_name);
        }

        // The native ad view is filled only when a mode extra is present and is not "landscape".
        // With no mode extra it is left untouched.
        if (intent.hasExtra("mode")) {
            String mode = intent.getStringExtra("mode");
            if (!mode.equals("landscape")) {
                LinearLayout nativeAdView = (LinearLayout) findViewById(R.id.nativeAdView);
                PhotoEditorApp.c(nativeAdView);
            }
        }

        colorView = findViewById(R.id.colorView);
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is created once, on the first tap, and reused. setColor is called on
                // every tap so the dialog opens with the current colour, not the one it was built
                // with.
                if (colorPicker == null) {
                    colorPicker = new ColorPickerDialog(PhotoEditorActivityAdsFragmentAddTextItem.this, color);
                    colorPicker.listener = PhotoEditorActivityAdsFragmentAddTextItem.this;
                }
                colorPicker.setColor(color);
                if (!colorPicker.isShowing()) colorPicker.show();
            }
        });

        fontSpinner = (Spinner) findViewById(R.id.spinner);
        editText = (EditText) findViewById(R.id.editText);
        color = getIntent().getIntExtra("color", color);
        font = getIntent().getStringExtra("font");
        String content = getIntent().getStringExtra("content");
        editText.setTextColor(color);
        // Null or empty content leaves the EditText with its layout default.
        if (content != null && content.length() > 0) {
            editText.setText(content);
        }

        // THREAD_POOL_EXECUTOR lets this listing run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<FontItem> fonts = new ArrayList<FontItem>();
                // The default entry has a null path, so the path match in onPostExecute never
                // selects it.
                fonts.add(new FontItem(getString(R.string.default_font), null));
                AssetManager am = getAssets();
                try {
                    String fontDir = "fonts";
                    String[] fontList = am.list(fontDir);
                    if (fontList != null) {
                        for (String font : fontList) {
                            fonts.add(new FontItem(font.substring(0, font.length() - 4), "assets://" + fontDir + "/" + font));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The list is published to the field here and read in onPostExecute, which runs on
                // the UI thread after this method returns.
                PhotoEditorActivityAdsFragmentAddTextItem.this.fonts = fonts;

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                FontAdapter adapter = new FontAdapter(PhotoEditorActivityAdsFragmentAddTextItem.this, fonts);
                fontSpinner.setAdapter(adapter);
                fontSpinner.setOnItemSelectedListener(new FontSelectedListener(PhotoEditorActivityAdsFragmentAddTextItem.this));

                // If no path matches, or no font extra was given, the spinner keeps its initial
                // selection.
                if (font != null && font.length() > 0) {
                    for (int i = 0; i < fonts.size(); i++) {
                        if (fonts.get(i).path != null && fonts.get(i).path.equalsIgnoreCase(font)) {
                            fontSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add_text_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // The text is trimmed, and empty text is still returned. The colour and font are the
        // current field values.
        if (id == R.id.action_done) {
            try {
                String text = editText.getText().toString();
                text = text.trim();

                Intent intent = new Intent();
                intent.putExtra("content", text);
                intent.putExtra("color", color);
                intent.putExtra("font", font);

                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPickerCancelled() {

    }

    @Override
    public void onPickerDismissed() {

    }

    /**
     * Called through ColorListener. It does the same update as onColorChanged, so the field and
     * the text colour stay in step whichever interface reports the change.
     */
    @Override
    public void onColorSelected(int color) {
        this.color = color;
        editText.setTextColor(this.color);
    }

    @Override
    public void onColorChanged(int color) {
        this.color = color;
        editText.setTextColor(this.color);
    }

    @Override
    public int getColor() {
        return color;
    }
}
