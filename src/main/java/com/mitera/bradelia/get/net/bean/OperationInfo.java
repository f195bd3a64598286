/*
 * Serializable operation slot with public fields; its image is a nested OperationImage holding a
 * url together with a width and height.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 运营位：图片、标题、描述，点击打开 linkUrl
 */
public class OperationInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String operationId;
    /**
     * recommendIndex also appears on MultiImgOperationList, so a slot and its group each carry
     * their own.
     */
    public int recommendIndex;
    public String title;
    public String description;
    public String linkUrl;
    public String lid;
    public String etpPageType;
    public OperationImage operationImg;

    public static class OperationImage implements Serializable {
        private static final long serialVersionUID = 1L;

        public String url;
        public int width;
        public int height;
    }
}
