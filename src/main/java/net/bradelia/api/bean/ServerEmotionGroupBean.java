/*
 * One emotion pack, with packId, name and ServerEmotionItemBean items, converted into the
 * GifCategory and GifItem types of the emotion module.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.contacts.emotion.GifCategory;
import com.mitera.bradelia.module.contacts.emotion.GifItem;
import java.util.List;

public class ServerEmotionGroupBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<ServerEmotionItemBean> items;
    public String name;
    public long packId;

    /**
     * Builds a new category on each call; null items are skipped and a null list adds nothing, so
     * three items with one null give two GifItems.
     */
    public GifCategory transferServerEmotionItemToBusinessBean() {
        GifCategory category = new GifCategory();
        category.setId(packId);
        category.setName(name);
        if (items != null) {
            for (ServerEmotionItemBean bean : items) {
                if (bean == null) continue;
                GifItem item = new GifItem();
                item.setItemId(bean.itemId);
                item.setPackageId(packId);
                item.setName(bean.name);
                item.setLabels(bean.labels);
                item.setCoverUri(bean.tinyUrl);
                item.setUri(bean.origUrl);
                // Relies on getGifItemList returning the category's live list; with a copy, every
                // added item would be lost.
                category.getGifItemList().add(item);
            }
        }
        return category;
    }
}
