/*
 * Edits one text item: the screen shows an EditText, a color swatch and a font spinner, prefilled
 * from the "content", "color" and "font" extras. Choosing the done menu item returns the trimmed
 * text, the color and the font value with RESULT_OK. Font choices are built on a background thread
 * from a default entry plus each file under the "fonts" asset folder, then given to the spinner on
 * the main thread. Color picker callbacks update textColor and recolor the text at once. Font
 * choice changes go to FontSpinnerListener, which receives this activity.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import activities.BaseEditorActivity;

import app.callbacks.ViewClickListener;

import kotlin.jvm.internal.Intrinsics;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.colorpickerdialog.ColorPickerDialog;

import androidx.appcompat.app.ActionBar;

import u4.FontItem;

import app.editor.adapters.FontListAdapter;

import java.util.ArrayList;
import java.util.List;

import listeners.PendingActionListener;

import kotlin.text.StringsKt;

/**
 * Acts as the color picker's listener and reports the current color back through getSelectedColor.
 */
public final class PhotoEditorActivityAdsFragmentAddTextItem extends BaseEditorActivity implements PendingActionListener, ColorPickerDialog.OnColorSelectedListener {
    public View colorView;
    public EditText editText;
    public Spinner fontSpinner;
    /**
     * Written by the background font task; null until that task finishes.
     */
    public List<? extends FontItem> fontList;

