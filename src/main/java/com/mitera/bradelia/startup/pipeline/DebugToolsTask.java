/*
 * On debug builds, installs Stetho with its default dumpapp plugins and WebKit inspector modules.
 * It then runs any pending deferred initialization, on the main handler.
 */
package com.mitera.bradelia.startup.pipeline;

import android.content.Context;
import android.os.Handler;

import com.facebook.stetho.Stetho;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.init.PrivacyDelayInitializer;

/**
 * 调试工具
 */
public class DebugToolsTask extends StartupTask {
    DebugToolsTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        Context context = App.getAppContext();
        if (App.get().isDebug()) {
            Stetho.initialize(
                    Stetho.newInitializerBuilder(context)
                            .enableDumpapp(
                                    Stetho.defaultDumperPluginsProvider(context))
                            .enableWebKitInspector(
                                    Stetho.defaultInspectorModulesProvider(context))
                            .build());
        }
        // This sits outside the debug check, so release builds also run the pending initialization
        // here.
        PrivacyDelayInitializer.getInstance().runIfPending();
        return true;
    }
}
