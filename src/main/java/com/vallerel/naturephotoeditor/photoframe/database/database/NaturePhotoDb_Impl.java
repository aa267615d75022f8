/*
 * Supplies the concrete Room database behind NaturePhotoDb at schema version 3, covering the
 * tables images, ModelPicture and ModelFolders. The open helper's delegate runs createAllTables
 * for a new file and the migration hooks for an older one. It then runs onValidateSchema to
 * compare the stored layout with the expected one, and finally onOpen, which records the
 * connection and starts invalidation tracking. The DAO implementations are created lazily and
 * cached, and clearAllTables empties every table in one transaction.
 */
package com.vallerel.naturephotoeditor.photoframe.database.database;

import android.content.Context;

import app.picture.db.FolderDao;
import app.picture.db.FolderDaoImpl;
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class NaturePhotoDb_Impl extends NaturePhotoDb {
    /**
     * These fields cache the DAOs created on first request. They are volatile so that a DAO built
     * under the lock is seen fully by threads that read the field without locking.
     */
    public volatile PictureDao _pictureDao;
    public volatile FolderDao _folderDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate's version 3 is compared with the version stored in the file to choose
        // between creation and migration. The two hash strings passed after the delegate identify
        // the schema this code expects.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Room calls this when it rebuilds the schema destructively. All three tables are
                // dropped before the registered callbacks are walked.
                _db.execSQL("DROP TABLE IF EXISTS `images`");
                _db.execSQL("DROP TABLE IF EXISTS `ModelPicture`");
                _db.execSQL("DROP TABLE IF EXISTS `ModelFolders`");
                List<RoomDatabase.Callback> list = NaturePhotoDb_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        Objects.requireNonNull(it.next());
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> list = NaturePhotoDb_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        Objects.requireNonNull(it.next());
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before internalInitInvalidationTracker runs so the
                // tracker and the DAOs have a database to work against. Registered callbacks
                // receive the database only after both steps are done.
                NaturePhotoDb_Impl.this.mDatabase = _db;
                NaturePhotoDb_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> list = NaturePhotoDb_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator<RoomDatabase.Callback> it = list.iterator();
                    while (it.hasNext()) {
                        it.next().onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers once migrations have run.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // In images, the id column is a nullable INTEGER primary key without
                // AUTOINCREMENT, while the other two tables use NOT NULL AUTOINCREMENT ids.
                // onValidateSchema must describe exactly these columns, or opening the database
                // fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`id` INTEGER, `path` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ModelPicture` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folderId` INTEGER NOT NULL, `imageName` TEXT, `imagePath` TEXT, `dateTime` TEXT, `categoryType` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ModelFolders` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noOfImages` INTEGER NOT NULL, `imageType` INTEGER NOT NULL, `folderId` TEXT, `folderName` TEXT, `folderLogo` TEXT, `createdDate` TEXT, `isCheck` INTEGER NOT NULL)");
                // The identity hash is written to row 42 with INSERT OR REPLACE, so running this
                // again still leaves a single row. Room reads the row on later opens to check that
                // the file matches this schema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3a3837dcbfd1f82edb6f422b891d2032')");
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each TableInfo.Column gives the name, SQL type, NOT NULL flag, primary key
                // position (0 means not part of the key), default value and creation source. For
                // example, images.id is nullable and first in the key, while path is nullable and
                // outside the key.
                HashMap hashMap = new HashMap(2);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                TableInfo _infoImages = new TableInfo("images", hashMap, new HashSet(0), new HashSet(0));
                // TableInfo.read inspects the live table, and equals compares its layout with the
                // expected one. The tables are checked in order, and the first mismatch returns an
                // invalid result that shows both the expected and the found layout.
                TableInfo _existingImages = TableInfo.read(_db, "images");
                if (!_infoImages.equals(_existingImages)) {
                    return new RoomOpenHelper.ValidationResult(false, "images(com.vallerel.naturephotoeditor.photoframe.database.entities.ModelImages).\n Expected:\n" + _infoImages + "\n Found:\n" + _existingImages);
                }
                HashMap hashMap2 = new HashMap(6);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("folderId", new TableInfo.Column("folderId", "INTEGER", true, 0, null, 1));
                hashMap2.put("imageName", new TableInfo.Column("imageName", "TEXT", false, 0, null, 1));
                hashMap2.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0, null, 1));
                hashMap2.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, 1));
                hashMap2.put("categoryType", new TableInfo.Column("categoryType", "TEXT", false, 0, null, 1));
                TableInfo _infoModelPicture = new TableInfo("ModelPicture", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo _existingModelPicture = TableInfo.read(_db, "ModelPicture");
                if (!_infoModelPicture.equals(_existingModelPicture)) {
                    return new RoomOpenHelper.ValidationResult(false, "ModelPicture(com.vallerel.naturephotoeditor.photoframe.database.entities.ModelPicture).\n Expected:\n" + _infoModelPicture + "\n Found:\n" + _existingModelPicture);
                }
                HashMap hashMap3 = new HashMap(8);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap3.put("noOfImages", new TableInfo.Column("noOfImages", "INTEGER", true, 0, null, 1));
                hashMap3.put("imageType", new TableInfo.Column("imageType", "INTEGER", true, 0, null, 1));
                hashMap3.put("folderId", new TableInfo.Column("folderId", "TEXT", false, 0, null, 1));
                hashMap3.put("folderName", new TableInfo.Column("folderName", "TEXT", false, 0, null, 1));
                hashMap3.put("folderLogo", new TableInfo.Column("folderLogo", "TEXT", false, 0, null, 1));
                hashMap3.put("createdDate", new TableInfo.Column("createdDate", "TEXT", false, 0, null, 1));
                hashMap3.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0, null, 1));
                TableInfo _infoModelFolders = new TableInfo("ModelFolders", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo _existingModelFolders = TableInfo.read(_db, "ModelFolders");
                // A valid result is returned only after all three tables match. Every failure
                // message names the table and its entity class.
                if (_infoModelFolders.equals(_existingModelFolders)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "ModelFolders(com.vallerel.naturephotoeditor.photoframe.database.entities.ModelFolders).\n Expected:\n" + _infoModelFolders + "\n Found:\n" + _existingModelFolders);
            }
        }, "3a3837dcbfd1f82edb6f422b891d2032", "8b3d09a7b45e38cb0665bda7b222ea7f");
        // A context is required, and a null context throws before any helper is created. A null
        // name makes the SQLite helper open an in-memory database.
        Context _sqliteConfigBuilder = config.context;
        String _name = config.name;
        if (_sqliteConfigBuilder == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The factory from the Room configuration builds the real SQLite helper around this
        // callback, so all the schema work above runs when the database is first opened.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_sqliteConfigBuilder).name(_name).callback(_openCallback).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so a write to any of the three named tables
        // notifies the observers of that table.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "images", "ModelPicture", "ModelFolders");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread. The three deletes share one transaction: if any
        // delete throws, setTransactionSuccessful is skipped, and endTransaction in the finally
        // block rolls all of them back.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `images`");
            _db.execSQL("DELETE FROM `ModelPicture`");
            _db.execSQL("DELETE FROM `ModelFolders`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Neither DAO needs type converters, so each maps to an empty list.
        HashMap hashMap = new HashMap();
        hashMap.put(PictureDao.class, Collections.emptyList());
        hashMap.put(FolderDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared, so version upgrades depend only
        // on what the builder supplies.
        return new HashSet();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public PictureDao pictureDao() {
        PictureDao __folderDao;
        // Uses double-checked lazy creation. The fast path returns the cached DAO without locking,
        // and the second check inside the lock on this database ensures only one PictureDaoImpl is
        // made per database object.
        if (this._pictureDao != null) {
            return this._pictureDao;
        }
        synchronized (this) {
            if (this._pictureDao == null) {
                this._pictureDao = new PictureDaoImpl(this);
            }
            __folderDao = this._pictureDao;
        }
        return __folderDao;
    }

    @Override
    public FolderDao folderDao() {
        FolderDao __pictureDao;
        // Follows the same pattern for FolderDaoImpl and locks on the same database monitor as
        // pictureDao.
        if (this._folderDao != null) {
            return this._folderDao;
        }
        synchronized (this) {
            if (this._folderDao == null) {
                this._folderDao = new FolderDaoImpl(this);
            }
            __pictureDao = this._folderDao;
        }
        return __pictureDao;
    }
}
