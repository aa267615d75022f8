/*
 * Lists the folder record operations, with TextSettings as the row type: insert, update, lookup by
 * name, delete and rename by id.
 */
package app.picture.db;

import java.util.List;

import models.TextSettings;

public interface FolderDao {

    long insert(TextSettings beans);

    void update(TextSettings settings);

    List<TextSettings> getAllFolders();

    int deleteFolder(int id);

    List<TextSettings> getFoldersByName(String folderName);

    List<String> getFolderNames(String folderName);

    int updateFolderName(String newFolderName, Integer id);
}
