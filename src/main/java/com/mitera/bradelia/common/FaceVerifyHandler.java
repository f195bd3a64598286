/*
 * Runs one face verification through the WbCloudFaceVerifySdk for the person and order in a
 * FaceVerifyParams. Progress and the outcome go back through a FaceVerifyCallback. startVerify
 * builds the SDK input and initializes the SDK, and only after login succeeds does it launch the
 * verification screen. Each branch of the login and result listeners ends in one
 * onTencentFaceResult call. The callback must be ready before startVerify, because progress is
 * shown at once and hidden again in both login branches.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.config.HostConfig;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp.WeLog;
import com.webank.mbank.wehttp.WeOkHttp;

/**
 * 腾讯云刷脸验证
 */
public class FaceVerifyHandler {
    /**
     * Activity handed to the SDK both for init and for the verification screen, so it is held for
     * the whole flow.
     */
    private Activity activity;
    private FaceVerifyParams params;
    private FaceVerifyCallback callback;
    /**
     * HTTP client whose timeouts and logging level are set from the constructor through
     * configureHttp.
     */
    private WeOkHttp http = new WeOkHttp();

    /**
     * Plain input holder; the caller fills the fields before startVerify, which reads them to
     * build the SDK input.
     */
    public static class FaceVerifyParams {
        /**
         * 用户身份证姓名
         */
        public String name;
        /**
         * 用户身份证号码
         */
        public String idNumber;
        public int verifyMode; //刷脸模式，0为ACT，1为NUM，其它为REFLECTION
        public String orderNo;
        public String sourceId;
        public String userId;
        public String faceId;
    }

    /**
     * Only stores its arguments and configures the HTTP client; no SDK work starts until
     * startVerify.
     */
    public FaceVerifyHandler(Activity activity, FaceVerifyParams params, FaceVerifyCallback callback) {
        this.params = params;
        this.callback = callback;
        this.activity = activity;

        configureHttp();
    }

    /**
     * Passes 20 for each of the three timeout arguments and turns the client's logging off.
     */
    private void configureHttp() {
        http.config()
                .timeout(20L, 20L, 20L)
                .log(WeLog.Level.NONE);
    }

    public void startVerify() {
        // Traces the integer mode: verifyMode 1 gives NUM, while 2 or -1 both fall through to
        // REFLECTION.
        FaceVerifyStatus.Mode mode = params.verifyMode == 0 ? FaceVerifyStatus.Mode.ACT :
                params.verifyMode == 1 ? FaceVerifyStatus.Mode.NUM : FaceVerifyStatus.Mode.REFLECTION;

        // Shown before init and hidden in onLoginSuccess or onLoginFailed, so the caller sees
        // progress only while the SDK logs in.
        callback.onShowProgress(true);
        String appId = AppConfig.WBCLOUD_APP_ID;
        // Online and pre-release hosts use the configured app id; any other host address uses the
        // test app id.
        if (HostConfig.currentAddr == HostConfig.Addr.ONLINE || HostConfig.currentAddr == HostConfig.Addr.PRE) {
            appId = AppConfig.WBCLOUD_APP_ID;
        } else {
            appId = "TEST_WBCLOUD_APP_ID"; //测试环境的appId
        }

        // The SDK reads its whole input from this Bundle under the "inputData" key, so the
        // argument order must follow the InputData constructor.
        Bundle extras = new Bundle();
        extras.putSerializable("inputData",
                new WbCloudFaceVerifySdk.InputData(
                        params.name,
                        "01",
                        params.idNumber,
                        params.userId,
                        appId,
                        "1.0.0", // 版本号
                        params.orderNo, //订单号
                        params.faceId,
                        params.sourceId,
                        mode, // 刷脸模式
                        AppConfig.WBCLOUD_KEY_LICENCE
                )
        );

        WbCloudFaceVerifySdk.getInstance().init(activity, extras, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                Log.i("TencentFaceHandler", "onLoginSuccess");
                callback.onShowProgress(false);
                // The verification screen starts only after login succeeds, and it reuses the same
                // activity.
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(activity, new WbCloudFaceVeirfyResultListener() {
                    @Override
                    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
                        if (wbFaceVerifyResult != null) {
                            if (wbFaceVerifyResult.isSuccess()) {
                                Log.d("TencentFaceHandler", "刷脸成功! "
                                        + "liveRate=" + wbFaceVerifyResult.getLiveRate()
                                        + "; similarity=" + wbFaceVerifyResult.getSimilarity());
                                callback.onTencentFaceResult(true, "");
                            } else {
                                WbFaceError error = wbFaceVerifyResult.getError();
                                if (error != null) {
                                    Log.d("TencentFaceHandler", "刷脸失败！" + "domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason());

                                    // For compare-server errors, the live rate and similarity are
                                    // logged as extra detail; the callback still gets only the
                                    // error code.
                                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) { //如果是对比失败的error，通过sdk返回的liveRate，similarity获悉具体情况
                                        Log.d("TencentFaceHandler", "对比失败，" + "liveRate=" + wbFaceVerifyResult.getLiveRate() + "; similarity=" + wbFaceVerifyResult.getSimilarity());
                                    }
                                    // The code is turned into a string by concatenation, so code
                                    // 12 becomes "12".
                                    callback.onTencentFaceResult(false, "" + error.getCode());

                                } else {
                                    // -9999 marks a failed result whose error object was null,
                                    // kept apart from the -9998 used for a null result.
                                    callback.onTencentFaceResult(false, "-9999"); //"sdk返回error为空！"
                                    Log.e("TencentFaceHandler", "sdk返回error为空！");
                                }
                            }
                        } else {
                            // -9998 marks a null result object from the SDK.
                            callback.onTencentFaceResult(false, "-9998"); //"sdk返回结果为空！"
                            Log.e("TencentFaceHandler", "sdk返回结果为空！");
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                Log.i("TencentFaceHandler", "onLoginFailed!");
                callback.onShowProgress(false);
                // Login failure passes the SDK's error code through as it is, not one of the local
                // -9998 or -9999 codes.
                callback.onTencentFaceResult(false, error.getCode()); //"登录验证时发生错误"

            }
        });
    }

    /**
     * Receives progress toggles and the final outcome; errorCode is "" on success and an SDK or
     * local code otherwise.
     */
    public interface FaceVerifyCallback {
        public void onShowProgress(boolean isShow);

        public void onTencentFaceResult(boolean isPass, String errorCode);
    }
}
