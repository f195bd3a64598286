/*
 * Edits one work entry: company, position, and start and end dates as yyyyMM ints. The page is
 * built from the WorkBean passed in the intent, or from a new one whose start date comes from an
 * optional work-date extra. Saving validates the fields, copies them into that bean and sends a
 * save request. When the request finishes, the bean is merged into the cached login user's work
 * list by updateId. On success the bean is returned as the result and the page closes.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.common.PageViews;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;

import net.bradelia.api.WorkExpSaveRequest;
import net.bradelia.api.WorkExpSaveResponse;
import net.bradelia.base.ApiRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 工作经历编辑：公司、职位、起止时间（yyyyMM，结束 -1 表示至今），提交保存后更新当前用户的简历
 */
public class WorkExperienceActivity extends BaseActivity {
    private static final String KEY_SOURCE = "com.mitera.bradelia.WORK_EXP_SOURCE";
    private static final String KEY_WORK_DATE = "com.mitera.bradelia.WORK_DATE";

    private WorkBean workBean;

    /**
     * A null workBean is allowed; onCreate then creates an empty entry.
     */
    public static Intent newIntent(Context context, WorkBean workBean) {
        Intent intent = new Intent(context, WorkExperienceActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, workBean);
        return intent;
    }

    public static void start(Activity activity) {
        ActivityUtils.startActivity(activity, newIntent(activity, null));
    }

    /**
     * The source string and entrance int go in as extras next to the null entity.
     */
    public static void start(Context context, String source, int entrance) {
        Intent intent = newIntent(context, null);
        intent.putExtra(KEY_SOURCE, source);
        intent.putExtra(AppConstants.DATA_INT, entrance);
        ActivityUtils.startActivity(context, intent);
    }

    /** workDate 为参加工作时间 yyyyMM，作为新经历的默认开始时间 */
    public static void launch(Activity activity, int workDate, int entrance) {
        // workDate is read in onCreate only when no entity was passed, which is always the case
        // from this launcher.
        Intent intent = newIntent(activity, null);
        intent.putExtra(KEY_WORK_DATE, workDate);
        intent.putExtra(AppConstants.DATA_INT, entrance);
        ActivityUtils.startActivity(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workBean = (WorkBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // A new entry gets updateId 0. Its startDate is the work-date extra, or 0 when that extra
        // is absent.
        if (workBean == null) {
            workBean = new WorkBean();
            workBean.startDate = getIntent().getIntExtra(KEY_WORK_DATE, 0);
        }
        LinearLayout content = PageViews.page(this, "工作经历");
        final EditText company = input(content, "公司名称", workBean.company);
        final EditText position = input(content, "职位名称", workBean.positionName);
        // A start of 0 or less shows as an empty box, so a new entry without a work date opens
        // blank.
        final EditText start = input(content, "开始时间，如 201907", workBean.startDate > 0 ? String.valueOf(workBean.startDate) : "");
        // The end box is empty only for 0. An ongoing job's -1 is shown as "-1" so it round-trips
        // through save.
        final EditText end = input(content, "结束时间，如 202201，至今填 -1", workBean.endDate != 0 ? String.valueOf(workBean.endDate) : "");
        PageViews.button(this, content, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(company.getText().toString().trim(), position.getText().toString().trim(),
                        LText.getInt(start.getText().toString().trim()), LText.getInt(end.getText().toString().trim()));
            }
        });
    }

    private EditText input(LinearLayout parent, String hint, String value) {
        EditText view = new EditText(this);
        view.setHint(hint);
        view.setText(value);
        parent.addView(view);
        return view;
    }

    private void save(String company, String position, int startDate, int endDate) {
        // Both texts are already trimmed, so whitespace-only input counts as empty.
        if (TextUtils.isEmpty(company) || TextUtils.isEmpty(position)) {
            T.ss("请填写公司和职位");
            return;
        }
        // Example: start 201907 with end 202201 passes, and end -1 passes as ongoing. End 201812
        // fails because it is earlier than the start. An empty end box reaches here as 0, which is
        // neither -1 nor at least the start, so it is rejected.
        if (startDate <= 0 || (endDate != -1 && endDate < startDate)) {
            T.ss("请填写正确的起止时间");
            return;
        }
        // The bean is changed before the request is sent, so these values stay in it even if the
        // request fails.
        workBean.company = company;
        workBean.positionName = position;
        workBean.startDate = startDate;
        workBean.endDate = endDate;
        Map<String, String> params = new HashMap<>();
        // A new entry sends workId 0; an edited one sends its server id.
        params.put("workId", String.valueOf(workBean.updateId));
        params.put("company", company);
        params.put("positionName", position);
        params.put("positionClassIndex", String.valueOf(workBean.positionClassIndex));
        params.put("startDate", String.valueOf(startDate));
        params.put("endDate", String.valueOf(endDate));
        // For a new entry, responsibility and workEmphasis were never set, so these map values can
        // be null.
        params.put("responsibility", workBean.responsibility);
        params.put("workEmphasis", workBean.workEmphasis);
        WorkExpSaveRequest request = new WorkExpSaveRequest(new ApiRequestCallback<WorkExpSaveResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存工作经历，请稍候");
            }

            @Override
            public void handleInChildThread(RequestExtras<WorkExpSaveResponse> extras) {
                // A positive server id replaces updateId, so a new entry saved from 0 takes its
                // real id before the list lookup below.
                if (extras.value != null && extras.value.workId > 0) {
                    workBean.updateId = extras.value.workId;
                }
                UserBean user = UserManager.getLoginUser();
                if (user != null && user.geekInfo != null) {
                    int index = -1;
                    // The loop does not stop at the first hit, so if ids repeat, the last matching
                    // entry is the one replaced.
                    for (int i = 0; i < user.geekInfo.workList.size(); i++) {
                        if (user.geekInfo.workList.get(i).updateId == workBean.updateId) {
                            index = i;
                        }
                    }
                    // Example: a new entry comes back with id 123. No cached entry has 123, so it
                    // is appended; saving it again finds it and replaces it in place.
                    if (index == -1) {
                        user.geekInfo.workList.add(workBean);
                    } else {
                        user.geekInfo.workList.set(index, workBean);
                    }
                    UserManager.saveLoginUser(user);
                }
            }

            @Override
            public void onSuccess(RequestExtras<WorkExpSaveResponse> extras) {
                T.ss("保存成功");
                // The result carries the bean with the updated fields and server id, for the
                // caller that opened this page.
                setResult(RESULT_OK, new Intent().putExtra(AppConstants.DATA_ENTITY, workBean));
                // The subclass hook runs after the result is set and before the page is finished.
                onSaved();
                ActivityUtils.finishActivity(WorkExperienceActivity.this);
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
        request.extra_map = params;
        HttpLauncher.execute(request);
    }

    /** 保存成功、关闭本页之前 */
    protected void onSaved() {
    }
}
