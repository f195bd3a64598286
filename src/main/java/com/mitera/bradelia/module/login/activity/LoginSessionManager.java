package com.mitera.bradelia.module.login.activity;

/**
 * Fluent holder for nine public string fields. Each withParamN sets one field and returns this so
 * calls chain. Fields left unset stay null and can also be written directly.
 */
public class LoginSessionManager {
    public String param1;
    public String param2;
    public String param3;
    public String param4;
    public String param5;
    public String param6;
    public String param7;
    public String param8;
    public String param9;

    /**
     * Private, so instances come only from builder().
     */
    private LoginSessionManager() {
    }

    public LoginSessionManager withParam1(String param) {
        this.param1 = param;
        return this;
    }

    public LoginSessionManager withParam2(String param) {
        this.param2 = param;
        return this;
    }

    public LoginSessionManager withParam3(String param) {
        this.param3 = param;
        return this;
    }

    public LoginSessionManager withParam4(String param) {
        this.param4 = param;
        return this;
    }

    public LoginSessionManager withParam5(String param) {
        this.param5 = param;
        return this;
    }

    public LoginSessionManager withParam6(String param) {
        this.param6 = param;
        return this;
    }

    public LoginSessionManager withParam7(String param) {
        this.param7 = param;
        return this;
    }

    public LoginSessionManager withParam8(String param) {
        this.param8 = param;
        return this;
    }

    public LoginSessionManager withParam9(String param) {
        this.param9 = param;
        return this;
    }

    /**
     * Returns a fresh instance on every call, so nothing is shared between sessions.
     */
    public static LoginSessionManager builder() {
        return new LoginSessionManager();
    }
}
