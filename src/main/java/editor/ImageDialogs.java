/*
 * Builds plain platform Dialogs in code, each a vertical column of Buttons in the order they are
 * added. Every button forwards its tap to a listener given by the caller. createDialog and
 * createConfirmDialog take that listener as Object and cast it per button to PhotoTouchListener,
 * ColorDialogListener or EntityDialogListener, so the object must implement each interface its
 * buttons use or the tap throws ClassCastException. Only the cancel buttons dismiss their own
 * dialog; the other buttons leave the dialog open.
 */
package editor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vallerel.naturephotoeditor.photoframe.R;

import touch.PhotoTouchListener;

/**
 * The scrapbook's dialogs, built in code: where a slot's photo comes from (gallery or camera), the
 * frame options (colour, border, background), a sticker's options and the delete confirmation.
 */
public final class ImageDialogs {
    /**
     * Gallery, camera or cancel for an empty slot.
     */
    public interface ImageSourceListener {
        /**
         * Called by the gallery button; the dialog stays shown afterwards.
         */
        void openGallery();

        void onPickCancelled();

        /**
         * Only the camera button calls this here; dismissing the dialog does not.
         */
        void onDialogDismissed();
    }

    /**
     * The frame options dialog.
     */
    public interface ColorDialogListener {
        /**
         * Every method defaults to a no-op, so an implementer overrides only what it handles; of
         * these, only applyFrameMargin is called in this file.
         */
        default void applyFrameMargin(float margin) {
        }

        default void onFrameTapped() {
        }

        default void onFrameReset() {
        }

        default void onEditorClosed() {
        }

        default void onFrameScale(float scale) {
        }
    }

    /**
     * A sticker's or slot's options dialog.
     */
    public interface EntityDialogListener {
        /**
         * No-op defaults as well: the options cancel button calls onEditorCleared, edit calls
         * reloadSelectedImage, and the confirmation's delete calls discardPendingEdit.
         */
        default void onEditorCleared() {
        }

        default void discardPendingEdit() {
        }

        default void reloadSelectedImage() {
        }
    }

    public static Dialog create(Activity activity, final ImageSourceListener listener, boolean cancelable) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = column(activity);
        // Gives this root the id R.id.dialogAddImage so it can be found by id; the other dialogs'
        // roots get no id.
        root.setId(R.id.dialogAddImage);
        button(root, activity.getString(R.string.gallery), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openGallery();
            }
        });
        button(root, activity.getString(R.string.camera), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogDismissed();
            }
        });
        button(root, activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onPickCancelled();
            }
        });
        dialog.setContentView(root);
        // cancelable decides whether back or an outside tap closes the dialog; such a close calls
        // no listener method.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * type 0: frame options (colour, wider and narrower border, background, clear); type 2: the
     * selected item's options (edit, delete, cancel).
     */
    public static Dialog createDialog(Activity activity, final Object listener, int type, boolean cancelable) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = column(activity);
        // Any type other than 0 builds the item options, not only type 2.
        if (type == 0) {
            // A one-element array so the click handlers can change it; it starts at 0 for each
            // dialog built. For example, wider, wider, narrower sends 4, 8, then 4.
            final float[] margin = {0f};
            button(root, activity.getString(R.string.select_color), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PhotoTouchListener) listener).returnToFrames();
                }
            });
            button(root, activity.getString(R.string.border_wider), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    margin[0] += 4f;
                    ((ColorDialogListener) listener).applyFrameMargin(margin[0]);
                }
            });
            button(root, activity.getString(R.string.border_narrower), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Floors at 0: narrower at 0 sends 0 again instead of -4.
                    margin[0] = Math.max(0f, margin[0] - 4f);
                    ((ColorDialogListener) listener).applyFrameMargin(margin[0]);
                }
            });
            button(root, activity.getString(R.string.background), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PhotoTouchListener) listener).closeEditors();
                }
            });
        } else {
            button(root, activity.getString(R.string.edit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EntityDialogListener) listener).reloadSelectedImage();
                }
            });
            // Delete only asks the listener for showConfirmDialog and removes nothing itself.
            button(root, activity.getString(R.string.delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PhotoTouchListener) listener).showConfirmDialog();
                }
            });
            button(root, activity.getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ((EntityDialogListener) listener).onEditorCleared();
                }
            });
        }
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Asks before the selected item is deleted.
     */
    public static Dialog createConfirmDialog(Activity activity, final Object listener, boolean cancelable) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = column(activity);
        // Calls discardPendingEdit without dismissing, so the dialog stays open unless the
        // listener closes it.
        button(root, activity.getString(R.string.delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EntityDialogListener) listener).discardPendingEdit();
            }
        });
        button(root, activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * The shared root of every dialog here; children stack top to bottom in the order button() is
     * called.
     */
    public static LinearLayout column(Activity activity) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        return root;
    }

    /**
     * The Button uses the root's context and is appended below any added before it.
     */
    public static void button(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button);
    }
}
