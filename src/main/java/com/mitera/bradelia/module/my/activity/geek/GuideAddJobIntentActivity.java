/*
 * Shows a job intent received from the caller as read-only rows and, on confirmation, submits it
 * as a new expected position. The caller starts it with startActivityForResult, passing the entity
 * and sourceType. Without an entity the screen finishes at once. A successful submit stores the
 * server id in the entity, appends the entity to the cached user and saves it in the background,
 * then runs CheckPositionMatchRequest. A match finishes with RESULT_OK. A mismatch shows a dialog
 * chosen by sourceType, 100 or 200.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.api.CheckPositionMatchRequest;
import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.api.MatchResponse;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideAddJobIntentActivity extends BaseActivity {
    private ItemView positionNameView;
    private ItemView directionView;
    private ItemView industryView;
    private ItemView cityView;
    private ItemView salaryView;
    private MButton completeButton;

    private JobIntentBean jobIntent;
    private int sourceType;

    /**
     * Checks the view id, so only the complete button starts the submit.
     */
    private View.OnClickListener completeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_complete) {
                submitJobIntent();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_add_job_intent);
        // parseIntent returns true when there is no entity. In that case the screen finishes with
        // a toast before any view is bound.
        if (parseIntent()) {
            ActivityUtils.finishActivity(this);
            T.ss("");
        } else {
            initViews();
            bindData();
        }
    }

    public static void start(Context context, JobIntentBean jobIntent, int sourceType, int requestCode) {
        Intent intent = new Intent(context, GuideAddJobIntentActivity.class);
        intent.putExtra(AppConstants.DATA_INT, sourceType);
        intent.putExtra(AppConstants.DATA_ENTITY, jobIntent);
        ActivityUtils.startActivityForResult(context, intent, requestCode);
    }

    /**
     * sourceType defaults to 200 when the extra is absent. The method returns true, meaning
     * unusable, when the intent or its entity is null.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            jobIntent = (JobIntentBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
            sourceType = intent.getIntExtra(AppConstants.DATA_INT, 200);
        }
        return jobIntent == null;
    }

    private void initViews() {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(R.string.add_job_intent);
        titleView.setupRightView();
        positionNameView = findViewById(R.id.rl_position_name);
        directionView = findViewById(R.id.iv_work_direction);
        industryView = findViewById(R.id.rl_position_industry);
        cityView = findViewById(R.id.rl_work_city);
        salaryView = findViewById(R.id.rl_position_salary);
        completeButton = findViewById(R.id.btn_complete);
        completeButton.setOnClickListener(completeClickListener);
    }

    private void bindData() {
        // The button label is the plain complete text when sourceType is 200 and the add-and-post
        // text for any other value.
        completeButton.setText(getString(sourceType == 200 ? R.string.string_complete : R.string.add_and_post));
        positionNameView.setContent(jobIntent.positionClassName);
        directionView.setContent(StringUtils2.join("", jobIntent.directionList));
        // The direction row is hidden when directionList is empty.
        directionView.setVisibility(LList.isEmpty(jobIntent.directionList) ? View.GONE : View.VISIBLE);
        int count = LList.getCount(jobIntent.industryList);
        // Shows the number of industries, for example "2", or the unlimited text when the list is
        // empty or null.
        industryView.setContent(count > 0 ? count + "" : getString(R.string.unlimit));
        cityView.setContent(jobIntent.locationName);
        // A salary range is shown only when both bounds are nonzero. For example, low 0 and high
        // 10 leaves the row empty.
        if (jobIntent.lowSalary != 0 && jobIntent.highSalary != 0) {
            salaryView.setContent(getString(R.string.string_job_salary, jobIntent.lowSalary, jobIntent.highSalary));
        } else {
            salaryView.setContent("");
        }
    }

    private void submitJobIntent() {
        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateExpectPositionResponse> extras) {
                // Stores the server-assigned id in the entity, so that finishWithResult returns it
                // to the caller.
                jobIntent.jobIntentId = extras.value.expectId;

                //保存本地
                final UserBean user = UserManager.getLoginUser();
                if (user != null && user.geekInfo != null) {
                    GeekInfoBean geekInfoBean = user.geekInfo;
                    ShareTextBean shareTextBean = new ShareTextBean();
                    // Empty share text, or text that fails to parse as JSON, leaves shareText as
                    // an empty ShareTextBean rather than null.
                    if (!LText.empty(extras.value.shareText)) {
                        try {
                            JSONObject shareJson = new JSONObject(extras.value.shareText);
                            shareTextBean.parseJson(shareJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    geekInfoBean.wapShareUrl = extras.value.shareUrl;
                    geekInfoBean.shareText = shareTextBean;

                    // The entity is appended to the in-memory list and then saved on a background
                    // executor. Nothing is cached or saved when there is no user or no geekInfo.
                    geekInfoBean.jobIntentList.add(jobIntent);
                    user.geekInfo = geekInfoBean;
                    ThreadHelper.scheduledExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            UserManager.saveLoginUser(user);
                        }
                    });
                }

                // The match check runs after every successful submit, even when nothing was
                // cached.
                checkPositionMatch();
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
        request.extra_map.put("expectId", jobIntent.jobIntentId + "");
        request.extra_map.put("position", jobIntent.positionClassIndex + "");
        request.extra_map.put("industryCodes", jobIntent.industryCodes + "");
        request.extra_map.put("location", jobIntent.locationIndex + "");
        request.extra_map.put("lowSalary", jobIntent.lowSalary + "");
        request.extra_map.put("highSalary", jobIntent.highSalary + "");
        request.extra_map.put("markType", "2");
        request.extra_map.put("directions", getDirectionsText());
        HttpLauncher.execute(request);
    }

    private String getDirectionsText() {
        return StringUtils2.join("", jobIntent.directionList);
    }

    /**
     * No progress dialog is shown for this request. Its failure handlers are empty, so a failed
     * check leaves the user on this screen with the intent already saved.
     */
    private void checkPositionMatch() {
        CheckPositionMatchRequest checkMatchRequest = new CheckPositionMatchRequest(new ApiRequestCallback<MatchResponse>() {
            @Override
            public void onSuccess(RequestExtras<MatchResponse> extras) {
                handleMatchResult(extras.value.isMatch);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        checkMatchRequest.extra_map.put("expectPosition", String.valueOf(jobIntent.positionClassIndex));
        checkMatchRequest.extra_map.put("jobPosition", String.valueOf(jobIntent.positionClassIndex));
        HttpLauncher.execute(checkMatchRequest);
    }

    /**
     * A match shows a success toast and finishes with exactMatched true. Otherwise sourceType 100
     * shows the block dialog and 200 shows the quit-chat dialog. Any other value shows nothing and
     * the screen stays open.
     */
    private void handleMatchResult(boolean matched) {
        if (matched) {
            T.ss(getString(R.string.add_success));
            finishWithResult(true);
        } else {
            if (sourceType == 100) {
                showBlockDialog();
            } else if (sourceType == 200) {
                showQuitChatDialog();
            }
        }
    }

    /**
     * This builder sets a positive action with no listener, so nothing here finishes the activity
     * or sets a result.
     */
    private void showQuitChatDialog() {
        new DialogUtils.DialogBuilder(this).setup()
                .setTitle(R.string.warm_prompt)
                .setDesc(R.string.string_job_detail_block_by_quit_chat)
                .setPositiveAction(R.string.string_see)
                .build().show();
    }

    /**
     * The positive action finishes with RESULT_OK and exactMatched false. The negative action
     * finishes without calling setResult, so the caller receives Android's default
     * RESULT_CANCELED.
     */
    private void showBlockDialog() {
        DialogUtils.DialogBuilder dialogBuilder = new DialogUtils.DialogBuilder(this);
        dialogBuilder.setup();
        dialogBuilder.setTitle(R.string.warm_prompt);
        dialogBuilder.setDesc(R.string.string_job_detail_block_by_adding_expect_desc);
        dialogBuilder.setPositiveAction(R.string.string_job_detail_block_send_resume, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(false);
            }
        });
        dialogBuilder.setNegativeAction(R.string.string_job_detail_block_giveup_send_resume, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.finishActivity(GuideAddJobIntentActivity.this);
            }
        });
        dialogBuilder.build().show();
    }

    /**
     * The launching intent is reused as the result data, so the caller gets back its own extras
     * together with the new intent id under DATA_LONG and the match flag under DATA_BOOLEAN.
     */
    private void finishWithResult(boolean exactMatched) {
        Intent data = getIntent();
        data.putExtra(AppConstants.DATA_LONG, jobIntent.jobIntentId);
        data.putExtra(AppConstants.DATA_BOOLEAN, exactMatched);
        setResult(Activity.RESULT_OK, data);
        ActivityUtils.finishActivity(GuideAddJobIntentActivity.this);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}
