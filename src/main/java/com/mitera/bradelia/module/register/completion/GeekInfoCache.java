/*
 * Stores a job seeker's detail bean as JSON and a quick-completion tip status in a preference file
 * named with the current user's uid, so each user's data is kept apart. The cached bean is handed
 * out through getCachedGeekInfo only when the saved status is 3, while readGeekInfo returns it
 * regardless of status.
 */
package com.mitera.bradelia.module.register.completion;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.prefs.PrefsManager;
import com.lordera.prefs.PrefsWrapper;
import com.lordera.util.GsonUtils;

import net.bradelia.api.bean.user.ServerMyGeekDetailBean;

/**
 * 按用户缓存牛人信息及快速完善提示状态
 */
public class GeekInfoCache {

    public static void saveQuickCompTipStatus(int status){
        PrefsWrapper spl = getSpCache();
        // Overwrites any earlier status for the current user.
        spl.putInt("quickcomptip_status", status);

    }

    /**
     * 快速完善tip 状态，未保存时为 -1
     */
    public static int getQuickCompTipStatus(){
        PrefsWrapper spl = getSpCache();
        return spl.getIntOrDefault("quickcomptip_status", -1);
    }

    /**
     * 保存牛人信息，传入 null 时清除
     */
    public static void saveGeekInfo (ServerMyGeekDetailBean geekDetail){
        PrefsWrapper spl = getSpCache();
        if(geekDetail != null){
            spl.putString("key_geek_info", GsonUtils.getGson().toJson(geekDetail));
        }else{
            //清空
            spl.remove("key_geek_info");
        }

    }

    public static ServerMyGeekDetailBean getCachedGeekInfo(){
        int status = getQuickCompTipStatus();
        // Any other status, including the default -1, yields null even when JSON is stored.
        if(status == 3){
            return readGeekInfo();
        }
        return null;
    }

    /**
     * 获取本地记录的牛人信息，解析失败时返回 null
     */
    public static ServerMyGeekDetailBean readGeekInfo (){
        PrefsWrapper spl = getSpCache();
        String geekInfoJson = spl.getStringOrDefault("key_geek_info", null);
        if(!TextUtils.isEmpty(geekInfoJson)){
            ServerMyGeekDetailBean geekDetail = null;
            try{
                geekDetail = GsonUtils.getGson().fromJson(geekInfoJson, ServerMyGeekDetailBean.class);
            }catch (JsonSyntaxException e){
                geekDetail = null;
            }
            return geekDetail;
        }
        return null;
    }

    /**
     * 清空数据
     */
    public static void clearGeekInfo(){
        PrefsWrapper spl = getSpCache();
        spl.remove("key_geek_info");
        // Removes both keys, unlike saveGeekInfo(null), which keeps the tip status.
        spl.remove("quickcomptip_status");
    }

    private static PrefsWrapper getSpCache() {
        // The uid is read on every call, so after a user switch reads and writes go to the new
        // user's file.
        return PrefsManager.getPrefs(App.get().getContext(), "sp_geek_info_name_" + UserManager.getUid());
    }
}
