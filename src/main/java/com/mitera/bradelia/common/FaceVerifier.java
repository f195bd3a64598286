/*
 * Runs a liveness face check through RPSDK with a token and reports the SDK's audit outcome to the
 * callback: 1 with an empty string on pass, otherwise 0.
 */
package com.mitera.bradelia.common;

import android.content.Context;

import com.alibaba.security.rp.RPSDK;
import com.mitera.bradelia.base.App;

/**
 * 活体检测功能
 */
public class FaceVerifier {
    Context context;
    FaceVerifyCallback callback;

    public FaceVerifier(Context context, FaceVerifyCallback callback) {
        this.callback = callback;
        this.context = context;
    }

    public void startVerify(String token) {
        // Both initialize and start use the application context, not the context field, and the
        // SDK is initialized again on every verification.
        RPSDK.initialize(App.getAppContext());
        RPSDK.start(token, App.getAppContext(), new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, String s, String s1) {
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    if (callback != null) {
                        callback.onAliFaceResult(1, "");
                        return;
                    }
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL || audit == RPSDK.AUDIT.AUDIT_IN_AUDIT || audit == RPSDK.AUDIT.AUDIT_NOT) {
                } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                }
                if (callback != null) {
                    // Every non-pass outcome reaches here. The description is the AUDIT enum's
                    // ordinal as text, so its value depends on the enum's declaration order.
                    callback.onAliFaceResult(0, audit.ordinal() + "");
                }
            }
        });
    }

    public interface FaceVerifyCallback {
        void onAliFaceResult(int resultCode, String des);
    }
}
