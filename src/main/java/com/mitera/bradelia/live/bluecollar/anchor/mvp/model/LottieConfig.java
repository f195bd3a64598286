/*
 * Describes one Lottie animation: whether it is enabled, its JSON file and its asset folder. Two
 * factories return enabled presets.
 */
package com.mitera.bradelia.live.bluecollar.anchor.mvp.model;

import com.mitera.bradelia.base.BaseModel;

public class LottieConfig extends BaseModel {
    public boolean enabled;
    public String lottieFile = "lottie/lottie_good.json";
    public String lottieFolder = "lottie/lottie_goods/";

    /**
     * The only constructor overwrites every field, so the field initializers never survive
     * construction.
     */
    public LottieConfig(boolean enabled, String lottieFile, String lottieFolder) {
        this.enabled = enabled;
        this.lottieFile = lottieFile;
        this.lottieFolder = lottieFolder;
    }

    public static LottieConfig createGoodConfig() {
        return new LottieConfig(true, "lottie/lottie_good.json", "lottie/lottie_goods/");
    }

    /**
     * Same shape as the good preset, but it points at the sports car file and folder.
     */
    public static LottieConfig createSportsCarConfig() {
        return new LottieConfig(true, "lottie/lottie_sportscar.json", "lottie/sportscar/");
    }
}
