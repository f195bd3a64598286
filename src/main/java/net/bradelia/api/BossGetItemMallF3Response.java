/*
 * Holds itemList, a list of nested ItemListBean entries, each with an int itemType and the strings
 * subTitle, picUrl, title and url.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class BossGetItemMallF3Response extends HttpResponse {
    private static final long serialVersionUID = 2758964539417113294L;

    public List<ItemListBean> itemList;

    /**
     * A static nested class, so its instances need no enclosing response object.
     */
    public static class ItemListBean extends BaseServerBean {
        private static final long serialVersionUID = 1782067244238161680L;
        public int itemType;
        public String subTitle;
        public String picUrl; // 图片链接
        public String title; // 标题
        public String url;
    }
}
