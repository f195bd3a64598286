/*
 * Shows a returning job seeker their online resume visibility, current job status and job intents,
 * and lets them edit each before finishing. loadData builds the rows from the cached login user on
 * a background executor and passes them through the handler to the adapter. Each edit path
 * (visibility, work status, intent edit result) updates the server or the cached user and then
 * calls loadData again to rebuild the rows. The adapter reports row clicks back through the
 * listener methods this activity implements. The complete button finishes the screen and then
 * sends a close request whose response is ignored.
 */
package com.mitera.bradelia.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity2;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.adapter.NewActiveGeekJobInfoAdapter;
import com.mitera.bradelia.module.common.entity.NewActiveGeekApplyStatusEntity;
import com.mitera.bradelia.module.common.entity.NewActiveGeekBaseEntity;
import com.mitera.bradelia.module.common.entity.NewActiveGeekResumeJobIntentEntity;
import com.mitera.bradelia.module.common.entity.NewActiveGeekResumeStatusEntity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.JobStatusHelper;
import com.mitera.bradelia.module.my.activity.privacy.HideResumeActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentEditActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.DeviceInfoUtil2;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.SingleTextWheelDialog;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.AttachmentResumeVisibilityRequest;
import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.UserActiveCloseRequest;
import net.bradelia.api.UserActiveCloseResponse;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.base.ApiRequestCallback;

public class GeekNewActiveGuideActivity extends BaseActivity2 implements NewActiveGeekJobInfoAdapter.OnJobInfoActionListener {

    /**
     * Job-status choices for the wheel dialog in onWorkStatusClick; assigned only in onCreate, so
     * they are not refreshed while the screen is open.
     */
    private List<LevelBean> levels;
    private NewActiveGeekJobInfoAdapter adapter;

