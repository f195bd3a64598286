/*
 * Holds a page number starting at 0 with a page size of 2.
 */
package com.mitera.bradelia.module.videointerview.video.mvp.model;

import com.mitera.bradelia.base.BaseModel;

public class VideoPageState extends BaseModel {
    public int pageNum = 0;
    public int pageSize = 2;
}
