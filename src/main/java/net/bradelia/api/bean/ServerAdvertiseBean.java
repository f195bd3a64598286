/*
 * Advertisement entry with an image, link, list position and id. It also has a static factory that
 * builds one from a JSONObject through the shared Gson instance.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

public class ServerAdvertiseBean extends BaseServerBean {
    /**
     * 图片地址 (可点击并跳转)
     */
    public String img;

    /**
     * 跳转地址
     */
    public String url;

    /**
     * 在列表中展示的位置序号
     */
    public int listIndex;

    /**
     * 广告平台返回的id，最大为 long
     */
    public long adId;

    public static ServerAdvertiseBean parseJson(JSONObject jsonObject) {
        // A null input returns null instead of throwing. Otherwise the object is turned into a
        // string and handed to GsonUtils' Gson to build a new bean.
        if(null == jsonObject) {
            return null;
        }

        return GsonUtils.getGson().fromJson(jsonObject.toString(), ServerAdvertiseBean.class);
    }
}
