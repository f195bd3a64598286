/*
 * Activity that hands one share request to the QQ SDK and closes once the result returns. start
 * packs the texts, URLs and share type into extras. onCreate reads them back, creates the Tencent
 * instance and a QQShareListener bound to this activity, then calls shareToQQ. The SDK's result
 * arrives in onActivityResult, which forwards it to the listener and finishes the activity.
 * onDestroy releases the SDK resources.
 */
package com.mitera.bradelia.common.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConfig;
import com.mitera.bradelia.module.share.linteners.ShareType;
import com.zalsara.lbase.widget.T;
import com.tencent.tauth.Tencent;

/**
 * QQShareCallBackActivity控制器
 */

public class QQShareCallBackActivity extends Activity {

    private QQShareListener listener;
    private Tencent tencent;

    private String title;
    private String desc;
    private String targetUrl;
    private String picUrl;
    private int shareType;

    /**
     * The extra keys written here must match the ones read back in onCreate.
     */
    public static void start(Context context,String title,String desc,String targetUrl,String picUrl,int shareType) {
        Intent intent = new Intent(context, QQShareCallBackActivity.class);
        intent.putExtra("qqTitle",title);
        intent.putExtra("qqdesc",desc);
        intent.putExtra("qqUrl",targetUrl);
        intent.putExtra("qqPicUrl",picUrl);
        intent.putExtra("shareType",shareType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        title = intent.getStringExtra("qqTitle");
        desc = intent.getStringExtra("qqdesc");
        targetUrl = intent.getStringExtra("qqUrl");
        picUrl = intent.getStringExtra("qqPicUrl");
        // Falls back to type 1 when the caller passed no share type.
        shareType = intent.getIntExtra("shareType",1);

        tencent = Tencent.createInstance(AppConfig.QQ_APP_ID, this);
        listener = new QQShareListener();
        listener.setActivity(this);

        // If QQ is not installed, the failure is reported through ShareConfig with the same
        // message as the toast, and no share request is built.
        if (!tencent.isQQInstalled(this)) {
            T.ss("未检测到您的QQ客户端");
            ShareConfig.sendShareComplete(ShareType.QQ, false, "未检测到您的QQ客户端");
            return;
        }

        Bundle params = new Bundle();
        // 5: image-only share, which takes a local image path
        if (shareType != 5) {
            params.putString("title", title);
            params.putString("targetUrl", targetUrl);
            params.putString("summary", desc);
            params.putString("imageUrl", picUrl);
        } else {
            params.putString("imageLocalUrl", picUrl);
        }
        params.putString("appName", getString(R.string.app_name));
        // req_type tells the SDK which set of parameters to expect, so it has to agree with the
        // branch chosen above.
        params.putInt("req_type", shareType);
        shareToQQ(params);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10103: request code of the QQ share result
        if (requestCode == 10103) {
            // The SDK turns the result into a call on the listener. The activity is then finished
            // with no transition animation.
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
            ActivityUtils.finishActivity(this, ActivityUtils.ANIM_NONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tencent != null) {
            tencent.releaseResource();
        }
    }


    private void shareToQQ(Bundle params) {
        tencent.shareToQQ(this, params, listener);
    }
}
