/*
 * Banner data made of a type, texts, a URL, a job list and a leftSeconds count. isNeedShow decides
 * visibility from these fields alone.
 */
package net.bradelia.api;

import android.text.TextUtils;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetItemBannerResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int type;
    public String iconUrl;
    public String title;
    public String guideWord;
    public String url;
    public List<ItemBannerBean> jobList;
    public int leftSeconds;

    /**
     * 与 PositionBannerView.setData 的展示条件一致：紧急横幅，或图标、标题、引导语、链接都不为空
     */
    public boolean isNeedShow() {
        // A type of 1 alone returns true. Otherwise TextUtils.isEmpty rejects null or "" in any of
        // the four strings, so type 0 with an empty title gives false.
        return type == 1 || (!TextUtils.isEmpty(iconUrl)
                && !TextUtils.isEmpty(title)
                && !TextUtils.isEmpty(guideWord)
                && !TextUtils.isEmpty(url));
    }
}
