/*
 * Holds one emotion pack's id, name, type, icon resource and GifItem list, and converts itself
 * back to the server's ServerEmotionGroupBean form.
 */
package com.mitera.bradelia.module.contacts.emotion;

import net.bradelia.api.bean.ServerEmotionGroupBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个表情包：包 id、名称与其中的表情
 */
public class GifCategory {
    private long id;
    private String name;
    private String type;
    private int icon;
    private final List<GifItem> gifItemList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live list, so callers add or remove items on the category itself.
     */
    public List<GifItem> getGifItemList() {
        return gifItemList;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    /**
     * 存盘用: 转回服务端的表情包格式 (ServerEmotionGroupBean 的反向)
     */
    public ServerEmotionGroupBean toServerEmotionBean() {
        ServerEmotionGroupBean bean = new ServerEmotionGroupBean();
        bean.packId = id;
        bean.name = name;
        bean.items = new ArrayList<>();
        // Only id, name and items are carried over; type and icon are not set on the server bean
        // built here.
        for (GifItem item : gifItemList) {
            bean.items.add(item.toServerItemBean());
        }
        return bean;
    }
}
