package com.tencent.trtc;

/**
 * Stand-in for the Tencent TRTC SDK's definitions (vendor SDK with native media code, not served
 * here): the network quality record that the engines' listeners receive.
 */
public class TRTCCloudDef {

    public static class TRTCQuality {
        public String userId;
        /** 0 未知 1 最好 ... 6 不可用 */
        public int quality;
    }
}
