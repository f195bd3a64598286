/*
 * Banner entry holding an image, link, aspect ratio, title and activity id. parseJson builds one
 * from a JSONObject through Gson and returns null for null input.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

public class ServerBannerBean extends BaseServerBean {

    /**
     * 图片地址 (可点击并跳转)
     */
    public String img;

    /**
     * 跳转地址
     */
    public String url;

    /**
     * 图片长宽比（长/宽）
     */
    public double ratio;

    public String title;

    /**
     * 活动广告管理 id
     */
    public long adActivityId;


    public static ServerBannerBean parseJson(JSONObject jsonObject) {
        if(null == jsonObject) {
            return null;
        }

        // Goes through the object's string form, so the input JSONObject itself is only read.
        return GsonUtils.getGson().fromJson(jsonObject.toString(), ServerBannerBean.class);
    }

}
