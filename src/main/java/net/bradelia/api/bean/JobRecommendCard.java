/*
 * Refresh-hint card with top and bottom highlighted text, gray bottom text, an active flag and a
 * jump URL.
 */
package net.bradelia.api.bean;

import android.text.TextUtils;

/**
 * 推荐聊列表刷新提示卡
 */
public class JobRecommendCard extends BaseServerBean {
    private static final long serialVersionUID = 3649045346566067422L;
    public ConentHighLight topContentHighLight;
    public ConentHighLight bottomContentHighLight;
    public String bottomGrayContent;
    public boolean active;
    public String jumpUrl;

    /**
     * Valid only when the top highlight exists and its content is not empty. The bottom parts are
     * not checked.
     */
    public boolean isValid() {
        return null != this.topContentHighLight && !TextUtils.isEmpty(this.topContentHighLight.content);
    }
}
