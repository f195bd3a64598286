/*
 * Forwards a job or resume card from a group chat to another group the user belongs to. onCreate
 * lists the cached groups by name, leaving out the group the card came from. Tapping a row calls
 * share() with that group, which sends a job-share request when the message carries a job and a
 * resume-share request otherwise, and closes the page on success.
 */
package com.mitera.bradelia.module.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.GroupInfoBean;
import com.mitera.bradelia.data.user.GroupDataManager;
import com.mitera.bradelia.module.contacts.entity.ChatBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatJobShareBean;
import com.mitera.bradelia.module.contacts.entity.protobuf.ChatResumeShareBean;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.GroupShareJobRequest;
import net.bradelia.api.GroupShareResumeRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.base.SimpleHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 把群聊里的职位/简历卡片转发到我加入的另一个群
 */
public class SharePositionResumeFromGroupActivity extends BaseActivity {

    /**
     * Null when the extra is missing; the list is still shown, and share() then returns without
     * sending.
     */
    private ChatBean chatBean;
    /**
     * Kept parallel to the names shown in the list, so a tapped row's position indexes this list
     * directly.
     */
    private final List<GroupInfoBean> groups = new ArrayList<>();

    public static void start(Context context, ChatBean chatBean) {
        Intent intent = new Intent(context, SharePositionResumeFromGroupActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, chatBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chatBean = (ChatBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        List<String> names = new ArrayList<>();
        for (GroupInfoBean group : GroupDataManager.getInstance().getGroupInfos()) {
            // 卡片所在的群不列出
            if (chatBean != null && group.groupId == chatBean.toUserId) continue;
            groups.add(group);
            names.add(group.name);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> share(groups.get(position)));
        setContentView(listView);
    }

    private void share(GroupInfoBean group) {
        // Returns without sending when the card message or its body is missing.
        if (chatBean == null || chatBean.message == null || chatBean.message.messageBody == null) {
            return;
        }
        SimpleHttpCallback<SuccessResponse> callback = new SimpleHttpCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
                T.ss("已分享");
                finish();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        };
        ChatJobShareBean job = chatBean.message.messageBody.jobShareBean;
        ChatResumeShareBean resume = chatBean.message.messageBody.resumeShareBean;
        // A job card takes precedence when both are set; when neither is set nothing is sent and
        // the page stays open.
        if (job != null) {
            GroupShareJobRequest request = new GroupShareJobRequest(callback);
            // The target group is named by its gid string, and the job by its jobId.
            request.gid = group.gid;
            request.jobId = job.jobId;
            HttpLauncher.execute(request);
        } else if (resume != null) {
            GroupShareResumeRequest request = new GroupShareResumeRequest(callback);
            request.gid = group.gid;
            // Resume cards are shared by their expectId.
            request.expectId = resume.expectId;
            HttpLauncher.execute(request);
        }
    }
}
