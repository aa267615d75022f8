/*
 * Holds one gallery folder: an item name, a folder name, a numeric id and a size text, plus a list
 * of image paths and a list of image URIs. The seven-argument constructor takes a bitmask that
 * swaps chosen arguments for defaults, and the shorter constructors call it with fixed masks.
 * equals, hashCode and toString all cover the same six fields.
 */
package app.gallery;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class GalleryFolder {

    public final String folderName;

    public final Long folderId;

    public final List<String> imagePaths;

    public final List<String> imageUris;

    public final String itemName;

    public final String size;

    /**
     * Each bit of defaults replaces one argument. Bits 1, 2, 4 and 8 make itemName, folderName,
     * folderId and size null, while bits 16 and 32 replace the path and URI lists with new empty
     * ArrayLists. A clear bit keeps the argument as passed.
     */
    public GalleryFolder(String itemName, String folderName, Long folderId, String size, List list, List list2, int defaults) {
        itemName = (defaults & 1) != 0 ? null : itemName;
        folderName = (defaults & 2) != 0 ? null : folderName;
        folderId = (defaults & 4) != 0 ? null : folderId;
        String resolvedSize = (defaults & 8) != 0 ? null : size;
        // A fresh list replaces a passed one only when its default bit is set.
        list = (defaults & 16) != 0 ? new ArrayList() : list;
        list2 = (defaults & 32) != 0 ? new ArrayList() : list2;
        // Both lists must be non-null after defaulting, so a null list with its bit clear throws
        // here before any field is set.
        Intrinsics.checkNotNullParameter(list, "hImagePathsList");
        Intrinsics.checkNotNullParameter(list2, "hImageUrisList");
        this.itemName = itemName;
        this.folderName = folderName;
        this.folderId = folderId;
        this.size = resolvedSize;
        // The lists are stored by reference, so later changes by whoever holds them show through
        // this object and through its equals and hashCode.
        this.imagePaths = list;
        this.imageUris = list2;
    }

    /**
     * One bucket of the media store, with empty path and URI lists for its images.
     */
    public GalleryFolder(String itemName, String folderName, Long folderId, String size) {
        // 48 is 16 plus 32, so the four given values are kept and only the two lists are created.
        this(itemName, folderName, folderId, size, null, null, 48);
    }

    public GalleryFolder() {
        // 63 sets all six bits, giving four null fields and two empty lists.
        this(null, null, null, null, null, null, 63);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GalleryFolder)) {
            return false;
        }
        GalleryFolder hGalleryFolders = (GalleryFolder) obj;
        if (!Intrinsics.areEqual(this.itemName, hGalleryFolders.itemName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folderName, hGalleryFolders.folderName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.folderId, hGalleryFolders.folderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.size, hGalleryFolders.size)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePaths, hGalleryFolders.imagePaths)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUris, hGalleryFolders.imageUris)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the order itemName, folderName, folderId, size,
        // imagePaths, imageUris, counting null as 0. For the no-argument instance every scalar is
        // null and each empty list hashes to 1, so the result is 1 + (1 + 0) * 31 = 32.
        int sizeHash = 0;
        String itemNameValue = this.itemName;
        int afterItemName = (itemNameValue == null ? 0 : itemNameValue.hashCode()) * 31;
        String folderNameValue = this.folderName;
        int afterFolderName = (afterItemName + (folderNameValue == null ? 0 : folderNameValue.hashCode())) * 31;
        Long folderIdValue = this.folderId;
        int afterFolderId = (afterFolderName + (folderIdValue == null ? 0 : folderIdValue.hashCode())) * 31;
        String sizeValue = this.size;
        if (sizeValue != null) {
            sizeHash = sizeValue.hashCode();
        }
        return this.imageUris.hashCode() + ((this.imagePaths.hashCode() + ((afterFolderId + sizeHash) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("GalleryFolders(hItemName=");
        builder.append((Object) this.itemName);
        builder.append(", hFolderName=");
        builder.append((Object) this.folderName);
        builder.append(", hFolderId=");
        builder.append(this.folderId);
        builder.append(", hSize=");
        builder.append((Object) this.size);
        builder.append(", hImagePathsList=");
        builder.append(this.imagePaths);
        builder.append(", hImageUrisList=");
        builder.append(this.imageUris);
        builder.append(')');
        return builder.toString();
    }
}
