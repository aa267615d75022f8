/*
 * Room-style data access for the ModelPicture table, which stores each TextStyle as one row with a
 * fixed mapping: width to id, height to folderId, fontName to imageName, fontPath to imagePath,
 * text to dateTime and language to categoryType. Inserts and deletes each run in their own
 * transaction, which commits only if the statement completes without throwing. getPicturesByFolder
 * reads the matching rows back into new TextStyle objects using the reverse mapping. The two
 * shared delete statements are acquired for each call and released in finally.
 */
package app.picture.db;

import android.database.Cursor;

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

import models.TextStyle;

public final class PictureDaoImpl implements PictureDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<TextStyle> __insertionAdapterOfTextStyle;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByImagePath;

  public PictureDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTextStyle = new EntityInsertionAdapter<TextStyle>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a width of 0 into NULL for the id column rather than storing 0. OR ABORT
        // turns a constraint conflict into an exception, which rolls back the transaction in
        // insert.
        return "INSERT OR ABORT INTO `ModelPicture` (`id`,`folderId`,`imageName`,`imagePath`,`dateTime`,`categoryType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TextStyle value) {
        // Positions follow the column list: 1 is id from width, 2 is folderId from height, and 3
        // to 6 are the nullable strings.
        stmt.bindLong(1, value.width);
        stmt.bindLong(2, value.height);
        if (value.fontName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fontName);
        }
        if (value.fontPath == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.fontPath);
        }
        if (value.text == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.text);
        }
        if (value.language == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.language);
        }
      }
    };
    new AtomicBoolean(false);
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteByImagePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ModelPicture where imagePath=?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the id column, so deleteById removes one picture row by its id even though
        // its parameter is named folderId.
        final String _query = "delete from ModelPicture where id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final TextStyle pictures) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTextStyle.insertAndReturnId(pictures);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final int folderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, folderId);
    __db.beginTransaction();
    try {
      // The deleted-row count is discarded. A missing id deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteByImagePath(final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByImagePath.acquire();
    int _argIndex = 1;
    // A null path binds NULL, which matches no row in SQL, so nothing is deleted.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByImagePath.release(_stmt);
    }
  }

  @Override
  public List<TextStyle> getPicturesByFolder(final int folderId) {
    // Lists the rows whose folderId column equals the argument. The list is empty when the folder
    // has no pictures.
    final String _sql = "select * from ModelPicture where folderId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, folderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "folderId");
      final int _cursorIndexOfAlignment = CursorUtil.getColumnIndexOrThrow(_cursor, "imageName");
      final int _cursorIndexOfFontName = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfFontPath = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryType");
      final List<TextStyle> _result = new ArrayList<TextStyle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TextStyle _item;
        _item = new TextStyle();
        // Reverse of the insert mapping: id goes back into width and folderId into height.
        _item.width = _cursor.getInt(_cursorIndexOfTextColor);
        _item.height = _cursor.getInt(_cursorIndexOfStrokeWidth);
        if (_cursor.isNull(_cursorIndexOfAlignment)) {
          _item.fontName = null;
        } else {
          _item.fontName = _cursor.getString(_cursorIndexOfAlignment);
        }
        if (_cursor.isNull(_cursorIndexOfFontName)) {
          _item.fontPath = null;
        } else {
          _item.fontPath = _cursor.getString(_cursorIndexOfFontName);
        }
        if (_cursor.isNull(_cursorIndexOfFontPath)) {
          _item.text = null;
        } else {
          _item.text = _cursor.getString(_cursorIndexOfFontPath);
        }
        if (_cursor.isNull(_cursorIndexOfText)) {
          _item.language = null;
        } else {
          _item.language = _cursor.getString(_cursorIndexOfText);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always closes the cursor and releases the query, even when a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }
}
