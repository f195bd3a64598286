/*
 * Holds the string state of the login flow in two independent groups. The nine paramN fields are
 * filled by chained withParamN calls on a fresh object from builder(). The verification-code
 * session fields (type, phone, regionCode, safePhone, imgCode, voice, challenge, validate,
 * seccode) are filled by chained setters on the one shared object from getInstance(). Every setter
 * only assigns its field and returns this, so calls chain in any order and a later call overwrites
 * an earlier one. All fields are public, so callers also read and write them directly.
 */
package com.mitera.bradelia.module.login.activity;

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
     * The constructor is private, so objects exist only through builder() or the static INSTANCE.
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
     * Each call makes a new object, so param values set on one builder result never reach another
     * result or the shared session.
     */
    public static LoginSessionManager builder() {
        return new LoginSessionManager();
    }

    // ---------------- 验证码登录过程的会话数据 ----------------

    private static final LoginSessionManager INSTANCE = new LoginSessionManager();

    public String type;
    public String phone;
    public String regionCode;
    public String safePhone;
    public String imgCode;
    /** "1" 为语音验证码 */
    public String voice = "0";
    public String challenge;
    public String validate;
    public String seccode;

    /**
     * 登录各页面共用的一份会话
     */
    public static LoginSessionManager getInstance() {
        // Returns the same object on every call. Nothing shown here resets its fields, so values
        // stay until a setter or a direct write overwrites them.
        return INSTANCE;
    }

    public LoginSessionManager setType(String type) {
        this.type = type;
        return this;
    }

    public LoginSessionManager setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginSessionManager setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
    }

    public LoginSessionManager setSafePhone(String safePhone) {
        this.safePhone = safePhone;
        return this;
    }

    public LoginSessionManager setImgCode(String imgCode) {
        this.imgCode = imgCode;
        return this;
    }

    /**
     * voice holds "0" until this or a direct write changes it.
     */
    public LoginSessionManager setVoice(String voice) {
        this.voice = voice;
        return this;
    }

    public LoginSessionManager setChallenge(String challenge) {
        this.challenge = challenge;
        return this;
    }

    public LoginSessionManager setValidate(String validate) {
        this.validate = validate;
        return this;
    }

    public LoginSessionManager setSeccode(String seccode) {
        this.seccode = seccode;
        return this;
    }
}
