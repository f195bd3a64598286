/*
 * Carries the brand response plus two display flags to the item providers. Builder collects the
 * values through chained setters, and build() copies them into a new BrandInfoParams, so a later
 * Builder change does not affect an instance that is already built.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder;

import net.bradelia.api.GetBrandInfoResponse;

/**
 * 公司主页数据参数封装
 */
public class BrandInfoParams {
    public GetBrandInfoResponse brandInfo;
    public boolean showGuide;
    public boolean showWantToSee;

    /**
     * Public, so any Builder can be passed in directly; Builder.build() is the usual way in.
     */
    public BrandInfoParams(Builder builder) {
        copyFrom(builder);
    }

    private void copyFrom(Builder builder) {
        brandInfo = builder.brandInfo;
        showGuide = builder.showGuide;
        showWantToSee = builder.showWantToSee;
    }

    public static class Builder {
        private GetBrandInfoResponse brandInfo;
        private boolean showGuide;
        private boolean showWantToSee;


        public Builder setBrandInfo(GetBrandInfoResponse brandInfo) {
            this.brandInfo = brandInfo;
            return this;
        }

        public Builder setShowGuide(boolean showGuide) {
            this.showGuide = showGuide;
            return this;
        }

        public Builder setShowWantToSee(boolean showWantToSee) {
            this.showWantToSee = showWantToSee;
            return this;
        }

        public BrandInfoParams build() {
            return new BrandInfoParams(this);
        }

        /**
         * True only when both the response and its brand are non-null; a fresh Builder gives
         * false.
         */
        public boolean hasBrand() {
            return brandInfo != null && brandInfo.brand != null;
        }
    }
}
