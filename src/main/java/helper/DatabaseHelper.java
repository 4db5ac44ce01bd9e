/*
 * Opens the app's SQLite database and creates its tables from one list of statements. Every
 * statement uses IF NOT EXISTS, so running the list again adds only missing tables and never
 * changes or drops existing ones. onUpgrade, the first open in prepareDatabase, and openDatabase
 * all rely on that.
 */
package helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database: the signed-in accounts and what each account's syncs found. */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Column set shared by the four follower and following tables; UNIQUE(userid, owner_id) stores
     * a given user once per signed-in account in each table.
     */
    private static final String PEOPLE = "(id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, username TEXT,"
            + " has_anonymous TEXT, profile_pic_url TEXT, fullname TEXT, owner_id TEXT, UNIQUE(userid, owner_id))";

    /**
     * lost_earned also includes type in its key, so a user can appear once per type for each
     * owner; blockers names its id column user_id rather than userid.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS accounts (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT UNIQUE,"
                    + " username TEXT, fullname TEXT, profile_pic TEXT, first_load TEXT, last_reload TEXT)",
            "CREATE TABLE IF NOT EXISTS followers " + PEOPLE,
            "CREATE TABLE IF NOT EXISTS followings " + PEOPLE,
            "CREATE TABLE IF NOT EXISTS first_followers " + PEOPLE,
            "CREATE TABLE IF NOT EXISTS first_followings " + PEOPLE,
            "CREATE TABLE IF NOT EXISTS lost_earned (id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, username TEXT,"
                    + " profile_pic TEXT, type TEXT, date TEXT, owner_id TEXT, UNIQUE(userid, type, owner_id))",
            "CREATE TABLE IF NOT EXISTS visitors (id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, username TEXT,"
                    + " profile_pic_url TEXT, fullname TEXT, owner_id TEXT, UNIQUE(userid, owner_id))",
            "CREATE TABLE IF NOT EXISTS blockers (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, username TEXT,"
                    + " fullname TEXT, profile_pic_url TEXT, owner_id TEXT, UNIQUE(user_id, owner_id))"
    };

    public DatabaseHelper(Context context) {
        super(context, "jalviza.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /** Creates the database file and its tables on the first start. */
    public void prepareDatabase() {
        getWritableDatabase();
    }

    /** Adds any table an older database file lacks. */
    public void openDatabase() {
        // Reruns every CREATE statement; existing tables keep their rows and are never given new
        // columns.
        onCreate(getWritableDatabase());
    }
}
