/*
 * Keeps the applied dynamic resources in a SQLite table keyed by type and resource id. The check
 * methods answer by looking for an exact (type, id, version) row.
 * updateDynamicResourceItemProcessed removes rolled-back rows and upserts applied rows in one
 * transaction. queryAppliedDynamicResourceItem reads the rows back as id-to-version pairs.
 * getInstance hands out one shared helper per application context.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.DynamicReleaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 已生效的动态资源：每个类型(drt)的每个 resId 一行，记录当前生效的 resVersion 及所属发布版本 drv
 */
public final class DynamicReleaseDatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE = "dynamic_resource_item";
    /**
     * Matches one exact version. Because the key is (drt, res_id), at most one row can match.
     */
    private static final String WHERE_ITEM = "drt=? AND res_id=? AND res_version=?";

    private static DynamicReleaseDatabaseHelper sInstance;

    private final Context context;

    private DynamicReleaseDatabaseHelper(Context context) {
        // Opening is lazy: the file is created and onCreate runs on the first getReadableDatabase
        // or getWritableDatabase call.
        super(context, "dynamic_release.db", null, 1);
        this.context = context;
    }

    public static synchronized DynamicReleaseDatabaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compares the application context by reference, so different activity contexts of the
        // same app share one helper. A new helper is built only when the application context
        // object differs.
        if (sInstance == null || sInstance.context != app) {
            sInstance = new DynamicReleaseDatabaseHelper(app);
        }
        return sInstance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The composite key lets each type hold one version per resource id. A second insert for
        // the same pair conflicts, and the replace policy below turns that into an overwrite.
        db.execSQL("CREATE TABLE " + TABLE + " (drt TEXT, res_id TEXT, res_version TEXT, drv TEXT, PRIMARY KEY (drt, res_id))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 发布合法：该版本尚未生效
     */
    public final boolean checkApplyOperationLegal(Context context, String drt, String resId, String resVersion) {
        // Counts the matching rows. For example, with (t, a, 1) stored, applying (t, a, 2) is
        // legal and applying (t, a, 1) is not.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, WHERE_ITEM, new String[]{drt, resId, resVersion}) == 0;
    }

    /**
     * 回滚合法：该版本正在生效
     */
    public final boolean checkRollbackOperationLegal(Context context, String drt, String resId, String resVersion) {
        // The inverse test: rolling back (t, a, 1) is legal only while that exact row exists.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE, WHERE_ITEM, new String[]{drt, resId, resVersion}) > 0;
    }

    /**
     * 在一个事务中删除回滚项（被同 resId 发布覆盖的除外），写入发布项
     */
    public final void updateDynamicResourceItemProcessed(String drt, String drv, List<DynamicReleaseEntity> rollback,
                                                         List<DynamicReleaseEntity> apply, Set<DynamicReleaseEntity> applyRollback) {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes and inserts commit together. If an exception skips setTransactionSuccessful,
        // endTransaction rolls back everything and the table is unchanged.
        db.beginTransaction();
        try {
            if (rollback != null) {
                for (DynamicReleaseEntity item : rollback) {
                    // contains matches by identity, so only the same entity objects listed in
                    // applyRollback escape deletion. A null set deletes every rollback row.
                    if (applyRollback == null || !applyRollback.contains(item)) {
                        db.delete(TABLE, WHERE_ITEM, new String[]{drt, item.resId, item.resVersion});
                    }
                }
            }
            if (apply != null) {
                for (DynamicReleaseEntity item : apply) {
                    ContentValues values = new ContentValues();
                    values.put("drt", drt);
                    values.put("res_id", item.resId);
                    values.put("res_version", item.resVersion);
                    values.put("drv", drv);
                    // Replace overwrites the row for the same (drt, res_id). For example, applying
                    // version 2 over an applied version 1 leaves only version 2, tagged with this
                    // drv.
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * resId -> 生效的 resVersion
     */
    public final Map<String, String> queryAppliedDynamicResourceItem() {
        Map<String, String> items = new HashMap<String, String>();
        // Rows of all types go into one map keyed by res_id. When two types share a res_id, the
        // row read later replaces the earlier one.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"res_id", "res_version"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                items.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            // Closed in finally so the cursor is released even if reading throws.
            cursor.close();
        }
        return items;
    }
}
