/*
 * Hosts the photo editor screens as fragments in frame_container, picking the first one from the
 * "methodType" intent extra and handling back presses between them. It also holds the color chosen
 * through the ColorHolder interface. A share-button flag is kept across recreation through the
 * saved instance state, and it is cleared on each resume.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.vallerel.naturephotoeditor.photoframe.R;

import activities.BaseEditorActivity;
import listener.ColorHolder;
import listener.PendingActionListener;
import app.ui.EditorFragment;
import app.ui.FrameChooserFragment;
import app.ui.MainEditorFragment;

public class PhotoEditorActivityPhotoCollageAdsFragment extends BaseEditorActivity implements ColorHolder, PendingActionListener {

    /**
     * Starts as green until setColor is called, and getColor returns whatever was last set.
     */
    private int selectedColor = Color.GREEN;

    private boolean clickedShareButton = false;

    @Override
    public void onBackPressed() {
        // Casts whatever sits in frame_container to EditorFragment. If no fragment is there, the
        // result is null, and back pops the stack.
        final EditorFragment currentFragment = (EditorFragment) getFragmentManager().findFragmentById(R.id.frame_container);
        // Both of these types can be the first fragment placed by onCreate, so back from either
        // one calls exitApp instead of popping.
        if (currentFragment instanceof MainEditorFragment || currentFragment instanceof FrameChooserFragment) {
            ActivityExitHelper.exitApp();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_acitivity_photocollage);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ViewGroup mAdsLayout = (ViewGroup) findViewById(R.id.adsLayout);
        // The first fragment is set up only when the inherited adHelper is non-null.
        if (adHelper != null) {
            // On recreation the FragmentManager brings back its own fragments, so replacing here
            // would reset the screen.
            if (savedInstanceState == null) {
                // A missing extra counts as 1, so MainEditorFragment is shown. Any other value,
                // for example 2, gives FrameChooserFragment.
                final int activityType = getIntent().getIntExtra("methodType", 1);
                EditorFragment fragment;
                if (activityType == 1) {
                    fragment = new MainEditorFragment();
                } else {
                    fragment = new FrameChooserFragment();
                }

                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container, fragment)
                        .commit();
            } else {
                // Reads the flag under the same key that onSaveInstanceState writes.
                clickedShareButton = savedInstanceState.getBoolean("mClickedShareButton", false);
            }
        }
    }

    @Override
    public int getColor() {
        return selectedColor;
    }


    @Override
    public void onPrepare() {
        // Resets the inherited loadedData flag.
        this.loadedData = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (clickedShareButton) {
            clickedShareButton = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle instance) {
        super.onSaveInstanceState(instance);
        instance.putBoolean("mClickedShareButton", clickedShareButton);
    }

    @Override
    public void setColor(int color) {
        this.selectedColor = color;
    }
}
