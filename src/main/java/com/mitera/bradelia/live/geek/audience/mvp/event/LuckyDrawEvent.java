/*
 * Wraps lucky-draw info after stamping it with an absolute end time.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import android.os.SystemClock;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.LuckyDrawInfoBean;

public class LuckyDrawEvent extends BaseModel {
    public LuckyDrawInfoBean drawInfo;

    public LuckyDrawEvent(LuckyDrawInfoBean luckyDrawInfoBean) {
        if (luckyDrawInfoBean != null) {
            // Converts the remaining ready and draw seconds into an end time on the
            // elapsedRealtime clock. With 5 ready seconds, 30 draw seconds and a clock reading of
            // 100000 ms, endTime becomes 135000. The passed bean itself is modified, and a null
            // bean leaves drawInfo null.
            luckyDrawInfoBean.endTime = SystemClock.elapsedRealtime() + (luckyDrawInfoBean.drawReadySurplusTime * 1000) + (luckyDrawInfoBean.drawSurplusTime * 1000);
            this.drawInfo = luckyDrawInfoBean;
        }
    }
}