    /**
     * Used as the start index when cutting the extension off font file names.
     */
    public static final int DEFAULT_VALUE = 0;
    public ColorPickerDialog colorPickerDialog;
    /**
     * Holds the font asset path from the "font" extra; when null or empty no preselection happens
     * and the spinner stays on entry 0, the default font.
     */
    public String fontName;
    /**
     * Black until the "color" extra replaces it in onCreate.
     */
    public int textColor = Color.BLACK;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up navigation goes through the back dispatcher, so registered back callbacks still
            // run.
            getOnBackPressedDispatcher().onBackPressed();
        } else if (itemId == R.id.action_done) {
            try {
                EditText editText2 = this.editText;
                if (editText2 != null) {
                    String text = editText2.getText().toString();
                    // Worked example: "  hi \n" ends with i = 2 and length = 3, so the result is
                    // "hi"; all-blank input pushes i past length and yields an empty string.
                    int length = text.length() - 1;
                    boolean startFound = false;
                    int i = 0;
                    // Strip leading and trailing characters up to and including the space
                    while (i <= length) {
                        int charAt = !startFound ? text.charAt(i) : text.charAt(length);
                        boolean isBlank = Intrinsics.compare(charAt, 32) <= 0;
                        if (!startFound) {
                            if (!isBlank) {
                                startFound = true;
                            } else {
                                i++;
                            }
                        } else {
                            if (!isBlank) {
                                break;
                            }
                            length--;
                        }
                    }

                    String trimmed = text.subSequence(i, length + 1).toString();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("content", trimmed);
                    resultIntent.putExtra("color", this.textColor);
                    resultIntent.putExtra("font", fontName);
                    // The result is set before finish so the caller receives it.
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mEditText");
                    throw null;
                }
            } catch (Exception e) {
                // Any failure is only printed; the activity stays open and the item still counts
                // as handled.
                e.printStackTrace();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onColorSelected(int i) {
        // Keeps the chosen color for the result and shows it on the text at once.
        this.textColor = i;
        EditText editText = this.editText;
        if (editText != null) {
            editText.setTextColor(i);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            throw null;
        }
    }

    @Override
    public int getSelectedColor() {
        return this.textColor;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // 1 and 0 are the portrait and landscape orientation constants; only a "mode" extra equal
        // to "landscape" gives landscape.
        if (!intent.hasExtra("mode") || !Intrinsics.areEqual(intent.getStringExtra("mode"), "landscape")) {
            setRequestedOrientation(1);
        } else {
            setRequestedOrientation(0);
        }
        setContentView(R.layout.custom_activity_add_text_item);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.app_name);
        }

        if (intent.hasExtra("mode")) {
            Intrinsics.areEqual(intent.getStringExtra("mode"), "landscape");
        }
        View view = findViewById(R.id.colorView);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.colorView)");
        this.colorView = view;
        view.setOnClickListener(new ViewClickListener(this));
        View spinnerView = findViewById(R.id.spinner);
        Intrinsics.checkNotNullExpressionValue(spinnerView, "findViewById(R.id.spinner)");
        this.fontSpinner = (Spinner) spinnerView;
        View editTextView = findViewById(R.id.editText);
        Intrinsics.checkNotNullExpressionValue(editTextView, "findViewById(R.id.editText)");
        this.editText = (EditText) editTextView;
        // The current value, black, is the fallback when no color extra is passed.
        this.textColor = getIntent().getIntExtra("color", this.textColor);
        this.fontName = getIntent().getStringExtra("font");
        String stringExtra = getIntent().getStringExtra("content");
        EditText editText2 = this.editText;
        if (editText2 != null) {
            editText2.setTextColor(this.textColor);
            // Null or empty content leaves the field blank.
            if (stringExtra != null && stringExtra.length() > 0) {
                EditText editText3 = this.editText;
                if (editText3 != null) {
                    editText3.setText(stringExtra);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mEditText");
                    throw null;
                }
            }
            // AsyncTask runs doInBackground on the pool and onPostExecute on the main thread after
            // it, so fontList is set before the spinner reads it.
            new AsyncTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    Intrinsics.checkNotNullParameter(params, "params");
                    PhotoEditorActivityAdsFragmentAddTextItem item = PhotoEditorActivityAdsFragmentAddTextItem.this;
                    ArrayList<FontItem> fonts = new ArrayList<>();
                    // The default entry has a null path and is always index 0, ahead of the asset
                    // fonts.
                    FontItem defaultFont = new FontItem(item.getString(R.string.default_font), null);
                    fonts.add(defaultFont);
                    AssetManager assets = item.getAssets();
                    try {
                        String[] list = assets.list("fonts");
                        if (list != null) {
                            int i = 0;
                            int length = list.length;
                            while (i < length) {
                                String str = list[i];
                                i++;
                                // The font name is the file name without its four-character extension
                                fonts.add(
                                        new FontItem(str.substring(DEFAULT_VALUE, str.length() - 4), "assets://" + "fonts" + "/" + str));
                            }
                        }
                    } catch (Exception e) {
                        // On failure the list keeps the entries already added, at least the
                        // default one.
                        e.printStackTrace();
                    }
                    item.fontList = fonts;
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    FontListAdapter adapter = new FontListAdapter(PhotoEditorActivityAdsFragmentAddTextItem.this, (List) PhotoEditorActivityAdsFragmentAddTextItem.this.fontList);
                    Spinner spinner = PhotoEditorActivityAdsFragmentAddTextItem.this.fontSpinner;
                    if (spinner != null) {
                        spinner.setAdapter(adapter);
                        Spinner spinner2 = PhotoEditorActivityAdsFragmentAddTextItem.this.fontSpinner;
                        if (spinner2 != null) {
                            // The listener is attached before preselecting, so setSelection below
                            // also reaches it.
                            spinner2.setOnItemSelectedListener(new FontSpinnerListener(PhotoEditorActivityAdsFragmentAddTextItem.this));
                            // Preselect the font that was passed in, if it is among the assets
                            if (fontName != null && fontName.length() > 0) {
                                int i = 0;
                                Intrinsics.checkNotNull(fontList);
                                int size = fontList.size();
                                while (i < size) {
                                    Intrinsics.checkNotNull(fontList);
                                    // Null paths, such as the default entry, are skipped; paths
                                    // are compared ignoring case.
                                    if (fontList.get(i).path != null) {
                                        Intrinsics.checkNotNull(fontList);
                                        if (StringsKt.equals(fontList.get(i).path, fontName, true)) {
                                            Spinner spinner3 = PhotoEditorActivityAdsFragmentAddTextItem.this.fontSpinner;
                                            if (spinner3 != null) {
                                                // The first matching entry is selected and the
                                                // search stops.
                                                spinner3.setSelection(i);
                                                return;
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("mFontSpinner");
                                                throw null;
                                            }

                                        }

                                    }
                                    i++;
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mFontSpinner");
                            throw null;
                        }

                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mFontSpinner");
                        throw null;
                    }

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            // onCreate returns while the font list is still loading; the spinner is empty until
            // onPostExecute.
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mEditText");
        throw null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        // The inflated menu supplies the done item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_add_text_item, menu);
        return true;
    }

    @Override
    public void onColorChanged(int i) {
        // Applies the color the same way as onColorSelected: stored for the result and shown on
        // the text.
        this.textColor = i;
        EditText editText = this.editText;
        if (editText != null) {
            editText.setTextColor(this.textColor);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mEditText");
            throw null;
        }
    }


}
