package com.zalsara.lbase.orm.db.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * 写入冲突时的处理方式
 */
public enum ConflictAlgorithm {
    Replace(SQLiteDatabase.CONFLICT_REPLACE);

    public final int algorithm;

    ConflictAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }
}
