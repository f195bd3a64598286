/*
 * Holds one upgrade offer: popup status, popup interval in days, download URL, message, and new
 * version code and name. It persists these fields as a single JSON string under one
 * shared-preferences key. save writes that string and newInstance reads it back, so a loaded bean
 * reflects only what save last stored.
 */
package com.lordera.upgrade;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.AppConstants;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.SP;

import java.io.Serializable;

import org.json.JSONObject;

public class AppVersionBean implements Serializable {

    //更新状态:0=不弹框 ；1=按showTime间隔弹框 ；2=每次弹框
    @Expose
    public int status;

    @Expose
    public int showTime;

    @Expose
    public String url;

    @Expose
    public String message;

    @Expose
    public String newVersionCode;

    @Expose
    public String newVersionName;


    public AppVersionBean(int status, int showTime, String url, String message, String newVersionCode, String newVersionName) {
        this.status = status;
        this.showTime = showTime;
        this.url = url;
        this.message = message;
        this.newVersionCode = newVersionCode;
        this.newVersionName = newVersionName;
    }


    /**
     * Any failure while building or storing the JSON is only logged, so callers cannot tell
     * whether the save happened.
     */
    public void save() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("showTime", showTime);
            jsonObject.put("url", url);
            jsonObject.put("message", message);
            jsonObject.put("newVersionCode", newVersionCode);
            jsonObject.put("newVersionName", newVersionName);

            SP.get().putString(AppConstants.SP_APP_UPGRADE_VERSION_BEAN_KEY2, jsonObject.toString());
        } catch (Exception ex) {
            L.i("upgrade", "AppVersionBean save error.", ex);
        }
    }


    /**
     * Rebuilds a bean from the stored JSON. Keys that are missing fall back to optInt's 0 and
     * optString's empty string, so an entry without status reads as status 0, which means no
     * popup. Any exception while reading or parsing makes this return null.
     */
    public static AppVersionBean newInstance() {
        try {
            String json = SP.get().getString(AppConstants.SP_APP_UPGRADE_VERSION_BEAN_KEY2);
            JSONObject jsonObject = new JSONObject(json);
            return new AppVersionBean(jsonObject.optInt("status"),
                    jsonObject.optInt("showTime"),
                    jsonObject.optString("url"),
                    jsonObject.optString("message"),
                    jsonObject.optString("newVersionCode"),
                    jsonObject.optString("newVersionName")
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
