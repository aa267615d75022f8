/*
 * Declares the Room database that holds picture and folder records and exposes one DAO for each.
 * It keeps a single shared instance per process, which is built on the first call to getDatabase
 * or getInstance and reused after that.
 */
package com.vallerel.naturephotoeditor.photoframe.database.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.picture.db.FolderDao;
import app.picture.db.PictureDao;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class NaturePhotoDb extends RoomDatabase {
    public static volatile NaturePhotoDb INSTANCE;
    public static final Companion companion = new Companion(null);

    public abstract PictureDao pictureDao();

    public abstract FolderDao folderDao();

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /** Opens the app's database "db" once per process. */
    public static NaturePhotoDb getDatabase(Context context) {
        // The unlocked check skips synchronization once the volatile INSTANCE is set. The second
        // check inside the lock stops two threads that both saw null from building two databases.
        if (INSTANCE == null) {
            synchronized (NaturePhotoDb.class) {
                if (INSTANCE == null) {
                    // The application context is passed so the singleton does not keep a reference
                    // to whichever component asked for it first.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), NaturePhotoDb.class, "db").build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Delegates to getDatabase, so both entry points return the same instance.
     */
    public static NaturePhotoDb getInstance(Context context) {
        return getDatabase(context);
    }
}
