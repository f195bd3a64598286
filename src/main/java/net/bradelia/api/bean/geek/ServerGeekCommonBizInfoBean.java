/*
 * Holds share data: an image URL, a JSON share text, a share URL and a securityId. canShare
 * depends only on shareUrl. getShareTextBean turns shareText into a ShareTextBean in two steps: it
 * parses the text into a ServerShareTextBean with Gson, then hands that to ShareTextBean.parse.
 */
package net.bradelia.api.bean.geek;

import android.text.TextUtils;
import com.lordera.util.GsonUtils;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ServerShareTextBean;

public class ServerGeekCommonBizInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String shareImgUrl;
    public String shareText;
    public String shareUrl;
    public String securityId;

    public boolean canShare() {
        return !TextUtils.isEmpty(shareUrl);
    }

    // shareText 是 json 字符串, 与其它接口的 shareText 一样解析
    public ShareTextBean getShareTextBean() {
        // Null or empty text returns null before any parsing starts.
        if (TextUtils.isEmpty(shareText)) return null;
        ServerShareTextBean serverBean = GsonUtils.getGson().fromJson(shareText, ServerShareTextBean.class);
        // A parse that yields null also returns null, so callers receive either null or a filled
        // ShareTextBean.
        if (serverBean == null) return null;
        ShareTextBean bean = new ShareTextBean();
        bean.parse(serverBean);
        return bean;
    }
}
