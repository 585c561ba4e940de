/*
 * Holds one DAO for each table of the local database, all built on the same SQLiteDatabase. The
 * constructor is package-private, so sessions are made inside the db package, where
 * DatabaseManager creates its one session.
 */
package com.xh.module.base.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * The DAOs of the local database (see DatabaseManager).
 */
public class DaoSession {

    private final SchoolInformationDao schoolInformationDao;
    private final OrderStatusDao orderStatusDao;

    DaoSession(SQLiteDatabase db) {
        schoolInformationDao = new SchoolInformationDao(db);
        orderStatusDao = new OrderStatusDao(db);
    }

    public SchoolInformationDao getSchoolInformationDao() {
        return schoolInformationDao;
    }

    public OrderStatusDao getOrderStatusDao() {
        return orderStatusDao;
    }
}
