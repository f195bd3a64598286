/*
 * Serializable group of OperationInfo entries under one title, with its own operation id and
 * recommendation index.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

public class MultiImgOperationList implements Serializable {
    private static final long serialVersionUID = 1L;

    public String operationId;
    public int recommendIndex;
    public int isShowDesc; // 1 只显示图片与标题
    public String title;
    public List<OperationInfo> list;
}
