/*
 * Keeps the latest remote Content in one process-wide instance, created lazily with double-checked
 * locking on a volatile field. saveContent updates the in-memory copy and writes it as JSON to
 * PreferenceStore. loadContent reads it back only while the memory copy is null. The two getters
 * walk the private and public sections with null checks at each level.
 */
package com.mitera.apm.config.content;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mitera.apm.common.storage.PreferenceStore;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.config.content.bean.Content;
import com.mitera.apm.config.content.bean.pri.Upgrade;
import com.mitera.apm.config.content.bean.pub.ExtendInfo;

public class ContentSupplier {
    private static final String TAG = ApmLog.toStringSafe("ContentSupplier");
    private static final String KEY_CONTENT = "com.mitera.apm.config.content.ContentSupplier-key_content";
    private static volatile ContentSupplier instance = null;
    private Content content;

    private ContentSupplier() {
    }

    public static ContentSupplier getInstance() {
        if (instance == null) {
            synchronized (ContentSupplier.class) {
                if (instance == null) {
                    instance = new ContentSupplier();
                }
            }
        }
        return instance;
    }

    public void saveContent(Content content) {
        // Memory is set before persisting, so a failed write still leaves the new content in use
        // until the process ends.
        this.content = content;
        try {
            String value = new Gson().toJson(content);
            PreferenceStore.getInstance().putString(KEY_CONTENT, value);
        } catch (Exception e) {
            ApmLog.error(TAG, e.getMessage());
        }
    }

    public Content loadContent() {
        if (content == null) {
            String value = PreferenceStore.getInstance().getString(KEY_CONTENT, null);
            if (value == null) {
                return null;
            }

            try {
                // If parsing fails, content stays null and each later call retries reading the
                // stored value.
                content = new Gson().fromJson(value, Content.class);
            } catch (JsonSyntaxException e) {
                ApmLog.error(TAG, e.getMessage());
            }
        }
        return content;
    }

    public Upgrade getUpgrade() {
        Content c = loadContent();
        if (c == null) {
            return null;
        }

        if (c.pri_config == null) {
            return null;
        }

        // Null when no content has been saved or stored, or when pri_config is missing.
        return c.pri_config.upgrade;
    }

    public ExtendInfo getExtendInfo() {
        Content c = loadContent();
        if (c == null) {
            return null;
        }

        if (c.pub_config == null) {
            return null;
        }

        return c.pub_config.ext_info;
    }
}
