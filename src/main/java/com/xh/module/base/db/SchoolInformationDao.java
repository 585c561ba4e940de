package com.xh.module.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.xh.module.base.entity.SchoolInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached school information (the home banner's items), one row per item in insertion order,
 * each kept as its JSON.
 */
public class SchoolInformationDao {

    private static final String TABLE = "SCHOOL_INFORMATION";

    private final SQLiteDatabase db;
    private final Gson gson = new Gson();

    SchoolInformationDao(SQLiteDatabase db) {
        this.db = db;
    }

    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, JSON TEXT NOT NULL)");
    }

    static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    }

    /** Adds the item; returns its row id. */
    public long insert(SchoolInformation information) {
        ContentValues values = new ContentValues();
        values.put("JSON", gson.toJson(information));
        return db.insert(TABLE, null, values);
    }

    /** Every cached item, in the order they were inserted. */
    public List<SchoolInformation> loadAll() {
        List<SchoolInformation> list = new ArrayList<>();
        try (Cursor cursor = db.query(TABLE, new String[]{"JSON"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), SchoolInformation.class));
            }
        }
        return list;
    }

    public void deleteAll() {
        db.delete(TABLE, null, null);
    }
}
