package com.mitera.bradelia.module.contacts.emotion;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个表情包：包 id、名称与其中的表情
 */
public class GifCategory {
    private long id;
    private String name;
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

    public List<GifItem> getGifItemList() {
        return gifItemList;
    }
}
