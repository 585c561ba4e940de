/*
 * Opens the local SQLite database once per process and exposes it through a DaoSession.
 * getInstance creates the manager lazily under the class lock, using RxTool's context. The Helper
 * creates both tables when the database is first made.
 */
package com.xh.module.base.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tamsiree.rxkit.RxTool;

/**
 * The app's local database (SQLite, file "school.db"): the session hands out one DAO per cached
 * table. Opened on the application context on first use.
 */
public class DatabaseManager {

    private static final String NAME = "school.db";
    private static final int VERSION = 1;

    private static DatabaseManager instance;

    private final DaoSession session;

    private DatabaseManager(Context context) {
        // getWritableDatabase runs onCreate or onUpgrade as needed, so the tables exist before any
        // DAO is used.
        session = new DaoSession(new Helper(context).getWritableDatabase());
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager(RxTool.getContext());
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            SchoolInformationDao.createTable(db);
            OrderStatusDao.createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops both tables and creates them again, so raising VERSION discards
            // every cached row and every stored order update.
            SchoolInformationDao.dropTable(db);
            OrderStatusDao.dropTable(db);
            onCreate(db);
        }
    }
}
