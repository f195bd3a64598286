package com.yalantis.ucrop;

import android.content.Intent;

/**
 * Stand-in for uCrop's UCropFragment (not on Maven Central): only the crop result it hands to
 * the host is used by the app.
 */
public class UCropFragment {

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
