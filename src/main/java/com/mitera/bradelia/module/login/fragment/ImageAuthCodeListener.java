/*
 * Callbacks that a host context implements for the image code screen; ImageAuthCodeFragment calls
 * onCloseRequested, onRefreshRequested and verifyImageCode, passing null as captchaId.
 */
package com.mitera.bradelia.module.login.fragment;

/**
 * @description: 图片验证码 接口
 */
public interface ImageAuthCodeListener {

    String getPhoneNumber();

    String getCountryCode();

    boolean isImageCodeEnabled();

    void showAuthImage(String imageUrl);

    void onCloseRequested();

    void onAuthSucceeded();

    void onRefreshRequested();

    void verifyImageCode(String captchaId, String cpToken, String input);

    void verifyImageCodeWithExtra(String captchaId, String cpToken, String input, String extra);
}
