/*
 * Serializable booking form with public fields. copy overwrites all fourteen fields with those of
 * another instance and does nothing when given null.
 */
package com.mitera.bradelia.live.bluecollar.order.bean;

import java.io.Serializable;

/**
 * 蓝领直播预约单（编辑页的草稿与提交内容）
 */
public class OrderInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public int mode;
    public String time;
    public String serverTime;
    public String speakerName;
    public String speakerDuty;
    public long hostId;
    public String hosts;
    public String applyJobIds;
    public String applyJobs;
    public String email;
    public String picUrl;
    public boolean exposureStatus;

    /**
     * Assigns field by field, so strings are shared with other and primitives are copied. Any
     * field added to the class must also be added here, or copy will skip it.
     */
    public void copy(OrderInfoBean other) {
        if (other == null) return;
        id = other.id;
        title = other.title;
        mode = other.mode;
        time = other.time;
        serverTime = other.serverTime;
        speakerName = other.speakerName;
        speakerDuty = other.speakerDuty;
        hostId = other.hostId;
        hosts = other.hosts;
        applyJobIds = other.applyJobIds;
        applyJobs = other.applyJobs;
        email = other.email;
        picUrl = other.picUrl;
        exposureStatus = other.exposureStatus;
    }
}
