/*
 * Defines the four kinds of state the photo picker publishes, each a nested subclass of one
 * abstract base. FoldersRetrieved and ImagesRetrieved each carry one final list that may be null.
 * ImagePicked and LaunchIntent expose public mutable fields that start null and are filled after
 * construction. Each subclass defines equals and hashCode over its fields with null-safe
 * comparison, and toString with its own label.
 */
package app.gallery;

import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Receivers tell the states apart with instanceof checks against the nested classes.
 */
public abstract class PickPhotosViewState {

    public static final class FoldersRetrieved extends PickPhotosViewState {
        public final List<GalleryFolder> folders;

        /**
         * Leaves folders null; the album-list observer skips a null list.
         */
        public FoldersRetrieved() {
            super(null);
            this.folders = null;
        }

        public FoldersRetrieved(List<GalleryFolder> list) {
            super(null);
            this.folders = list;
        }

        /**
         * Two instances are equal when their lists are both null or equal by List.equals, so
         * element order matters.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PickPhotosViewState.FoldersRetrieved)) {
                return false;
            }
            PickPhotosViewState.FoldersRetrieved other = (PickPhotosViewState.FoldersRetrieved) obj;
            if (!Intrinsics.areEqual(this.folders, other.folders)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<GalleryFolder> list = this.folders;
            // Null hashes to 0; otherwise the list's own hash is used.
            return list == null ? 0 : list.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("OnFoldersRetrieved(hFoldersList=");
            builder.append(this.folders);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class ImagesRetrieved extends PickPhotosViewState {
        public final List<String> images;

        /**
         * Leaves images null, which the grid observer ignores.
         */
        public ImagesRetrieved() {
            super(null);
            this.images = null;
        }

        public ImagesRetrieved(List<String> list) {
            super(null);
            this.images = list;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PickPhotosViewState.ImagesRetrieved)) {
                return false;
            }
            PickPhotosViewState.ImagesRetrieved other = (PickPhotosViewState.ImagesRetrieved) obj;
            if (!Intrinsics.areEqual(this.images, other.images)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            List<String> list = this.images;
            return list == null ? 0 : list.hashCode();
        }

        @Override
        public String toString() {
            // The label differs from the class name, so logs show OnFoldersImagesRetrieved for
            // this state.
            StringBuilder builder = new StringBuilder("OnFoldersImagesRetrieved(hImagesList=");
            builder.append(this.images);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class ImagePicked extends PickPhotosViewState {
        /**
         * Both fields are public and mutable. The observer reads pickedImage to refresh the strip
         * and reads message for a toast.
         */
        public List<String> pickedImage = null;
        public String message = null;

        public ImagePicked() {
            // Passes null arguments and 3; both fields stay null.
            this(null, null, 3);
        }

        // The arguments are not stored; callers fill in the fields afterwards.
        public ImagePicked(List list, String str, int i) {
            super(null);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PickPhotosViewState.ImagePicked)) {
                return false;
            }
            PickPhotosViewState.ImagePicked imagePicked = (PickPhotosViewState.ImagePicked) obj;
            // Equal only when both pickedImage and message match, each compared null-safely.
            return Intrinsics.areEqual(this.pickedImage, imagePicked.pickedImage) && Intrinsics.areEqual(this.message, imagePicked.message);
        }

        @Override
        public int hashCode() {
            List<String> list = this.pickedImage;
            // With both fields null, the hash is 0 * 31 + 0 = 0.
            int pickedHash = (list == null ? 0 : list.hashCode()) * 31;
            String messageValue = this.message;
            return pickedHash + (messageValue != null ? messageValue.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("OnImagePicked(hPickedImage=");
            builder.append(this.pickedImage);
            builder.append(", hMessage=");
            builder.append((Object) this.message);
            builder.append(')');
            return builder.toString();
        }
    }

    public static final class LaunchIntent extends PickPhotosViewState {
        /**
         * goBack, intent and message each start null, and a null field means that part of the
         * state asks for nothing.
         */
        public Boolean goBack = null;
        public Intent intent = null;
        public String message = null;

        public LaunchIntent() {
            // 7 covers all three arguments; all fields stay null.
            this(null, null, null, 7);
        }

        // The arguments are not stored; callers fill in the fields afterwards.
        public LaunchIntent(Intent intent, Boolean bool, String str, int i) {
            super(null);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PickPhotosViewState.LaunchIntent)) {
                return false;
            }
            PickPhotosViewState.LaunchIntent launchIntent = (PickPhotosViewState.LaunchIntent) obj;
            // Compares intent, then goBack, then message, stopping at the first mismatch.
            return Intrinsics.areEqual(this.intent, launchIntent.intent) && Intrinsics.areEqual(this.goBack, launchIntent.goBack) && Intrinsics.areEqual(this.message, launchIntent.message);
        }

        @Override
        public int hashCode() {
            Intent intentValue = this.intent;
            // Folds intent, goBack and message with multiplier 31, counting null as 0. A state
            // with only goBack set to true hashes to 0 * 31 = 0, then (0 + 1231) * 31 = 38161,
            // plus 0 for message.
            int intentHash = (intentValue == null ? 0 : intentValue.hashCode()) * 31;
            Boolean bool = this.goBack;
            int goBackHash = (intentHash + (bool == null ? 0 : bool.hashCode())) * 31;
            String messageValue = this.message;
            return goBackHash + (messageValue != null ? messageValue.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("OnLaunchInent(hIntent=");
            builder.append(this.intent);
            builder.append(", hGoBack=");
            builder.append(this.goBack);
            builder.append(", hMessage=");
            builder.append((Object) this.message);
            builder.append(')');
            return builder.toString();
        }
    }

    public PickPhotosViewState() {
    }

    /**
     * The marker is ignored. This constructor only delegates to the no-argument one, so subclasses
     * can call super(null).
     */
    public PickPhotosViewState(DefaultConstructorMarker marker) {
        this();
    }
}
