package com.vallerel.naturephotoeditor.photoframe.database.database;

import app.picture.db.FolderDao;
import app.picture.db.PictureDao;

import l2.w_2;

import xe.e_2;

public abstract class NaturePhotoDb extends w_2 {
    /**
     * Volatile so a reference stored by one thread is seen by every other thread.
     */
    public static volatile NaturePhotoDb INSTANCE;
    public static final Companion companion = new Companion(null);

    public abstract FolderDao pictureDao();

    public abstract PictureDao folderDao();

    public static final class Companion {
        public Companion(e_2 marker) {
        }
    }
}
