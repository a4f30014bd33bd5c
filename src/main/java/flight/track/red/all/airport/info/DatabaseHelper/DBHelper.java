/*
 * Stores search history in one SQLite table. Each row holds type, value and date_time text columns
 * plus an autoincrement id. insertSearchHistory appends a row. getSearchHistory reads every row,
 * latest insert first. removeHistory deletes them all. The schema is at version 1, and an upgrade
 * drops and recreates the table.
 */
package flight.track.red.all.airport.info.DatabaseHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import flight.track.red.all.airport.info.Model.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the searches made on the two search screens, newest first.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "flight_tracker.db";
    private static final String TABLE_SEARCH_HISTORY = "search_history";

    public DBHelper(Context context) {
        // Raising the version number makes onUpgrade run, which throws away every stored search.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_SEARCH_HISTORY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, value TEXT, date_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every stored row before the table is recreated with the current columns.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH_HISTORY);
        onCreate(db);
    }

    public void insertSearchHistory(SearchHistoryModel searchHistoryModel) {
        ContentValues values = new ContentValues();
        values.put("type", searchHistoryModel.getType());
        values.put("value", searchHistoryModel.getValue());
        values.put("date_time", searchHistoryModel.getDate_time());
        // getWritableDatabase opens the database on first use, and the helper keeps reusing that
        // connection on later calls.
        getWritableDatabase().insert(TABLE_SEARCH_HISTORY, null, values);
    }

    public List<SearchHistoryModel> getSearchHistory() {
        List<SearchHistoryModel> searchHistoryModels = new ArrayList<>();
        // Sorting by id DESC relies on AUTOINCREMENT ids growing with each insert. The order is
        // reversed insertion, not the date_time text. An empty table gives an empty list.
        Cursor cursor = getReadableDatabase().query(TABLE_SEARCH_HISTORY, new String[]{"type", "value", "date_time"}, null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            SearchHistoryModel searchHistoryModel = new SearchHistoryModel();
            // The column indexes follow the projection above: 0 is type, 1 is value, 2 is
            // date_time.
            searchHistoryModel.setType(cursor.getString(0));
            searchHistoryModel.setValue(cursor.getString(1));
            searchHistoryModel.setDate_time(cursor.getString(2));
            searchHistoryModels.add(searchHistoryModel);
        }
        cursor.close();
        return searchHistoryModels;
    }

    public void removeHistory() {
        // A null where-clause deletes every row. AUTOINCREMENT still continues from the highest id
        // ever used, so new rows still sort as newest.
        getWritableDatabase().delete(TABLE_SEARCH_HISTORY, null, null);
    }
}
