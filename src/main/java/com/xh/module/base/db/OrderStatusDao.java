/*
 * Writes order status updates into the ORDER_STATUS table, one row per insert with its own
 * autoincrement id. DatabaseManager's Helper calls createTable and dropTable, and DaoSession hands
 * out the instance.
 */
package com.xh.module.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.xh.module.base.entity.pay.OrderPayResult;

/**
 * Order status updates that the school server did not take (see OrderUtils), one row per update.
 */
public class OrderStatusDao {

    private static final String TABLE = "ORDER_STATUS";

    private final SQLiteDatabase db;

    OrderStatusDao(SQLiteDatabase db) {
        this.db = db;
    }

    static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS turns a repeated create into a no-op. Every column except _id accepts
        // null.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "PAY_SERIAL TEXT, PAY_AMOUNT TEXT, ORDER_STATUS TEXT, TYPE INTEGER, ORDER_ID INTEGER, "
                + "TIME_STAMP INTEGER)");
    }

    static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    }

    /** Adds the update; returns its row id. */
    public long insert(OrderPayResult result) {
        ContentValues values = new ContentValues();
        values.put("PAY_SERIAL", result.getPaySerial());
        values.put("PAY_AMOUNT", result.getPayAmount());
        values.put("ORDER_STATUS", result.getOrderStatus());
        values.put("TYPE", result.getType());
        values.put("ORDER_ID", result.getOrderId());
        values.put("TIME_STAMP", result.getTimeStamp());
        // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be written.
        return db.insert(TABLE, null, values);
    }
}
