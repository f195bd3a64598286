/*
 * Edits a list of tags and a free-text signature for the current profile and saves both with one
 * request. Starting values come from the launching intent: the tag string is split on "#&#" into
 * the shared tags list, and the signature is kept as a string. Tapping the tag row opens a label
 * editor with request code 100, and tapping the signature row opens InputActivity with request
 * code 200. An accepted result replaces the state, refreshes its row and marks the screen edited.
 * Save posts the joined tags and the signature, and on success returns RESULT_OK and finishes.
 * Every back path goes through onBackPressed, which asks for confirmation once anything was
 * edited.
 */
package com.mitera.bradelia.module.boss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.my.activity.InputActivity;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.Arrays;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.SaveOrUpdateDescRequest;
import net.bradelia.base.ApiRequestCallback;

/**
 * 编辑个性签名和个性标签
 */

public class BossEditTagAndSigActivity extends BaseActivity {
    private ItemView sigItem, tagItem;
    /**
     * Set after any accepted sub-screen result, even one that returns the same value as before. It
     * is read only by onBackPressed, to decide whether to show the discard prompt.
     */
    private boolean edited;
    private String signature;
    /**
     * Working tag list. It is final so the same instance is handed to the label editor and is
     * cleared and refilled in place when the editor returns.
     */
    private final ArrayList<String> tags = new ArrayList<>();

    /**
     * The extras are read back in onCreate, and tagString is expected as tags joined by "#&#". The
     * caller gets RESULT_OK only after a successful save.
     */
    public static void start(Context context, int reqCode, String tagString, String signatureString) {
        Intent intent = new Intent(context, BossEditTagAndSigActivity.class);
        intent.putExtra("key_tag", tagString);
        intent.putExtra("key_sig", signatureString);
        ActivityUtils.startActivityForResult(context, intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_edit_tag_and_sig);
        AppTitleView appTitleView = findViewById(R.id.appTitleView);
        tagItem = findViewById(R.id.tag);
        sigItem = findViewById(R.id.sig);

        appTitleView.setActionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        appTitleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        appTitleView.applyDefaultStyle();

        tagItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the one onActivityResult matches when it reads back the
                // "hobbyList" extra.
                BossHomeEditLableActivity.launch(BossEditTagAndSigActivity.this, tags, null, 100);
            }
        });

        sigItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BossEditTagAndSigActivity.this, InputActivity.class);
                intent.putExtra("com.mitera.bradelia.INPUT_TITLE", "我的个人展示(选填)");
                intent.putExtra("com.mitera.bradelia.IS_INPUT_SAVE", false);
                intent.putExtra("com.mitera.bradelia.IS_CAN_RETURN_EMPTY", true);
                intent.putExtra("com.mitera.bradelia.INPUT_HINT_DATA", "请展示自己的魅力");
                intent.putExtra(InputActivity.INPUT_MAX_LENGTH, 140);
                // Prefills the editor with the current signature. The result comes back under the
                // same INPUT_DATA key with request code 200.
                intent.putExtra("com.mitera.bradelia.INPUT_DATA", signature);
                intent.putExtra("com.mitera.bradelia.IS_INPUT_MORE", true);
                ActivityUtils.startActivityForResultWithAnim(BossEditTagAndSigActivity.this, intent, 200, 3);
            }
        });

        String tagString = getIntent().getStringExtra("key_tag");
        if (!LText.empty(tagString)) {
            // split takes a regex, but "#&#" has no special characters, so it matches literally.
            // For example, "a#&#b" gives [a, b], and trailing empty pieces are dropped.
            String[] originTags = tagString.split("#&#");
            // A string made only of separators, such as "#&#", splits into an empty array, so
            // nothing is added.
            if (originTags.length > 0) {
                tags.addAll(Arrays.asList(originTags));
            }
        }
        signature = getIntent().getStringExtra("key_sig");
        showSignature(signature);
        showTags(tags);
    }

    private void save() {
        SaveOrUpdateDescRequest request = new SaveOrUpdateDescRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("保存个性描述…");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> request) {
                BossEditTagAndSigActivity.this.setResult(RESULT_OK);
                ActivityUtils.finishActivity(BossEditTagAndSigActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        // The fields are filled after the callback is built but before execute, so the request
        // carries the latest tags and signature.
        request.personalityLabels = StringUtils2.join(tags);
        request.signIntroduce = signature;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled sub-screens return here before edited is set, so backing out of them does not
        // trigger the discard prompt.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 100) {
            ArrayList<String> temp = data.getStringArrayListExtra("hobbyList");
            // The returned list becomes the whole tag set, and the old entries are dropped first.
            tags.clear();
            tags.addAll(temp);
            showTags(tags);
        } else if (requestCode == 200) {
            signature = data.getStringExtra("com.mitera.bradelia.INPUT_DATA");
            showSignature(signature);
        }
        edited = true;
    }

    private void showSignature(String string) {
        sigItem.setContent(string);
    }

    private void showTags(ArrayList<String> tags) {
        if (LList.getCount(tags) > 0) {
            // With three tags the row reads "已选择3个标签". Only the count is shown, not the tag texts.
            String tip = "已选择" + tags.size() + "个标签";
            tagItem.setContent(tip);
        } else {
            tagItem.setContent("");
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Confirming finishes without saving anything.
        if (edited) {
            new DialogUtils.DialogBuilder(this)
                    .setDoubleButton()
                    .setTitle(R.string.string_friendly_prompt)
                    .setDesc("修改内容未保存，确认退出？")
                    .setPositiveAction("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.finishActivity(BossEditTagAndSigActivity.this);
                        }
                    })
                    .setNegativeAction(R.string.string_wrong_click)
                    .build()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and routed through onBackPressed, so the same discard
        // prompt applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
