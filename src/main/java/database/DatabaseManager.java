/*
 * Keeps one shared SQLite database that is opened writable as soon as its manager is built.
 * getInstance(Context) creates the shared instance or replaces it. The no-argument getInstance
 * returns whatever was last created, which is null before the first call with a Context. The first
 * time the file is created, the Filter table is made and filled from BUILT_IN_FILTERS.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The editor's own database. Its "Filter" table lists the effects of the effect tool; package 0
 * holds the built-in ones, written when the database is created.
 */
public final class DatabaseManager {
    /**
     * Each pair is a name and its cmd text, inserted in this order into package 0, so a fresh
     * table gives them ids 1 to 8; Original gets an empty cmd.
     */
    private static final String[][] BUILT_IN_FILTERS = {
            {"Original", ""}, {"Gray", "1"}, {"Relief", "2"}, {"Old", "10"}, {"Lomo", "13"},
            {"HDR", "14"}, {"Sketch", "17"}, {"Gotham", "19"}};
    private static DatabaseManager instance;

    public final Context context;
    public final SQLiteOpenHelper helper;
    public SQLiteDatabase database;

    private DatabaseManager(Context context) {
        this.context = context;
        // Version 1 with an empty onUpgrade, so onCreate runs only when the database file does not
        // exist yet.
        helper = new SQLiteOpenHelper(context, "photo_editor.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE Filter (id INTEGER PRIMARY KEY, package_id INTEGER, name TEXT, thumbnail TEXT, selected_thumbnail TEXT, cmd TEXT, status TEXT, last_modified TEXT)");
                for (String[] filter : BUILT_IN_FILTERS) {
                    ContentValues values = new ContentValues();
                    values.put("package_id", 0);
                    values.put("name", filter[0]);
                    values.put("thumbnail", "");
                    values.put("selected_thumbnail", "");
                    values.put("cmd", filter[1]);
                    values.put("status", "active");
                    values.put("last_modified", "");
                    db.insert("Filter", null, values);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase is what runs onCreate on first use, so the Filter table exists
        // before the constructor returns.
        open();
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        // Compares application contexts, so calls from different activities share one instance; a
        // new one is made only when the application context differs.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseManager(context.getApplicationContext());
        }
        return instance;
    }

    public static DatabaseManager getInstance() {
        return instance;
    }

    public void open() {
        database = helper.getWritableDatabase();
    }
}
