/*
 * Implements the database on top of an open helper. The helper's callback holds all the table
 * logic: it creates the three data tables plus a master table holding an identity hash, drops the
 * data tables, records the opened database and runs registered callbacks. It also checks that each
 * table's columns match the expected schema and throws IllegalStateException on any difference. d
 * returns an i_2 naming the three tables, with no shadow tables or views. Each DAO getter creates
 * its implementation on first use, once per database instance, using double-checked locking on a
 * volatile field.
 */
package com.vallerel.naturephotoeditor.photoframe.application_db;

import android.content.Context;

import c.z.i_2;
import c.z.j_2;
import c.z.k_2;

import com.naturephoto.editor.frame.db.FolderDao;
import com.naturephoto.editor.frame.db.FolderDao_Impl;
import com.naturephoto.editor.frame.db.ImageDao;
import com.naturephoto.editor.frame.db.ImageDao_Impl;
import com.naturephoto.editor.frame.db.PictureDao;
import com.naturephoto.editor.frame.db.PictureDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDbNaturePhotoDatabase_Impl extends AppDbNaturePhotoDatabase {
  /**
   * Volatile so that a DAO built inside the lock is seen fully constructed by threads that read
   * the field outside the lock.
   */
  public volatile FolderDao _appDbFolderDao;

  public volatile PictureDao _appDbPictureDao;

  public volatile ImageDao _appDbImageDao;

  @Override
  public c.b0.a.c_2 e(c.z.c_2 config) {
    // The create statements in a and the expected columns in g must describe the same tables; if
    // either changes alone, g throws on open.
    final k_2 _openCallback = new k_2(config, new k_2.a(2) {
      @Override
      public void a(c.b0.a.b_2 _db) {
        // Each table is created only if absent, so running a on an existing file leaves rows
        // already there untouched.
        _db.g("CREATE TABLE IF NOT EXISTS `images` (`id` INTEGER NOT NULL, `path` TEXT, PRIMARY KEY(`id`))");
        // The other two tables use AUTOINCREMENT ids, so SQLite never reuses the id of a deleted
        // row.
        _db.g("CREATE TABLE IF NOT EXISTS `AppDbPicturesModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `folderId` INTEGER NOT NULL, `imageName` TEXT, `imagePath` TEXT, `dateTime` TEXT, `categoryType` TEXT)");
        _db.g("CREATE TABLE IF NOT EXISTS `AppDbFoldersMedel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `noOfImages` INTEGER NOT NULL, `imageType` INTEGER NOT NULL, `folderId` TEXT, `folderName` TEXT, `folderLogo` TEXT, `createdDate` TEXT, `isCheck` INTEGER NOT NULL)");
        _db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row in the master table, however
        // often this runs.
        _db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6c9b3649aee43197dada030196bbc30b\")");
      }

      @Override
      public void b(c.b0.a.b_2 _db) {
        // b drops only the three data tables and loses all their rows; room_master_table is left
        // in place.
        _db.g("DROP TABLE IF EXISTS `images`");
        _db.g("DROP TABLE IF EXISTS `AppDbPicturesModel`");
        _db.g("DROP TABLE IF EXISTS `AppDbFoldersMedel`");
      }

      @Override
      public void d(c.b0.a.b_2 _db) {
        // Order: keep the handle in a_4, pass it to j, then to each registered callback in list
        // order; a null list skips the callbacks.
        AppDbNaturePhotoDatabase_Impl.this.a_4 = _db;
        AppDbNaturePhotoDatabase_Impl.this.j(_db);
        List<j_2.b_2> _callbacks = AppDbNaturePhotoDatabase_Impl.this.g;
        if (_callbacks != null) {
          // The size is read once before the loop, so callbacks appended during iteration are not
          // called.
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(c.b0.a.b_2 _db) {
        // every registered callback must be present
        List<j_2.b_2> _callbacks = AppDbNaturePhotoDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // c calls nothing on the callbacks; a null entry throws NullPointerException at that
            // point.
            Objects.requireNonNull(_callbacks.get(_i));
          }
        }
      }

      @Override
      public void g(c.b0.a.b_2 _db) {
        // Expected shape of "images": in each column entry the boolean matches NOT NULL in the
        // create SQL, and the number is 1 only for the primary key column.
        final HashMap<String, c.z.p.c_2.a> _columnsImagesModel = new HashMap<String, c.z.p.c_2.a>(2);
        _columnsImagesModel.put("id", new c.z.p.c_2.a("id", "INTEGER", true, 1));
        _columnsImagesModel.put("path", new c.z.p.c_2.a("path", "TEXT", false, 0));
        final HashSet<c.z.p.c_2.b_2> _foreignKeysImagesModel = new HashSet<c.z.p.c_2.b_2>(0);
        final HashSet<c.z.p.c_2.d_2> _indicesImagesModel = new HashSet<c.z.p.c_2.d_2>(0);
        final c.z.p.c_2 _infoImagesModel = new c.z.p.c_2("images", _columnsImagesModel, _foreignKeysImagesModel, _indicesImagesModel);
        // Reads the table as it exists in _db and compares it with equals; on any mismatch the
        // thrown message holds both descriptions.
        final c.z.p.c_2 _existingImagesModel = c.z.p.c_2.a(_db, "images");
        if (! _infoImagesModel.equals(_existingImagesModel)) {
          throw new IllegalStateException("Migration didn't properly handle images(com.vallerel.naturephotoeditor.photoframe.application_db.AppDbImagesModel).\n"
                  + " Expected:\n" + _infoImagesModel + "\n"
                  + " Found:\n" + _existingImagesModel);
        }
        // Same check for AppDbPicturesModel, with the six columns of its create statement.
        final HashMap<String, c.z.p.c_2.a> _columnsAppDbPicturesModel = new HashMap<String, c.z.p.c_2.a>(6);
        _columnsAppDbPicturesModel.put("id", new c.z.p.c_2.a("id", "INTEGER", true, 1));
        _columnsAppDbPicturesModel.put("folderId", new c.z.p.c_2.a("folderId", "INTEGER", true, 0));
        _columnsAppDbPicturesModel.put("imageName", new c.z.p.c_2.a("imageName", "TEXT", false, 0));
        _columnsAppDbPicturesModel.put("imagePath", new c.z.p.c_2.a("imagePath", "TEXT", false, 0));
        _columnsAppDbPicturesModel.put("dateTime", new c.z.p.c_2.a("dateTime", "TEXT", false, 0));
        _columnsAppDbPicturesModel.put("categoryType", new c.z.p.c_2.a("categoryType", "TEXT", false, 0));
        final HashSet<c.z.p.c_2.b_2> _foreignKeysAppDbPicturesModel = new HashSet<c.z.p.c_2.b_2>(0);
        final HashSet<c.z.p.c_2.d_2> _indicesAppDbPicturesModel = new HashSet<c.z.p.c_2.d_2>(0);
        final c.z.p.c_2 _infoAppDbPicturesModel = new c.z.p.c_2("AppDbPicturesModel", _columnsAppDbPicturesModel, _foreignKeysAppDbPicturesModel, _indicesAppDbPicturesModel);
        final c.z.p.c_2 _existingAppDbPicturesModel = c.z.p.c_2.a(_db, "AppDbPicturesModel");
        if (! _infoAppDbPicturesModel.equals(_existingAppDbPicturesModel)) {
          throw new IllegalStateException("Migration didn't properly handle AppDbPicturesModel(com.vallerel.naturephotoeditor.photoframe.application_db.AppDbPicturesModel).\n"
                  + " Expected:\n" + _infoAppDbPicturesModel + "\n"
                  + " Found:\n" + _existingAppDbPicturesModel);
        }
        // Same check for AppDbFoldersMedel, with eight columns; the table is looked up by this
        // exact name, which must match the create SQL.
        final HashMap<String, c.z.p.c_2.a> _columnsAppDbFoldersMedel = new HashMap<String, c.z.p.c_2.a>(8);
        _columnsAppDbFoldersMedel.put("id", new c.z.p.c_2.a("id", "INTEGER", true, 1));
        _columnsAppDbFoldersMedel.put("noOfImages", new c.z.p.c_2.a("noOfImages", "INTEGER", true, 0));
        _columnsAppDbFoldersMedel.put("imageType", new c.z.p.c_2.a("imageType", "INTEGER", true, 0));
        _columnsAppDbFoldersMedel.put("folderId", new c.z.p.c_2.a("folderId", "TEXT", false, 0));
        _columnsAppDbFoldersMedel.put("folderName", new c.z.p.c_2.a("folderName", "TEXT", false, 0));
        _columnsAppDbFoldersMedel.put("folderLogo", new c.z.p.c_2.a("folderLogo", "TEXT", false, 0));
        _columnsAppDbFoldersMedel.put("createdDate", new c.z.p.c_2.a("createdDate", "TEXT", false, 0));
        _columnsAppDbFoldersMedel.put("isCheck", new c.z.p.c_2.a("isCheck", "INTEGER", true, 0));
        final HashSet<c.z.p.c_2.b_2> _foreignKeysAppDbFoldersMedel = new HashSet<c.z.p.c_2.b_2>(0);
        final HashSet<c.z.p.c_2.d_2> _indicesAppDbFoldersMedel = new HashSet<c.z.p.c_2.d_2>(0);
        final c.z.p.c_2 _infoAppDbFoldersMedel = new c.z.p.c_2("AppDbFoldersMedel", _columnsAppDbFoldersMedel, _foreignKeysAppDbFoldersMedel, _indicesAppDbFoldersMedel);
        final c.z.p.c_2 _existingAppDbFoldersMedel = c.z.p.c_2.a(_db, "AppDbFoldersMedel");
        if (! _infoAppDbFoldersMedel.equals(_existingAppDbFoldersMedel)) {
          throw new IllegalStateException("Migration didn't properly handle AppDbFoldersMedel(com.vallerel.naturephotoeditor.photoframe.application_db.AppDbFoldersMedel).\n"
                  + " Expected:\n" + _infoAppDbFoldersMedel + "\n"
                  + " Found:\n" + _existingAppDbFoldersMedel);
        }
      }
    }, "6c9b3649aee43197dada030196bbc30b", "7c871c9523760a0d25cdb893ed147fb5");
    final Context _context = config.b;
    final String _name = config.c;
    // The context is checked before building the helper; _name is passed on as is.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final c.b0.a.c_2 _helper = new c.b0.a.g.b_2(_context, _name, _openCallback, false);
    return _helper;
  }

  @Override
  public i_2 d() {
    // The three table names listed here are the same three created in a.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    Map<String, Set<String>> _viewTables = Collections.emptyMap();
    return new i_2(this, _shadowTablesMap, _viewTables, "images","AppDbPicturesModel","AppDbFoldersMedel");
  }

  @Override
  public FolderDao folderDao() {
    // Fast path with no locking once the DAO exists; otherwise the second null check inside
    // synchronized(this) makes sure only one FolderDao_Impl is created, even if two threads arrive
    // together.
    if (_appDbFolderDao != null) {
      return _appDbFolderDao;
    } else {
      synchronized(this) {
        if(_appDbFolderDao == null) {
          _appDbFolderDao = new FolderDao_Impl(this);
        }
        return _appDbFolderDao;
      }
    }
  }

  @Override
  public PictureDao pictureDao() {
    // Same double-checked pattern as folderDao, locking on this database instance.
    if (_appDbPictureDao != null) {
      return _appDbPictureDao;
    } else {
      synchronized(this) {
        if(_appDbPictureDao == null) {
          _appDbPictureDao = new PictureDao_Impl(this);
        }
        return _appDbPictureDao;
      }
    }
  }

  @Override
  public ImageDao imageDao() {
    // Same double-checked pattern, so at most one ImageDao_Impl is created per database instance.
    if (_appDbImageDao != null) {
      return _appDbImageDao;
    } else {
      synchronized(this) {
        if(_appDbImageDao == null) {
          _appDbImageDao = new ImageDao_Impl(this);
        }
        return _appDbImageDao;
      }
    }
  }
}
