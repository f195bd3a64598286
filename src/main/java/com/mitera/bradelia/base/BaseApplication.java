/*
 * Abstract base that App extends. Subclasses must supply the database and two logging methods,
 * while getContext returns the application context.
 */
package com.mitera.bradelia.base;

import android.app.Application;
import android.content.Context;

import com.zalsara.lbase.orm.db.DataBase;

/**
 * 基础框架看到的 Application：上下文、数据库与日志
 */
public abstract class BaseApplication extends Application {

    public Context getContext() {
        return getApplicationContext();
    }

    public abstract DataBase db();

    public abstract void log(String tag, String msg);

    public abstract void log2File(String tag, String msg);
}
