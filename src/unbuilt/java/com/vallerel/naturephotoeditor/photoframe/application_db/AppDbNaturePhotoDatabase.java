/*
 * Declares the database type whose implementation supplies the folder, picture and image data
 * access objects.
 */
package com.vallerel.naturephotoeditor.photoframe.application_db;

import c.z.j_2;

import com.naturephoto.editor.frame.db.FolderDao;
import com.naturephoto.editor.frame.db.ImageDao;
import com.naturephoto.editor.frame.db.PictureDao;

public abstract class AppDbNaturePhotoDatabase extends j_2 {

    public abstract FolderDao folderDao();
    public abstract PictureDao pictureDao();
    public abstract ImageDao imageDao();
}
