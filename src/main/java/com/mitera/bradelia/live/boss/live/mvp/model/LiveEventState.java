/*
 * Describes an animation effect: whether it is on, a Lottie JSON asset path and a related asset
 * directory.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;

public class LiveEventState extends BaseModel {
    public boolean enabled;
    public String animationPath = "lottie/lottie_good.json";
    public String animationDir = "lottie/lottie_goods/";

    public LiveEventState(boolean enabled, String animationPath, String animationDir) {
        this.enabled = enabled;
        this.animationPath = animationPath;
        this.animationDir = animationDir;
    }

    /**
     * Factory for the offer effect; like specialGift it passes enabled true, and both replace all
     * three field defaults with their own paths.
     */
    public static LiveEventState offer() {
        return new LiveEventState(true, "lottie/lottie_offer.json", "lottie/lottie_offer");
    }

    /** 大额礼物的全屏动画 */
    public static LiveEventState specialGift() {
        return new LiveEventState(true, "lottie/lottie_gift.json", "lottie/lottie_gift");
    }
}
