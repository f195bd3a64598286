/*
 * Serializable set of forward-to-colleague parameters. The fields are private with no setters, so
 * they can only be filled through Builder, and only geek, geekId and securityId have getters.
 */
package com.mitera.bradelia.module.share;

import com.mitera.bradelia.module.login.entity.GeekBean;

import java.io.Serializable;

/**
 * 转发(分享给同事)的参数
 */
public class ForwardParams implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across compatible class changes;
     * writing one also needs the GeekBean in geek to be serializable.
     */
    private static final long serialVersionUID = 1L;

    private GeekBean geek;
    private long geekId;
    private long jobId;
    private long expectId;
    private String secretUserId;
    private String securityId;
    private String lid;
    private String source;

    public static Builder newBuilder() {
        return new Builder();
    }

    public GeekBean getGeek() {
        return geek;
    }

    public long getGeekId() {
        return geekId;
    }

    public String getSecurityId() {
        return securityId;
    }

    public static class Builder {
        /**
         * Each Builder owns one instance and build returns that same object, so setters called
         * after build still change it; use one Builder per result.
         */
        private final ForwardParams params = new ForwardParams();

        public Builder geek(GeekBean geek) {
            params.geek = geek;
            return this;
        }

        public Builder geekId(long geekId) {
            params.geekId = geekId;
            return this;
        }

        public Builder jobId(long jobId) {
            params.jobId = jobId;
            return this;
        }

        public Builder expectId(long expectId) {
            params.expectId = expectId;
            return this;
        }

        public Builder secretUserId(String secretUserId) {
            params.secretUserId = secretUserId;
            return this;
        }

        public Builder securityId(String securityId) {
            params.securityId = securityId;
            return this;
        }

        public Builder lid(String lid) {
            params.lid = lid;
            return this;
        }

        public Builder source(String source) {
            params.source = source;
            return this;
        }

        public ForwardParams build() {
            return params;
        }
    }
}
