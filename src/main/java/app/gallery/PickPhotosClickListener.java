/*
 * Handles clicks for three buttons of the photo-picking screen, with the action number fixed at
 * construction. Action 0 builds and shows a clear-list confirmation dialog. Action 1 posts a
 * go-back request to the view model's state LiveData. Any other action checks the selection
 * against the view model's maximum, then either returns the picked paths as the activity result or
 * posts a prompt.
 */
package app.gallery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import androidx.viewbinding.ViewBindings;

import app.callbacks.DialogDismissClickListener;
import app.callbacks.MultiActionClickListener;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.GsonBuilder;

import java.util.List;

public final class PickPhotosClickListener implements View.OnClickListener {
    /**
     * 0 means the clear-list dialog and 1 the go-back request; every other value runs the confirm
     * branch.
     */
    public final int action;
    public final PickPhotosActivity activity;

    public PickPhotosClickListener(PickPhotosActivity pickPhotosActivity, int i) {
        this.action = i;
        this.activity = pickPhotosActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PickPhotosActivity pickPhotosActivity = this.activity;
                int i = PickPhotosActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pickPhotosActivity, "this$0");
                // Inflated with no parent so the view can be handed to the dialog through setView.
                View viewInflate = pickPhotosActivity.getLayoutInflater().inflate(R.layout.clear_list_dialog, null, false);
                // i2 always holds the id of the view being looked up, so when a lookup returns
                // null the exception below names that view. For example, a missing nobutton_clear
                // makes the message end with its resource name.
                int i2 = R.id.delete_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.delete_text);
                if (textView != null) {
                    i2 = R.id.linearlayout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.linearlayout);
                    if (linearLayout != null) {
                        i2 = R.id.nobutton_clear;
                        Button button = (Button) ViewBindings.findChildViewById(viewInflate, R.id.nobutton_clear);
                        if (button != null) {
                            i2 = R.id.yesbutton_clear;
                            Button button2 = (Button) ViewBindings.findChildViewById(viewInflate, R.id.yesbutton_clear);
                            if (button2 != null) {
                                // The layout's root must be a RelativeLayout, or this cast fails.
                                RelativeLayout relativeLayout = (RelativeLayout) viewInflate;
                                AlertDialog dialog = new AlertDialog.Builder(pickPhotosActivity).create();
                                // Both buttons receive the dialog they live in; the yes button
                                // also receives the activity.
                                button2.setOnClickListener(new MultiActionClickListener(pickPhotosActivity, dialog));
                                button.setOnClickListener(new DialogDismissClickListener(dialog, 2));
                                dialog.setView(relativeLayout);
                                dialog.show();
                                return;
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i2)));
            case 1:
                PickPhotosActivity pickPhotosActivity2 = this.activity;
                int i3 = PickPhotosActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pickPhotosActivity2, "this$0");
                PickPhotosViewModel viewModel = pickPhotosActivity2.getViewModel();
                viewModel.getClass();
                // Starts with every field null and sets only goBack, so the observer neither shows
                // a toast nor launches anything.
                PickPhotosViewState.LaunchIntent launchIntent = new PickPhotosViewState.LaunchIntent((Intent) null, (Boolean) null, (String) null, 7);
                launchIntent.goBack = Boolean.TRUE;
                viewModel.viewStateLiveData.setValue(launchIntent);
                return;
            default:
                PickPhotosActivity pickPhotosActivity3 = this.activity;
                int i4 = PickPhotosActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(pickPhotosActivity3, "this$0");
                PickPhotosViewModel viewModel2 = pickPhotosActivity3.getViewModel();
                viewModel2.getClass();
                PickPhotosViewState.LaunchIntent launchIntent2 = new PickPhotosViewState.LaunchIntent((Intent) null, (Boolean) null, (String) null, 7);
                // An empty list and a list shorter than maxSelection each get a prompt; only a
                // count of at least maxSelection finishes the screen. For example, with
                // maxSelection 3 and two paths picked, the message reads 'Please select atleast 3
                // image'.
                if (!viewModel2.selectedPaths.isEmpty()) {
                    if (viewModel2.selectedPaths.size() >= viewModel2.maxSelection) {
                        Intent intent = new Intent();
                        List<String> list = viewModel2.selectedPaths;
                        Intrinsics.checkNotNullParameter(list, "hPickedImageList");
                        GsonBuilder jsonBuilder = new GsonBuilder();
                        jsonBuilder.setLenient();
                        // The picked paths go back as one JSON string under the "selectedImages"
                        // extra.
                        intent.putExtra("selectedImages", jsonBuilder.create().toJson(list));
                        // RESULT_OK and the JSON extra are set before finish so the caller
                        // receives them.
                        pickPhotosActivity3.setResult(Activity.RESULT_OK, intent);
                        pickPhotosActivity3.finish();
                    } else {
                        launchIntent2.message = "Please select atleast " + viewModel2.maxSelection + " image";
                    }
                } else {
                    launchIntent2.message = "Please select atleast one image";
                }
                // On the success path this still posts a state whose three fields are all null.
                viewModel2.viewStateLiveData.setValue(launchIntent2);
                return;
        }
    }
}
