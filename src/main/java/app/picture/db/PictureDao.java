/*
 * Declares picture-record storage as TextStyle rows: insert, list by folder, delete by id or path.
 */
package app.picture.db;

import java.util.List;

import models.TextStyle;

public interface PictureDao {

    long insert(TextStyle pictures);

    List<TextStyle> getPicturesByFolder(int folderId);

    void deleteById(int folderId);

    void deleteByImagePath(String path);
}
