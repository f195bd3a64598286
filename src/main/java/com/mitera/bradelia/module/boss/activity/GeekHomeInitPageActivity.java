/*
 * Asks for a nickname to open the user's geek homepage, with the form built in code. onCreate
 * first sets a default result carrying NOT_COMPLETE = 1004 so that any early exit reports not
 * done. save sends the current uid and trimmed nickname in a GeekHomeProfileSaveOrUpdateRequest;
 * on success it marks the profile opened in GeekHomeInitManager, replaces the result with an empty
 * RESULT_OK intent and finishes.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.geekhome.GeekHomeInitManager;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GeekHomeProfileSaveOrUpdateRequest;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 开启牛人主页：先设置昵称。保存成功后以 RESULT_OK 返回；未完成就离开时返回 NOT_COMPLETE = 1004。
 */
public class GeekHomeInitPageActivity extends BaseActivity {

    /**
     * Takes a plain Context but starts for a result; the caller's requestCode identifies the
     * reply.
     */
    public static void startForResult(Context activity, int requestCode) {
        Intent intent = new Intent(activity, GeekHomeInitPageActivity.class);
        ActivityUtils.startActivityForResult(activity, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText("设置一个昵称，开启你的主页");
        layout.addView(tip);
        final EditText nicknameInput = new EditText(this);
        nicknameInput.setHint("昵称");
        layout.addView(nicknameInput);
        Button save = new Button(this);
        save.setText("开启主页");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = nicknameInput.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    T.ss("请输入昵称");
                    return;
                }
                save(nickname);
            }
        });
        layout.addView(save);
        setContentView(layout);
        // 默认视为未完成
        Intent data = new Intent();
        // Both outcomes use RESULT_OK, so the caller tells them apart by the NOT_COMPLETE extra
        // being 1004 or absent.
        data.putExtra("NOT_COMPLETE", 1004);
        // Set before any save, so back press or any other exit keeps this default.
        setResult(RESULT_OK, data);
    }

    private void save(String nickname) {
        GeekHomeProfileSaveOrUpdateRequest request = new GeekHomeProfileSaveOrUpdateRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                // The flag is set before finishing, so code reading GeekHomeInitManager right
                // after sees the homepage as opened.
                GeekHomeInitManager.getInstance().setProfileOpened(true);
                // A fresh Intent without the NOT_COMPLETE extra overrides the default set in
                // onCreate.
                setResult(RESULT_OK, new Intent());
                ActivityUtils.finishActivity((Context) GeekHomeInitPageActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                // The default result stays in place, so leaving now still reports not complete.
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.geekId = UserManager.getUid();
        request.nickname = nickname;
        HttpLauncher.execute(request);
    }
}
