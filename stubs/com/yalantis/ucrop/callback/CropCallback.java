package com.yalantis.ucrop.callback;

/**
 * Stand-in for the crop trigger callback (uCrop, not on Maven Central): the host calls it when the
 * user confirms the crop.
 */
public interface CropCallback {
    void onCropListener();
}