    /**
     * Message 1000 carries the row list built by loadData off the UI thread; other codes return
     * false so they fall through unhandled.
     */
    private Handler handler = ThreadHelper.createMainHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The cast is unchecked; it relies on loadData being the only sender of code 1000,
            // always with a List of entities.
            if (msg.what == 1000) {
                List<NewActiveGeekBaseEntity> entities = (List<NewActiveGeekBaseEntity>) msg.obj;
                showEntities(entities);
                return true;
            }
            return false;
        }
    });

    public static void start(Context context) {
        Intent intent = new Intent(context, GeekNewActiveGuideActivity.class);
        ActivityUtils.startActivityWithTransition(context, intent, true, ActivityUtils.ANIM_EXTEND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any click can open the wheel, so the dialog never receives a null item
        // list from this field.
        levels = BaseDataManager.getInstance().getOnJobTypes();
        setContentView(R.layout.activity_geek_new_active_guide);
        // initViews must run before loadData, because showEntities silently drops the rows while
        // the adapter is still null.
        initViews();
        loadData();
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.init();

        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // header
        View header = LayoutInflater.from(this).inflate(R.layout.twl_ui_view_header_title_and_desc, null);
        MTextView tvHeaderTitle = header.findViewById(R.id.tv_header_title);
        MTextView tvHeaderDesc = header.findViewById(R.id.tv_header_desc);
        tvHeaderTitle.setText("最后一步，更新求职状态");
        tvHeaderDesc.setText("调整你的求职信息，更快找到新工作");

        adapter = new NewActiveGeekJobInfoAdapter();
        adapter.setListener(this);
        adapter.addHeaderView(header);
        rvList.setAdapter(adapter);

        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is finished first; the close request still runs afterwards because it
                // does not depend on the activity.
                ActivityUtils.finishActivity(GeekNewActiveGuideActivity.this);
                closeActiveStatus();
            }
        });
    }

    /**
     * Posts nothing when there is no logged-in user or it has no geekInfo, so the list keeps
     * whatever it showed before.
     */
    private void loadData() {
        ThreadHelper.scheduledExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UserBean curUser = UserManager.getLoginUser();
                if (curUser != null && curUser.geekInfo != null) {
                    List<NewActiveGeekBaseEntity> list = buildEntities(curUser);
                    handler.obtainMessage(1000, list).sendToTarget();
                }
            }
        });
    }

    /**
     * Row order is fixed: resume status, apply status, then one row per non-null intent. With
     * intents [A, null, C], rows are status, apply, A (isLast false), C (isLast true); with [A, B,
     * null], neither A nor B is marked last.
     */
    private List<NewActiveGeekBaseEntity> buildEntities(UserBean user) {
        List<NewActiveGeekBaseEntity> result = new ArrayList<>();

        // 在线简历状态
        NewActiveGeekResumeStatusEntity resumeStatusItem = new NewActiveGeekResumeStatusEntity(user.geekInfo.resumeStatus);
        result.add(resumeStatusItem);

        // 我的求职状态
        int applyStatusCode = user.geekInfo.currentWorkStatus;
        // The display text depends on both the status code and the graduate field, so the same
        // code can read differently.
        String applyStatusTxt = JobStatusHelper.getApplyStatusText(applyStatusCode, user.geekInfo.graduate);
        NewActiveGeekApplyStatusEntity applyStatusItem = new NewActiveGeekApplyStatusEntity(applyStatusCode, applyStatusTxt);
        result.add(applyStatusItem);

        // 求职意向
        List<JobIntentBean> intents = JobIntentManager.getJobIntents(user);
        // With no intents, only the two status rows are shown.
        if (intents == null || intents.isEmpty()) {
            return result;
        }
        int size = intents.size();
        NewActiveGeekResumeJobIntentEntity resumeJobIntentEntity;
        for (int i = 0; i < size; i++) {
            JobIntentBean jobIntent = intents.get(i);
            if (jobIntent == null) {
                continue;
            }
            boolean isLast = i == size - 1;
            resumeJobIntentEntity = new NewActiveGeekResumeJobIntentEntity(jobIntent, isLast);
            result.add(resumeJobIntentEntity);
        }
        return result;
    }

    /**
     * Replaces the whole data set; it runs when the handler receives message 1000.
     */
    private void showEntities(List<NewActiveGeekBaseEntity> entities) {
        if (adapter != null) {
            adapter.setNewData(entities);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResumeVisibilityChanged(int itemPosition) {
        // 0-关闭，1-开放
        if (itemPosition == 1) {
            updateResumeVisibility(false, "");
        } else {
            new DialogUtils.DialogBuilder(this).setStyle()
                    .setTitle("隐藏简历须知")
                    .setContent("隐藏简历后，您将不会被推荐给Boss，除非您主动建立联系，否则Boss无法查看您的简历，也无法与您沟通。")
                    .setNegativeButton(R.string.string_cancel)
                    .setPositiveButton(R.string.string_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GeekNewActiveGuideActivity.this, HideResumeActivity.class);
                            ActivityUtils.startActivityForResult(GeekNewActiveGuideActivity.this, intent, 1000);
                        }
                    })
                    .setCancelable()
                    .show();
        }
    }

    /**
     * A true flag sends isHidden 1 and stores resumeStatus 1; false sends and stores 0. The reason
     * is only meaningful on the true path.
     */
    private void updateResumeVisibility(boolean isOpenVisible, String reason) {
        AttachmentResumeVisibilityRequest request = new AttachmentResumeVisibilityRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<SuccessResponse> extras) {
                UserBean curUser = UserManager.getLoginUser();
                if (curUser != null && curUser.geekInfo != null) {
                    curUser.geekInfo.resumeStatus = isOpenVisible ? 1 : 0;
                    UserManager.saveLoginUser(curUser);
                }
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                // The true branch marks the resume hidden locally and clears the first-hide
                // preference; the false branch only clears the hidden mark.
                if (isOpenVisible) {
                    SP.get().putBoolean("com.mitera.bradelia.IS_FIRST_HIDE_RESUME", false);
                    DeviceInfoUtil2.setResumeHidden(true);
                    T.ss("隐藏在线简历成功");
                } else {
                    DeviceInfoUtil2.setResumeHidden(false);
                    T.ss("您的在线简历已恢复展示");
                }
                // Other screens listening for the hide action receive the same flag that was sent
                // as isHidden.
                broadcastVisibility(isOpenVisible);
            }

            private void broadcastVisibility(boolean isOpenVisible) {
                Intent intent = new Intent();
                intent.setAction(AppConstants.RECEIVER_GEEK_RESUME_HIDE_ACTION);
                intent.putExtra(AppConstants.DATA_BOOLEAN, isOpenVisible);
                BroadcastUtils.send(GeekNewActiveGuideActivity.this, intent);
            }

            @Override
            public void onComplete() {
                loadData();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getMessage());
            }
        });
        request.isHidden = isOpenVisible ? 1 : 0;
        // A null or empty reason is sent as an empty string.
        request.reason = LText.empty(reason) ? "" : reason;
        HttpLauncher.execute(request);
    }

    @Override
    public void onWorkStatusClick(int itemPosition) {
        // The position passed in is used as the preselected code, so it must match a code in
        // levels for the wheel to start on it.
        LevelBean selectedLevel = new LevelBean();
        selectedLevel.code = itemPosition;
        SingleTextWheelDialog dialog = new SingleTextWheelDialog(this, R.id.cl_expect_status);
        dialog.setOnSingleWheelItemSelectedListener(new SingleTextWheelDialog.OnSingleWheelItemSelectedListener() {
            @Override
            public void onSingleWheelItemSelectedDone(LevelBean selectedItem, int itemPosition) {
                // The chosen item's code is parsed to an int before being sent; the cached user is
                // only changed once the server replies.
                updateWorkStatus(LText.getInt(selectedItem.code));
            }
        });
        dialog.setItems(levels);
        dialog.setTitle("求职状态");
        dialog.setSelectedLevel(selectedLevel);
        dialog.show();
    }

    /**
     * Only applyStatus is sent, through the request's extra map; other profile fields are left out
     * of this request.
     */
    private void updateWorkStatus(final int workStatus) {
        Map<String, String> map = new HashMap<>();
        map.put("applyStatus", String.valueOf(workStatus));
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                // The progress dialog opened here is closed in onComplete.
                showProgressDialog();
            }

            @Override
            public void handleInChildThread(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                UserUpdateBaseInfoResponse resp = extras.value;
                if (resp != null) {
                    UserBean curUser = UserManager.getLoginUser();
                    if (curUser != null && curUser.geekInfo != null) {
                        curUser.geekInfo.currentWorkStatus = workStatus;
                        // The value returned by saveLoginUser is stored so onSuccess can check the
                        // save; it is only set when there is a response and a user with geekInfo.
                        extras.put("userId", Long.valueOf(UserManager.saveLoginUser(curUser)));
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                Long userId = (Long) extras.get("userId");
                // A negative id counts as a failed local save, so there is no toast and no reload.
                if (userId >= 0L) {
                    T.ss("保存成功");
                    loadData();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getMessage());
            }
        });
        request.extra_map = map;
        HttpLauncher.execute(request);
    }

    @Override
    public void onJobIntentClick(JobIntentBean jobIntent) {
        // Request code 1 and position -1 are passed through to the intent editor; its result comes
        // back through onActivityResult.
        F3JobIntentEditActivity.startForResult(this, jobIntent, 1, -1);
    }

    private void closeActiveStatus() {
        UserActiveCloseRequest request = new UserActiveCloseRequest(new ApiRequestCallback<UserActiveCloseResponse>() {
            @Override
            public void onSuccess(RequestExtras<UserActiveCloseResponse> extras) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        // Type 0 is sent, and all callbacks are empty, so failures are not shown to the user.
        request.type = 0;
        HttpLauncher.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are acted on. Code 1001 just reloads the rows; code 1000 is the
        // HideResumeActivity return and sends the hide request.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                loadData();
            } else if (requestCode == 1000) {
                if (data != null) {
                    // The reason extra may be absent; updateResumeVisibility turns null into an
                    // empty string.
                    String reason = data.getStringExtra("key_hide_resume_reason");
                    updateResumeVisibility(true, reason);
                }
            }
        }
    }
}
