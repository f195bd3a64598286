/*
 * Picks image messages out of a chat item list for the image viewer. collectImages fills a
 * caller-supplied list with the matching chats and returns their original-image URLs in the same
 * order. getImagePosition maps a clicked chat to its index in that list.
 */
package com.mitera.bradelia.module.contacts.common;

import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatImageBean;
import com.mitera.bradelia.module.imageviewer.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 从聊天列表里挑出图片消息, 交给图片预览
 */
public class ChatImageCollector {

    /**
     * Items that are not ChatBean, a missing message or body, and any body type other than 3 all
     * give null.
     */
    private static ChatImageBean imageOf(Object item) {
        if (!(item instanceof ChatBean)) return null;
        ChatBean bean = (ChatBean) item;
        if (bean.message == null || bean.message.messageBody == null || bean.message.messageBody.type != 3) {
            return null;
        }
        return bean.message.messageBody.image;
    }

    /**
     * 列表里每条有原图的图片消息按顺序加进 imageChats, 返回同顺序的原图
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<Image> collectImages(List<?> items, List imageChats) {
        ArrayList<Image> images = new ArrayList<>();
        if (items == null) return images;
        for (Object item : items) {
            ChatImageBean image = imageOf(item);
            // Images without an original are skipped, so imageChats and the returned list stay
            // index-aligned.
            if (image == null || image.originImage == null) continue;
            imageChats.add(item);
            images.add(new Image(image.originImage.url));
        }
        return images;
    }

    /**
     * bean 在 collectImages 挑出的列表里的位置, 不在其中时为 0
     */
    public static int getImagePosition(List<?> imageChats, ChatBean bean) {
        // A null list, or a bean that is not found, gives index -1, which Math.max turns into 0.
        int index = imageChats == null ? -1 : imageChats.indexOf(bean);
        return Math.max(index, 0);
    }
}
