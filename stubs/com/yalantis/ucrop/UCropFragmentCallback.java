package com.yalantis.ucrop;

/**
 * Stand-in for uCrop's fragment host callback (not on Maven Central).
 */
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
