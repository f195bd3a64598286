/*
 * Immutable header item created only through its Builder: the setters chain, and build copies
 * whatever was set into final fields. Any field never set stays null.
 */
package com.mitera.bradelia.module.boss.entity;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.module.boss.entity.server.Labels;

/**
 * 主页头部：姓名、头像（小图/大图）、职务、品牌与个人标签
 */
public class HeaderItemModel implements ListItemModel {
    public final String name;
    /**
     * tiny and large are the small and large avatar images.
     */
    public final String tiny;
    public final String large;
    public final String title;
    public final String brandName;
    public final Labels labels;

    /**
     * Private, so instances come only from Builder.build().
     */
    private HeaderItemModel(Builder builder) {
        name = builder.name;
        tiny = builder.tiny;
        large = builder.large;
        title = builder.title;
        brandName = builder.brandName;
        labels = builder.labels;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mutable and not tied to any model; each build copies the current values, so later setter
     * calls leave models already built unchanged.
     */
    public static final class Builder {
        private String name;
        private String tiny;
        private String large;
        private String title;
        private String brandName;
        private Labels labels;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder tiny(String tiny) {
            this.tiny = tiny;
            return this;
        }

        public Builder large(String large) {
            this.large = large;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder brandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        public Builder labels(Labels labels) {
            this.labels = labels;
            return this;
        }

        /**
         * Each call returns a new model, so one builder can produce several.
         */
        public HeaderItemModel build() {
            return new HeaderItemModel(this);
        }
    }
}
