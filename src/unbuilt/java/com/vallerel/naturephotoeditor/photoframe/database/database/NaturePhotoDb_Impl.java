package com.vallerel.naturephotoeditor.photoframe.database.database;

import android.content.Context;

import app.picture.db.FolderDao;
import app.picture.db.FolderDaoImpl;
import db.ImageEntity;
import app.picture.db.PictureDao;
import app.picture.db.PictureDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import l2.k_2;
import l2.r_2;
import l2.w_2;
import l2.x_2;

public final class NaturePhotoDb_Impl extends NaturePhotoDb {
    public volatile FolderDao _pictureDao;
    public volatile PictureDao _folderDao;

    /**
     * Builds the open callback with this schema's create, drop and validation steps, then opens
     * the database through config's factory.
     */
    @Override
    public o2.c_2 d(k_2 config) {
        x_2 _openCallback = new x_2(config, new x_2.a_2(3) {

            @Override
            public void b(o2.a_2 _db) {
                // Drops only the three tables created in a; room_master_table is left in place.
                _db.o("DROP TABLE IF EXISTS `images`");
                _db.o("DROP TABLE IF EXISTS `ModelPicture`");
                _db.o("DROP TABLE IF EXISTS `ModelFolders`");
                List<w_2.b_2> list = NaturePhotoDb_Impl.this.f;
                if (list != null) {
                    Iterator<w_2.b_2> it = list.iterator();
                    while (it.hasNext()) {
                        // Each registered entry is only checked for null here and nothing on it is
                        // called, so a null entry throws NullPointerException.
                        Objects.requireNonNull(it.next());
                    }
                }
            }

            @Override
            public void c(o2.a_2 _db) {
                List<w_2.b_2> list = NaturePhotoDb_Impl.this.f;
                if (list != null) {
                    Iterator<w_2.b_2> it = list.iterator();
                    while (it.hasNext()) {
                        Objects.requireNonNull(it.next());
                    }
                }
            }

            @Override
            public void d(o2.a_2 _db) {
                // Stored before k and the registered entries run, so all of them see the same
                // opened database.
                NaturePhotoDb_Impl.this.a = _db;
                NaturePhotoDb_Impl.this.k(_db);
                List<w_2.b_2> list = NaturePhotoDb_Impl.this.f;
                if (list != null) {
                    Iterator<w_2.b_2> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().a(_db);
                    }
                }
            }

            @Override
            public void e(o2.a_2 _db) {
            }

            @Override
            public void f(o2.a_2 _db) {
                n2.c_2.a(_db);
            }

            @Override
            public void a(o2.a_2 _db) {
                // An INTEGER PRIMARY KEY without NOT NULL aliases the SQLite rowid, so inserting a
                // null id still gets an id assigned.
                _db.o("CREATE TABLE IF NOT EXISTS `images` (`id` INTEGER, `path` TEXT, PRIMARY KEY(`id`))");
                _db.o("CREATE TABLE IF NOT EXISTS `ModelPicture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folderId` INTEGER NOT NULL, `imageName` TEXT, `imagePath` TEXT, `dateTime` TEXT, `categoryType` TEXT)");
                _db.o("CREATE TABLE IF NOT EXISTS `ModelFolders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noOfImages` INTEGER NOT NULL, `imageType` INTEGER NOT NULL, `folderId` TEXT, `folderName` TEXT, `folderLogo` TEXT, `createdDate` TEXT, `isCheck` INTEGER NOT NULL)");
                _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string passed first after the callback, so change both
                // together with any schema edit.
                _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a3837dcbfd1f82edb6f422b891d2032')");
            }

            @Override
            public x_2.b_2 g(o2.a_2 _db) {
                // Checks the tables in the order images, ModelPicture, ModelFolders and reports
                // only the first mismatch.
                HashMap hashMap = new HashMap(2);
                // The flags must agree with the CREATE statements in a. Here id is nullable
                // because images declares no NOT NULL.
                hashMap.put("id", new n2.d_2.a_2("id", "INTEGER", false, 1, null, 1));
                hashMap.put("path", new n2.d_2.a_2("path", "TEXT", false, 0, null, 1));
                n2.d_2 _infoImages = new n2.d_2("images", hashMap, new HashSet(0), new HashSet(0));
                n2.d_2 _existingImages = n2.d_2.a(_db, "images");
                if (!_infoImages.equals(_existingImages)) {
                    return new x_2.b_2(false, "images(com.vallerel.naturephotoeditor.photoframe.database.entities.ModelImages).\n Expected:\n" + _infoImages + "\n Found:\n" + _existingImages);
                }
                HashMap hashMap2 = new HashMap(6);
                hashMap2.put("id", new n2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("folderId", new n2.d_2.a_2("folderId", "INTEGER", true, 0, null, 1));
                hashMap2.put("imageName", new n2.d_2.a_2("imageName", "TEXT", false, 0, null, 1));
                hashMap2.put("imagePath", new n2.d_2.a_2("imagePath", "TEXT", false, 0, null, 1));
                hashMap2.put("dateTime", new n2.d_2.a_2("dateTime", "TEXT", false, 0, null, 1));
                hashMap2.put("categoryType", new n2.d_2.a_2("categoryType", "TEXT", false, 0, null, 1));
                n2.d_2 _infoModelPicture = new n2.d_2("ModelPicture", hashMap2, new HashSet(0), new HashSet(0));
                n2.d_2 _existingModelPicture = n2.d_2.a(_db, "ModelPicture");
                if (!_infoModelPicture.equals(_existingModelPicture)) {
                    return new x_2.b_2(false, "ModelPicture(com.vallerel.naturephotoeditor.photoframe.database.entities.ModelPicture).\n Expected:\n" + _infoModelPicture + "\n Found:\n" + _existingModelPicture);
                }
                HashMap hashMap3 = new HashMap(8);
                hashMap3.put("id", new n2.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("noOfImages", new n2.d_2.a_2("noOfImages", "INTEGER", true, 0, null, 1));
                hashMap3.put("imageType", new n2.d_2.a_2("imageType", "INTEGER", true, 0, null, 1));
                hashMap3.put("folderId", new n2.d_2.a_2("folderId", "TEXT", false, 0, null, 1));
                hashMap3.put("folderName", new n2.d_2.a_2("folderName", "TEXT", false, 0, null, 1));
                hashMap3.put("folderLogo", new n2.d_2.a_2("folderLogo", "TEXT", false, 0, null, 1));
                hashMap3.put("createdDate", new n2.d_2.a_2("createdDate", "TEXT", false, 0, null, 1));
                hashMap3.put("isCheck", new n2.d_2.a_2("isCheck", "INTEGER", true, 0, null, 1));
                n2.d_2 _infoModelFolders = new n2.d_2("ModelFolders", hashMap3, new HashSet(0), new HashSet(0));
                n2.d_2 _existingModelFolders = n2.d_2.a(_db, "ModelFolders");
                // This success result is reached only when all three tables match.
                if (_infoModelFolders.equals(_existingModelFolders)) {
                    return new x_2.b_2(true, null);
                }
                return new x_2.b_2(false, "ModelFolders(com.vallerel.naturephotoeditor.photoframe.database.entities.ModelFolders).\n Expected:\n" + _infoModelFolders + "\n Found:\n" + _existingModelFolders);
            }
        }, "3a3837dcbfd1f82edb6f422b891d2032", "8b3d09a7b45e38cb0665bda7b222ea7f");
        Context _sqliteConfigBuilder = config.b;
        String _name = config.c;
        // A null context is rejected before any helper is built.
        if (_sqliteConfigBuilder == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return config.a.a(new o2.c_2.b_2(_sqliteConfigBuilder, _name, _openCallback, false));
    }

    @Override
    public r_2 c() {
        // Lists the same three tables that a creates.
        return new r_2(this, new HashMap(0), new HashMap(0), "images", "ModelPicture", "ModelFolders");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> g() {
        HashMap hashMap = new HashMap();
        // Every key maps to an empty list.
        hashMap.put(ImageEntity.class, Collections.emptyList());
        hashMap.put(PictureDao.class, Collections.emptyList());
        hashMap.put(FolderDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public Set<Class<? extends m2.a_2>> f() {
        // No auto-migration specs are supplied.
        return new HashSet();
    }

    @Override
    public List<m2.b_2> e(Map<Class<? extends m2.a_2>, m2.a_2> autoMigrationSpecs) {
        // No auto-migrations are supplied, whatever specs are passed in.
        return Arrays.asList(new m2.b_2[0]);
    }

    @Override
    public FolderDao pictureDao() {
        FolderDao __folderDao;
        // The volatile read skips the lock once the field is set. The second check under the lock
        // keeps racing threads from building two instances.
        if (this._pictureDao != null) {
            return this._pictureDao;
        }
        synchronized (this) {
            if (this._pictureDao == null) {
                this._pictureDao = new FolderDaoImpl(this);
            }
            __folderDao = this._pictureDao;
        }
        return __folderDao;
    }

    @Override
    public PictureDao folderDao() {
        PictureDao __pictureDao;
        // Uses the same double-checked pattern as pictureDao, on _folderDao.
        if (this._folderDao != null) {
            return this._folderDao;
        }
        synchronized (this) {
            if (this._folderDao == null) {
                this._folderDao = new PictureDaoImpl(this);
            }
            __pictureDao = this._folderDao;
        }
        return __pictureDao;
    }
}
