package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;

import ads.util.p9_2;

import java.text.SimpleDateFormat;
import java.util.Date;

import models.TextSettings;

final public class SaveDialogClickListener implements DialogInterface.OnClickListener
{

    public final  ActivityOperations activity;
    public final int mode;

    public SaveDialogClickListener(ActivityOperations activity, int mode) {

        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {

        switch (this.mode) {


            // Mode 0 closes the dialog and then finishes the activity.
            case 0: {
                Activity currentActivity = this.activity;
                p9_2.f(currentActivity, "this$0");
                p9_2.f(dialogInterface, "dialog");
                dialogInterface.dismiss();
                currentActivity.finish();
                break;
            }

            default: {
                ActivityOperations operations = this.activity;
                // Clears the editor and text selections before the save.
                operations.editorLayer.clearSelection();
                operations.textLayer.hideSelection();
                // Produces "Img_" followed by a timestamp in the pattern dd-MM-yyyy_HHmmss,
                // replacing the previous name.
                operations.imageName = p9_2.i("Img_",
                        (operations.imageName = new SimpleDateFormat("dd-MM-yyyy_HHmmss").format(new Date())));


                if (operations.imageSelected) {
                    {
                        // hasSelection becomes true if any non-null entry is bold. The loop leaves
                        // currentSettings at the last entry, or at a new TextSettings when the
                        // list is empty.
                        boolean hasSelection = false;
                        operations.currentSettings = new TextSettings();
                        p9_2.d(operations.settingsList);
                        int size = operations.settingsList.size();
                        int index = 0;
                        while (true) {

                            if (size > index) {
                                int next = index + 1;
                                p9_2.d(operations.settingsList);
                                operations.currentSettings = operations.settingsList.get(index);
                                if (operations.currentSettings != null && operations.currentSettings.bold) {
                                    hasSelection = true;
                                }
                                index = next;
                                continue;
                            }

                            break;
                        }

                        // An empty list, or one with no bold entry, leads to the folder chooser
                        // instead of saving.
                        if (hasSelection) {
                            v.b_2.b(d.k_2.f(operations), null, 0, new FolderSaveCoroutine(operations, null), 3, null);
                        }
                        else {
                            Toast.makeText(operations, "Please choose folder to save", 0).show();
                            ActivityOperations.openFolderChooser(operations);
                            break;
                        }
                    }
                }
                else {
                    Toast.makeText(operations, "Please select image first", 0).show();

                }
                break;
            }
        }

    }


}
