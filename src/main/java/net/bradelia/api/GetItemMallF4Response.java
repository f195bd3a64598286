/*
 * Reply holder for the F4 item-mall request, holding a list of MallItem entries. Each entry can
 * report through isValid whether it has every text field it needs.
 */
package net.bradelia.api;

import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GetItemMallF4Response extends HttpResponse {
    /**
     * Null if never assigned, so callers should check before iterating.
     */
    public List<GetItemMallF4Response.MallItem> itemList;

    /**
     * One entry of itemList, extending BaseServerBean and carrying its own serialVersionUID.
     */
    public static class MallItem extends BaseServerBean {
        private static final long serialVersionUID = -748499566443552715L;
        public int itemType;
        public String title;
        public String subTitle;
        public String picUrl;
        /**
         * 页面的跳转链接
         */
        public String url;

        /**
         * Short-circuits on the first empty field, and itemType is not checked. With title "A",
         * subTitle "B", picUrl empty and url "C", the third test fails and it returns false
         * without looking at url.
         */
        public boolean isValid() {
            return !LText.empty(title) && !LText.empty(subTitle) && !LText.empty(picUrl) && !LText.empty(url);
        }
    }
}
