/*
 * Screen for writing one quick reply, built in code with a text field and a save button, taking an
 * optional existing reply from the launching intent. Saving trims the input and refuses empty
 * text. When an existing reply was passed in, save first removes every local entry with that
 * reply's fastReplyId and sends a delete request. In every case it then adds a new reply through
 * QuickReplyManager and closes the screen on success.
 */
package com.mitera.bradelia.module.contacts.chatcommon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.entity.NewQuickReplyBean;
import com.mitera.bradelia.module.contacts.entity.manager.QuickReplyManager;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.EmptyResponse;
import net.bradelia.api.QuickReplyDeleteRequest;
import net.bradelia.base.SimpleHttpCallback;

import java.util.List;

/**
 * 常用语编辑: reply 为空时新增一条, 否则修改这一条
 */
public class ChatCommonEditActivity extends BaseActivity {

    private static final String EXTRA_REPLY = "quick_reply";

    private NewQuickReplyBean reply;
    private EditText editText;

    /**
     * A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is added
     * before starting. A null reply opens the screen in create mode.
     */
    public static void start(Context context, NewQuickReplyBean reply) {
        Intent intent = new Intent(context, ChatCommonEditActivity.class);
        intent.putExtra(EXTRA_REPLY, reply);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The reply travels as a Serializable extra under EXTRA_REPLY. A missing extra leaves
        // reply null, which save() treats as adding a new entry.
        reply = (NewQuickReplyBean) getIntent().getSerializableExtra(EXTRA_REPLY);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(this);
        editText.setHint("输入常用语");
        if (reply != null) {
            editText.setText(reply.content);
        }
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        layout.addView(editText);
        layout.addView(save);
        setContentView(layout);
    }

    private void save() {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            T.ss("请输入常用语");
            return;
        }
        if (reply != null) {
            // 修改 = 删掉旧的一条再新增
            List<NewQuickReplyBean> list = UserManager.getQuickReplyList();
            // Walking backwards keeps the indexes valid after remove(i), so repeated entries with
            // the same id are all dropped.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).fastReplyId == reply.fastReplyId) {
                    list.remove(i);
                }
            }
            // The delete result is not waited on: onSuccess is empty, and the add below runs right
            // after the request is launched.
            QuickReplyDeleteRequest request = new QuickReplyDeleteRequest(new SimpleHttpCallback<EmptyResponse>() {
                @Override
                public void onSuccess(RequestExtras<EmptyResponse> data) {
                }
            });
            request.fastReplyId = String.valueOf(reply.fastReplyId);
            HttpLauncher.execute(request);
        }
        NewQuickReplyBean bean = new NewQuickReplyBean();
        bean.content = content;
        // The new bean carries only the text. On success the screen finishes; otherwise the
        // response message is shown and the user stays on the screen to retry.
        new QuickReplyManager().add(bean, (response, result, post) -> {
            if (result) {
                finish();
            } else {
                T.ss(response.getMessage());
            }
        }, true, 0);
    }
}
