/*
 * Builds a plain form in code for the user's group card: a required name and an optional position.
 * Save trims both and sends them as "name" and "position" in the extra_map of an
 * EditGroupUserCardRequest; success finishes the screen, while failure shows the server's reason
 * in a toast and leaves the form open for another try.
 */
package com.mitera.bradelia.module.boss.activity;

import android.app.Activity;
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
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EditGroupUserCardRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.ApiRequestCallback;

/**
 * 首次进群前设置群名片（群内显示的名字与职位），保存后返回。
 */
public class GeekGroupInitPageActivity extends BaseActivity {

    /**
     * Started without extras and not for a result, so the caller gets nothing back.
     */
    public static void start(Activity activity) {
        ActivityUtils.startActivity(activity, new Intent(activity, GeekGroupInitPageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        tip.setText("设置你的群名片，群成员将看到这些信息");
        layout.addView(tip);
        final EditText nameInput = new EditText(this);
        nameInput.setHint("群内名字");
        layout.addView(nameInput);
        final EditText positionInput = new EditText(this);
        positionInput.setHint("职位");
        layout.addView(positionInput);
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                // Only the name is required; an empty position is still sent as an empty string.
                if (TextUtils.isEmpty(name)) {
                    T.ss("请输入名字");
                    return;
                }
                save(name, positionInput.getText().toString().trim());
            }
        });
        layout.addView(save);
        setContentView(layout);
    }

    /**
     * Fields travel in extra_map under string keys rather than as typed request fields.
     */
    private void save(String name, String position) {
        EditGroupUserCardRequest request = new EditGroupUserCardRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // Finishing only on success keeps the typed text in place after a failure.
                ActivityUtils.finishActivity((Context) GeekGroupInitPageActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            // No loading state is kept, so there is nothing to reset here.
            @Override
            public void onComplete() {
            }
        });
        request.extra_map.put("name", name);
        request.extra_map.put("position", position);
        HttpLauncher.execute(request);
    }
}
