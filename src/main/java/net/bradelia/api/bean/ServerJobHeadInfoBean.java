/*
 * Carries header texts, links, a VIP flag, a suggest-modify status and collapsed variants of the
 * texts, and builds itself from JSON through Gson.
 */
package net.bradelia.api.bean;

import com.lordera.util.GsonUtils;

import org.json.JSONObject;

public class ServerJobHeadInfoBean extends BaseServerBean {
    public static final int SUGGEST_TYPE_JOB_REJECT_MODIFY = 1;
    public static final int SUGGEST_TYPE_JOB_REFUND = 2;
    public String title;
    public String desc;
    public int showType;//1表示展示，0或者不返回表示不展示
    public String url;
    public String imgUrl;
    @Deprecated
    public int bgTemplate;//背景模版：分支类型
    public int vipFlag;
    public int suggestModifyStatus;
    public String otherDesc;
    public String discountDesc;
    public String collapseTitle;
    public String collapseDesc;
    public String collapseDiscountDesc;
    public String collapseOtherDesc;

    public boolean isVIPShow() {
        // Any non-zero vipFlag counts as VIP, negatives included; only 0 gives false.
        return vipFlag != 0;
    }

    /**
     * Serializes the JSONObject to a string for Gson; a null input returns null rather than an
     * empty bean, so callers must check it.
     */
    public static ServerJobHeadInfoBean parseJson(JSONObject jsonObject) {
        ServerJobHeadInfoBean bean = null;

        if (jsonObject != null) {
            bean = GsonUtils.getGson().fromJson(jsonObject.toString(), ServerJobHeadInfoBean.class);
        }

        return bean;
    }
}
