/*
 * Holds a visibility flag plus the JSON file path and asset folder path for a Lottie animation;
 * createOffer builds a visible configuration that uses the offer assets.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;

public class LottieConfig extends BaseModel {
    public String folderPath;
    public String jsonPath;
    public boolean visible;

    public LottieConfig(boolean visible, String jsonPath, String folderPath) {
        // The arguments assigned just below replace these default paths, so the fields end up
        // holding exactly what the caller passed, including null.
        this.jsonPath = "lottie/lottie_good.json";
        this.folderPath = "lottie/lottie_goods/";
        this.visible = visible;
        this.jsonPath = jsonPath;
        this.folderPath = folderPath;
    }

    public static LottieConfig createOffer() {
        return new LottieConfig(true, "lottie/lottie_offer.json", "lottie/lottie_offer");
    }
}
