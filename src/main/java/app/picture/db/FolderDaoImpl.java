/*
 * Room-style data access for the ModelFolders table, which stores each TextSettings as one row
 * with a fixed mapping: textColor to id, strokeWidth to noOfImages, alignment to imageType,
 * fontName to folderId, fontPath to folderName, text to folderLogo, shadowText to createdDate and
 * bold to isCheck. Each write runs in its own transaction, which commits only if the statement
 * finishes without throwing. Each query builds a RoomSQLiteQuery, walks the cursor and maps every
 * row back with the same mapping in reverse. Shared prepared statements are acquired for each call
 * and released in finally so later calls can reuse them.
 */
package app.picture.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import models.TextSettings;

public final class FolderDaoImpl implements FolderDao {
  /**
   * Every statement runs against this database, and each write opens its own transaction on it.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TextSettings> __insertionAdapterOfTextSettings;

  public final EntityDeletionOrUpdateAdapter<TextSettings> __updateAdapterOfTextSettings;

  /**
   * Reused across calls. Each caller must release what it acquires, or the shared statement is not
   * handed out again for reuse.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteFolder;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFolderName;

  public FolderDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextSettings = new EntityInsertionAdapter<TextSettings>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL for the id column, so an object whose textColor is 0
        // does not store 0 as its id. OR ABORT makes a constraint conflict fail the statement with
        // an exception.
        return "INSERT OR ABORT INTO `ModelFolders` (`id`,`noOfImages`,`imageType`,`folderId`,`folderName`,`folderLogo`,`createdDate`,`isCheck`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextSettings value) {
        // Bind order must follow the column list above, so position 1 (id) takes textColor and
        // position 8 (isCheck) takes bold.
        stmt.bindLong(1, value.textColor);
        stmt.bindLong(2, value.strokeWidth);
        stmt.bindLong(3, value.alignment);
        if (value.fontName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fontName);
        }
        if (value.fontPath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fontPath);
        }
        if (value.text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.text);
        }
        if (value.shadowText == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.shadowText);
        }
        // The boolean is stored as 1 or 0. Reads map any nonzero value back to true.
        final int _tmp = value.bold ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__updateAdapterOfTextSettings = new EntityDeletionOrUpdateAdapter<TextSettings>(__db) {
      @Override
      public String createQuery() {
        // Every column, including id, is rewritten from the object, and the row is found by the
        // ninth parameter.
        return "UPDATE OR ABORT `ModelFolders` SET `id` = ?,`noOfImages` = ?,`imageType` = ?,`folderId` = ?,`folderName` = ?,`folderLogo` = ?,`createdDate` = ?,`isCheck` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextSettings value) {
        stmt.bindLong(1, value.textColor);
        stmt.bindLong(2, value.strokeWidth);
        stmt.bindLong(3, value.alignment);
        if (value.fontName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fontName);
        }
        if (value.fontPath == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.fontPath);
        }
        if (value.text == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.text);
        }
        if (value.shadowText == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.shadowText);
        }
        final int _tmp = value.bold ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // The WHERE key is bound to textColor again, so the row whose id equals the object's own
        // id is updated and its id value stays the same.
        stmt.bindLong(9, value.textColor);
      }
    };
    this.__preparedStmtOfDeleteFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ModelFolders WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFolderName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update ModelFolders set folderName =? where id=?";
        return _query;
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public long insert(final TextSettings beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id. On a conflict an exception skips setTransactionSuccessful, and
      // endTransaction then rolls back.
      long _result = __insertionAdapterOfTextSettings.insertAndReturnId(beans);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final TextSettings settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of changed rows is discarded. No row with that id means nothing changes and no
      // error is raised.
      __updateAdapterOfTextSettings.handle(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TextSettings> getAllFolders() {
    // Newest first by createdDate, compared as the stored values. An empty table gives an empty
    // list.
    final String _sql = "SELECT * FROM ModelFolders order by createdDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. A missing column throws instead of
      // reading the wrong data.
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfImages");
      final int _cursorIndexOfAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "folderLogo");
      final int _cursorIndexOfShadowText = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfBold = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final List<TextSettings> _result = new ArrayList<TextSettings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextSettings _item;
        _item = new TextSettings();
        _item.textColor = _cursor.getInt(_cursorIndexOfTextColor);
        _item.strokeWidth = _cursor.getInt(_cursorIndexOfStrokeWidth);
        _item.alignment = _cursor.getInt(_cursorIndexOfAlignment);
        // SQL NULLs stay null in the string fields rather than becoming empty strings.
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _item.fontName = null;
        } else {
          _item.fontName = _cursor.getString(_cursorIndexOfFontName);
        }
        if (_cursor.isNull(_cursorIndexOfFontPath)) {
          _item.fontPath = null;
        } else {
          _item.fontPath = _cursor.getString(_cursorIndexOfFontPath);
        }
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfShadowText)) {
          _item.shadowText = null;
        } else {
          _item.shadowText = _cursor.getString(_cursorIndexOfShadowText);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBold);
        _item.bold = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the query object goes back to
      // Room.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteFolder(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFolder.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Returns the number of rows deleted, which is 0 when no row has that id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the shared statement is free for the next
      // caller.
      __preparedStmtOfDeleteFolder.release(_stmt);
    }
  }

  @Override
  public List<TextSettings> getFoldersByName(final String folderName) {
    // Exact match only. A null name binds NULL, and folderName = NULL matches no row in SQL, so
    // the result is empty.
    final String _sql = "SELECT * FROM ModelFolders where folderName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "noOfImages");
      final int _cursorIndexOfAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "imageType");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "folderLogo");
      final int _cursorIndexOfShadowText = CursorUtil.getColumnIndexOrThrow(_cursor, "createdDate");
      final int _cursorIndexOfBold = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
      final List<TextSettings> _result = new ArrayList<TextSettings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextSettings _item;
        _item = new TextSettings();
        _item.textColor = _cursor.getInt(_cursorIndexOfTextColor);
        _item.strokeWidth = _cursor.getInt(_cursorIndexOfStrokeWidth);
        _item.alignment = _cursor.getInt(_cursorIndexOfAlignment);
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _item.fontName = null;
        } else {
          _item.fontName = _cursor.getString(_cursorIndexOfFontName);
        }
        if (_cursor.isNull(_cursorIndexOfFontPath)) {
          _item.fontPath = null;
        } else {
          _item.fontPath = _cursor.getString(_cursorIndexOfFontPath);
        }
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfText);
        }
        if (_cursor.isNull(_cursorIndexOfShadowText)) {
          _item.shadowText = null;
        } else {
          _item.shadowText = _cursor.getString(_cursorIndexOfShadowText);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBold);
        _item.bold = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getFolderNames(final String folderName) {
    // Every returned string equals the argument, so the list's size is the number of rows with
    // that name.
    final String _sql = "SELECT folderName FROM ModelFolders where folderName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is folderName, the only column selected.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateFolderName(final String newFolderName, final Integer id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFolderName.acquire();
    int _argIndex = 1;
    if (newFolderName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newFolderName);
    }
    _argIndex = 2;
    // A null id binds NULL, which matches no row, so the method returns 0.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Returns the number of renamed rows, which is 0 when the id does not exist.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFolderName.release(_stmt);
    }
  }
}
