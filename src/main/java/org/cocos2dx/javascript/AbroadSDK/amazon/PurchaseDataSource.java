/*
 * Keeps purchase records in one SQLite table keyed by receipt id, each row holding the user id and
 * a status stored by name. The methods share the database field, which only open sets, so open
 * must run before any create, update or query, and close releases the helper's connection. The
 * update is conditional so a status moves only from the status the caller expects.
 */
package org.cocos2dx.javascript.AbroadSDK.amazon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The purchase records (receipt id, user id, status), kept in SQLite.
 */
public class PurchaseDataSource {
    /**
     * Statuses are stored by name(), so renaming a constant makes existing rows fail valueOf in
     * getPurchaseRecord.
     */
    public enum PurchaseStatus { PAID, FULFILLED, UNAVAILABLE }

    private static final String TABLE = "purchases";
    private static final String RECEIPT_ID = "receipt_id";
    private static final String USER_ID = "user_id";
    private static final String STATUS = "status";

    private final SQLiteOpenHelper helper;
    /**
     * Null until open is called.
     */
    private SQLiteDatabase database;

    public PurchaseDataSource(Context context) {
        // The file is version 1; onCreate runs only when the database file does not exist yet.
        helper = new SQLiteOpenHelper(context, "amazon_purchases.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The receipt id is the primary key, so each receipt has at most one row,
                // whichever user holds it.
                db.execSQL("CREATE TABLE " + TABLE + " (" + RECEIPT_ID + " TEXT PRIMARY KEY, "
                        + USER_ID + " TEXT NOT NULL, " + STATUS + " TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        // getWritableDatabase creates or opens the file, running onCreate the first time, and may
        // do disk I/O.
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * Records a purchase; a receipt id already recorded keeps its row.
     */
    public void createPurchase(String receiptId, String userId, PurchaseStatus status) {
        ContentValues values = new ContentValues();
        values.put(RECEIPT_ID, receiptId);
        values.put(USER_ID, userId);
        values.put(STATUS, status.name());
        // CONFLICT_IGNORE makes a duplicate receipt id a no-op that returns -1; for example
        // recording R1 as PAID after it was FULFILLED keeps FULFILLED and the first user id.
        database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Sets the status of the receipt's record if it is oldStatus now (any status when null).
     *
     * @return whether a record changed
     */
    public boolean updatePurchaseStatus(String receiptId, PurchaseStatus oldStatus, PurchaseStatus status) {
        ContentValues values = new ContentValues();
        values.put(STATUS, status.name());
        // A null oldStatus sets the status unconditionally; otherwise this acts as a
        // compare-and-set, so moving PAID to FULFILLED succeeds once and a second identical call
        // returns false.
        if (oldStatus == null) {
            return database.update(TABLE, values, RECEIPT_ID + " = ?", new String[]{receiptId}) > 0;
        }
        return database.update(TABLE, values, RECEIPT_ID + " = ? AND " + STATUS + " = ?",
                new String[]{receiptId, oldStatus.name()}) > 0;
    }

    /**
     * @return the user's record of the receipt, or null
     */
    public IapManager.PurchaseRecord getPurchaseRecord(String receiptId, String userId) {
        // try-with-resources closes the cursor on every path; both receipt and user id must match,
        // so a receipt recorded for another user gives null.
        try (Cursor cursor = database.query(TABLE, new String[]{STATUS}, RECEIPT_ID + " = ? AND " + USER_ID + " = ?",
                new String[]{receiptId, userId}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            IapManager.PurchaseRecord record = new IapManager.PurchaseRecord();
            record.setReceiptId(receiptId);
            record.setUserId(userId);
            // Only the status column is queried, so index 0 is the status; the receipt and user id
            // are copied from the arguments.
            record.setStatus(PurchaseStatus.valueOf(cursor.getString(0)));
            return record;
        }
    }
}
