/*
 * Holds the SDK's settings: encryption and authority strings, a list of OkHttp interceptors,
 * suppliers that yield app and user values when called, an optional response Validator and keyed
 * extra suppliers. It is made only through Builder, whose build() rejects missing required values
 * before copying the builder state into a new instance. There are getters but no setters, so
 * values are fixed after build, although suppliers are asked for their values each time they are
 * used.
 */
package com.mitera.apm.config;

import android.text.TextUtils;

import com.mitera.apm.common.Supplier;
import com.mitera.apm.common.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public final class AppConfig {
    private String authority;
    private String sKey;
    private String ivParameter;
    private Interceptor networkInterceptor;
    private final List<Interceptor> interceptors = new ArrayList<>();
    private Supplier<Integer> appVersionSupplier;
    private Supplier<Long> userIdSupplier;
    private Supplier<String> uniqueIdSupplier;
    private Supplier<String> sessionIdSupplier;
    private Supplier<String> channelSupplier;
    private Supplier<String> deviceModelSupplier;
    private Validator<String> responseValidator;
    private final Map<String, Supplier<String>> extraSuppliers = new HashMap<>();

    private AppConfig(Builder builder) {
        authority = builder.authority;
        sKey = builder.sKey;
        ivParameter = builder.ivParameter;
        networkInterceptor = builder.networkInterceptor;
        // The list and map contents are copied, so changes to the builder after build() don't
        // reach this config; the supplier and interceptor objects themselves are shared.
        interceptors.addAll(builder.interceptors);
        appVersionSupplier = builder.appVersionSupplier;
        userIdSupplier = builder.userIdSupplier;
        uniqueIdSupplier = builder.uniqueIdSupplier;
        sessionIdSupplier = builder.sessionIdSupplier;
        channelSupplier = builder.channelSupplier;
        deviceModelSupplier = builder.deviceModelSupplier;
        responseValidator = builder.responseValidator;
        extraSuppliers.putAll(builder.extraSuppliers);
    }


    public String getAuthority() {
        return authority;
    }

    /**
     * ConfigSynchronizer.fetch sends this value as the appKey request parameter.
     */
    public String getSKey() {
        return sKey;
    }

    public String getIvParameter() {
        return ivParameter;
    }

    /**
     * Returns the config's own list rather than a copy, so any change made through it is seen by
     * every later reader.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public Supplier<Integer> getAppVersionSupplier() {
        return appVersionSupplier;
    }

    public Supplier<Long> getUserIdSupplier() {
        return userIdSupplier;
    }

    public Supplier<String> getUniqueIdSupplier() {
        return uniqueIdSupplier;
    }

    public Supplier<String> getSessionIdSupplier() {
        return sessionIdSupplier;
    }

    public Supplier<String> getChannelSupplier() {
        return channelSupplier;
    }

    public Supplier<String> getDeviceModelSupplier() {
        return deviceModelSupplier;
    }

    /**
     * May be null; NetMonitorInterceptor then falls back to its JSON "code" validator.
     */
    public Validator<String> getResponseValidator() {
        return responseValidator;
    }

    /**
     * Returns null when the key is unknown or mapped to a null supplier; otherwise the supplier is
     * called on every lookup, so the value reflects the moment of the call.
     */
    public String getExtra(String key) {
        Supplier<String> supplier = extraSuppliers.get(key);
        if (supplier != null) {
            return supplier.get();
        }
        return null;
    }


    public static Builder builder() {
        return new Builder();
    }

    /**
     * Its constructor is private, so instances come only from AppConfig.builder(); each setter
     * returns the builder for chaining.
     */
    public static final class Builder {

        private String authority;
        private String sKey;
        private String ivParameter;
        private Interceptor networkInterceptor;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Supplier<Integer> appVersionSupplier;
        private Supplier<Long> userIdSupplier;
        private Supplier<String> uniqueIdSupplier;
        private Supplier<String> sessionIdSupplier;
        private Supplier<String> channelSupplier;
        private Supplier<String> deviceModelSupplier;
        private Validator<String> responseValidator;
        private final Map<String, Supplier<String>> extraSuppliers = new HashMap<>();

        private Builder() {
        }

        public Builder setAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder setSKey(String skey) {
            this.sKey = skey;
            return this;
        }

        public Builder setIvParameter(String ivParameter) {
            this.ivParameter = ivParameter;
            return this;
        }

        /**
         * Null interceptors are ignored; order of addition is preserved in the list.
         */
        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder setAppVersionSupplier(Supplier<Integer> appVersionSupplier) {
            this.appVersionSupplier = appVersionSupplier;
            return this;
        }

        public Builder setUserIdSupplier(Supplier<Long> userIdSupplier) {
            this.userIdSupplier = userIdSupplier;
            return this;
        }

        public Builder setUniqueIdSupplier(Supplier<String> uniqueIdSupplier) {
            this.uniqueIdSupplier = uniqueIdSupplier;
            return this;
        }

        public Builder setSessionIdSupplier(Supplier<String> sessionIdSupplier) {
            this.sessionIdSupplier = sessionIdSupplier;
            return this;
        }

        public Builder setChannelSupplier(Supplier<String> channelSupplier) {
            this.channelSupplier = channelSupplier;
            return this;
        }

        public Builder setDeviceModelSupplier(Supplier<String> deviceModelSupplier) {
            this.deviceModelSupplier = deviceModelSupplier;
            return this;
        }

        /**
         * A repeated key replaces the earlier supplier; a null supplier is stored and makes
         * getExtra return null for that key.
         */
        public Builder putExtraSupplier(String key, Supplier<String> supplier) {
            extraSuppliers.put(key, supplier);
            return this;
        }

        public AppConfig build() {
            if (TextUtils.isEmpty(authority)) {
                throw new IllegalArgumentException("invalid authority: " + authority);
            }
            // sKey must be exactly 16 characters, so a 15- or 17-character value fails here.
            // Authority and ivParameter only need to be non-empty, and the user-id and unique-id
            // suppliers must be set; every other field may stay null.
            if (TextUtils.isEmpty(sKey) || sKey.length() != 16) {
                throw new IllegalArgumentException("invalid sKey: " + sKey);
            }
            if (TextUtils.isEmpty(ivParameter)) {
                throw new IllegalArgumentException("invalid ivParameter: " + ivParameter);
            }
            if (userIdSupplier == null) {
                throw new IllegalArgumentException("userIdSupplier can't be null");
            }
            if (uniqueIdSupplier == null) {
                throw new IllegalArgumentException("uniqueIdSupplier can't be null");
            }
            return new AppConfig(this);
        }
    }
}
