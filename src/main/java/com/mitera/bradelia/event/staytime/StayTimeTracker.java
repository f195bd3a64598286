/*
 * Measures time spent on a resume screen with SystemClock.elapsedRealtime, which is not moved by
 * wall-clock changes. A startTime of 0 means not timing. resume starts a span, pause adds the span
 * to stayTime and stops, and end closes any open span, sends "resume-stay-time" with expectId and
 * the total milliseconds, then resets.
 */
package com.mitera.bradelia.event.staytime;

import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.entity.ParamBean;

/**
 * 简历停留时长统计: resume() 开始计时, pause() 累计, end() 上报并清零
 */
public class StayTimeTracker {
    private ParamBean param;
    private RecyclerView recyclerView;
    private long startTime;
    private long stayTime;

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void resume() {
        // A second resume without a pause keeps the first start, so no span is counted twice.
        if (startTime == 0) {
            startTime = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        // A pause while not timing does nothing.
        if (startTime > 0) {
            stayTime += SystemClock.elapsedRealtime() - startTime;
            startTime = 0;
        }
    }

    public void end() {
        pause();
        // Nothing is sent without a param or with zero time. stayTime is reset either way, so the
        // next session starts from zero.
        if (param != null && stayTime > 0) {
            AnalyticsTracker.create()
                    .setAction("resume-stay-time")
                    .put("expectId", String.valueOf(param.expectId))
                    .put("time", String.valueOf(stayTime))
                    .send();
        }
        stayTime = 0;
    }
}
