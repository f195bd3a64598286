/*
 * Holds the state of one video interview: status, duration, the latest media response and the
 * interview bean. updateMediaResponse stores the response and copies the geek id into the
 * interview only while that id is still 0, so an id already set is kept.
 */
package com.mitera.bradelia.module.videointerview.video.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;

import net.bradelia.api.InterviewMediaResponse;

public class VideoInterviewModel extends BaseModel {
    public int status = 0;
    public int duration;
    public InterviewMediaResponse mediaResponse;
    public AVideoInterviewBean interview;

    public void updateMediaResponse(InterviewMediaResponse mediaResponse) {
        this.mediaResponse = mediaResponse;
        if (interview != null && this.mediaResponse != null && mediaResponse.geekInfo != null) {
            if (interview.getGeekId() == 0) {
                interview.setGeekId(mediaResponse.geekInfo.geekId);
            }
        }
    }
}
