/*
 * Screen that lists the logged-in user's job intents and suggested intents, and lets them change
 * their work status. start either opens F3JobIntentCreateActivity3 and records a tracking event,
 * when UserManager.isF3Enabled() is true, or launches this screen with the entrance and sourceType
 * extras. Every onResume reruns LoginHelper, and its result callback redraws the count, the status
 * label, both lists and the add button from the cached login user and JobIntentManager. Picking a
 * work status sends a GeekUpdateBaseInfoRequest, writes the new value into the cached user and
 * saves it on a background executor. The static isActive flag is set in onCreate and cleared in
 * onDestroy.
 */
package com.mitera.bradelia.module.my.activity.geek;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.login.userinfo.LoginHelper;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.JobStatusHelper;
import com.mitera.bradelia.module.my.activity.geek.view.JobIntentListLayout;
import com.mitera.bradelia.module.my.activity.geek.view.JobIntentSuggestLayout;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentCreateActivity3;
import com.mitera.bradelia.module.onlineresume.activity.F3JobIntentEditActivity;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.wheelview.SingleTextWheelDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.HashMap;
import java.util.List;

import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.base.ApiRequestCallback;

public class GeekJobIntentManageActivity extends BaseActivity {
    public static boolean isActive;

    private JobIntentListLayout jobIntentListView;
    private JobIntentSuggestLayout jobIntentSuggestView;
    private LinearLayout addJobIntentView;
    private MTextView workStatusText;
    private MTextView subTitleView;
    private MTextView jobIntentStatusView;
    private MTextView jobIntentCountView;

    private List<LevelBean> workStatusLevels;

    /**
     * Read from the launch extra and defaults to 1 when the extra is absent. It is passed to the
     * edit and create screens and the suggest layout, sent as the "entrance" request parameter,
     * and used to choose the tracking value.
     */
    private int entrance = 0;
    public int sourceType = 0;//来源

    /**
     * With F3 enabled this screen is never opened; only the tracking event goes out. Otherwise
     * FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing instance of this
     * screen.
     */
    public static void start(Activity context, int originalSource, int sourceType) {
        if (UserManager.isF3Enabled()) {
            F3JobIntentCreateActivity3.start(context);
            trackExpListDetail(originalSource);
        } else {
            Intent intent = new Intent(context, GeekJobIntentManageActivity.class);
            intent.putExtra("com.mitera.bradelia.JOB_INTENT_MANAGE_ORIGINAL", originalSource);
            intent.putExtra(AppConstants.DATA_INT, sourceType);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ActivityUtils.startActivity(context, intent);
        }
    }

    /**
     * Sends the id of the first entry in internJobIntentList, or 0 when there is no user, no
     * geekInfo or no first element. For example, an empty list is sent as "0" together with
     * listFrom.
     */
    private static void trackExpListDetail(int listFrom) {
        long expectId = 0;
        UserBean user = UserManager.getLoginUser();
        if (user != null && user.geekInfo != null) {
            JobIntentBean expect = LList.getElement(user.geekInfo.internJobIntentList, 0);
            if (expect != null) {
                expectId = expect.jobIntentId;
            }
        }
        AnalyticsTracker.create().setAction("exp-list-detail").put("", expectId + "").putInt("", listFrom).save();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        entrance = getIntent().getIntExtra("com.mitera.bradelia.JOB_INTENT_MANAGE_ORIGINAL", 1);
        sourceType = getIntent().getIntExtra(AppConstants.DATA_INT, 0);
        setContentView(R.layout.activity_geek_jobintent_2);
        initTitleView();
        initViews();

        checkSuggestIcon();
    }

    /**
     * Reads showExpectSuggestIcon once and resets it on the in-memory user, so the broadcast fires
     * only on the first open after the flag is set. The reset is not saved here.
     */
    private void checkSuggestIcon() {
        boolean shouldShowIcon = false;
        UserBean user = UserManager.getLoginUser();
        if (user != null && user.geekInfo != null) {
            shouldShowIcon = user.geekInfo.showExpectSuggestIcon;
            user.geekInfo.showExpectSuggestIcon = false;
        }
        if (shouldShowIcon) {
            openSuggestPage();
        }
    }

    /**
     * Sends a broadcast with the RECEIVER_REFRESH_NEW_JOB_INTENT action instead of opening a page
     * directly.
     */
    private void openSuggestPage() {
        Intent intent = new Intent(AppConstants.RECEIVER_REFRESH_NEW_JOB_INTENT);
        BroadcastUtils.sendBroadcast(this, intent);
    }

    private void initTitleView() {
        AppTitleView titleView = findViewById(R.id.titleView);
        titleView.setBackClickListener();
        titleView.setupRightView();
    }

    /**
     * True only when the server flag showQuestionAnswer is set and the per-user preference has not
     * been stored as false. A preference that is missing counts as true.
     */
    public static boolean shouldShowQaEntryTips() {
        boolean showQuestionAnswer = false;
        UserBean user = UserManager.getLoginUser();
        if (user != null
                && user.geekInfo != null
                && user.geekInfo.questionAnswer != null) {
            showQuestionAnswer = user.geekInfo.questionAnswer.showQuestionAnswer;
        }
        return showQuestionAnswer && SP.get().getBoolean(qaTipsKey(), true);
    }

    /**
     * The preference key is built from UserManager.getUid(), so every account keeps its own tips
     * flag.
     */
    private static String qaTipsKey() {
        return "key_show_qa_entry_tips_" + UserManager.getUid() + "_" + UserManager.getUid();
    }

    private void initViews() {
        jobIntentListView = findViewById(R.id.mJobIntentListView);
        jobIntentListView.setListener(new JobIntentListLayout.OnJobIntentClickListener() {
            @Override
            public void onJobIntentClick(JobIntentBean intentBean) {
                F3JobIntentEditActivity.launch(GeekJobIntentManageActivity.this, intentBean, entrance, sourceType);
            }
        });

        jobIntentSuggestView = findViewById(R.id.mJobIntentSuggestView);
        jobIntentSuggestView.setFrom(entrance);
        jobIntentSuggestView.setSourceType(sourceType);
        // onAdded reloads the whole screen. hasSimilarExpect checks the id against the locally
        // known intents. onAddRequested opens the replacement dialog instead of adding the
        // suggestion directly.
        jobIntentSuggestView.setCallBack(new JobIntentSuggestLayout.SuggestCallback() {
            @Override
            public void onAdded() {
                refreshData();
            }

            @Override
            public boolean hasSimilarExpect(long expectId) {
                return JobIntentManager.hasJobIntent(expectId);
            }

            @Override
            public void onAddRequested(ServerExpectBean expectation) {
                showReplacementDialog(expectation);
            }
        });

        addJobIntentView = findViewById(R.id.mAddJobIntent);
        addJobIntentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking value is "1" when entrance is 1 and "2" for every other entrance.
                F3JobIntentCreateActivity.startShowingJobIntent(GeekJobIntentManageActivity.this, getGraduate(), entrance, true);
                AnalyticsTracker.create().setAction("exp-add-click").put("", GeekJobIntentManageActivity.this.entrance == 1 ? "1" : "2").save();
            }
        });

        workStatusText = findViewById(R.id.mWorkStatus);
        subTitleView = findViewById(R.id.mSubTitle);
        jobIntentStatusView = findViewById(R.id.mJobIntentStatus);
        jobIntentCountView = findViewById(R.id.mJobIntentCount);

        findViewById(R.id.mWorkStatusContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWorkStatusClick();
            }
        });
    }

    /**
     * The chosen expectation can differ from the one the dialog was opened with. Only the chosen
     * one reaches the suggest layout's addExpect, and the dialog is dismissed afterwards.
     */
    private void showReplacementDialog(ServerExpectBean expectation) {
        final ExpectationReplacementDialog dialog = ExpectationReplacementDialog.newInstance();
        dialog.setHeightOverridden(true);
        dialog.setExpectation(expectation);
        dialog.setListener(new ExpectationReplacementDialog.SelectionListener() {
            @Override
            public void onExpectationSelected(ServerExpectBean chosenExpectation) {
                jobIntentSuggestView.addExpect(chosenExpectation);
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Cases 0, 1 and 3 send fixed text. Any other positive value, including 2, falls to default
     * and is sent as its decimal text, so 5 becomes "5". Negative values send nothing.
     */
    private void trackListManage(int listFrom) {
        switch (listFrom) {
            case 0:
                AnalyticsTracker.create().setAction("exp-list-manage").put("", "0").put("", getTrainIds()).send();
                break;
            case 1:
                AnalyticsTracker.create().setAction("exp-list-manage").put("", "1").put("", getTrainIds()).send();
                break;
            case 3:
                AnalyticsTracker.create().setAction("exp-list-manage").put("", "3").put("", getTrainIds()).send();
                break;
            default:
                if (listFrom > 0) {
                    AnalyticsTracker.create().setAction("exp-list-manage").put("", listFrom + "").put("", getTrainIds()).send();
                }
        }
    }

    private String getTrainIds() {
        return jobIntentListView.getTraintIds();
    }

    private void onWorkStatusClick() {
        showWorkStatusPicker();
    }

    /**
     * The status list is loaded from BaseDataManager on first use and then kept for the life of
     * this activity. The preselected item is a new LevelBean that carries only the current status
     * code.
     */
    private void showWorkStatusPicker() {
        if (this.workStatusLevels == null) {
            this.workStatusLevels = BaseDataManager.getInstance().getOnJobTypes();
        }
        LevelBean selectedItem = new LevelBean();
        selectedItem.code = getCurrentWorkStatus();
        SingleTextWheelDialog pickerDialog = new SingleTextWheelDialog(this, R.id.cl_expect_status);
        pickerDialog.setOnSingleWheelItemSelectedListener(new SingleTextWheelDialog.OnSingleWheelItemSelectedListener() {
            @Override
            public void onSingleWheelItemSelectedDone(LevelBean level, int position) {
                onWorkStatusPicked(level, position);
            }
        });
        pickerDialog.setItems(this.workStatusLevels);
        pickerDialog.setTitle("");
        pickerDialog.setSelectedLevel(selectedItem);
        pickerDialog.show();
    }

    /**
     * The picked level's code is converted with LText.getInt before it is sent.
     */
    private void onWorkStatusPicked(LevelBean level, int position) {
        updateWorkStatus(LText.getInt(level.code));
    }

    /**
     * The progress dialog shows in onStart and is dismissed in onComplete. A failure shows the
     * server's reason and leaves the cached status unchanged.
     */
    private void updateWorkStatus(final int workStatus) {
        HashMap<String, String> params = new HashMap<>();
        params.put("applyStatus", String.valueOf(workStatus));
        params.put("entrance", String.valueOf(entrance));
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("");
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> extras) {
                // The cached user is changed immediately but saved on a background executor. The
                // label is then rebuilt from the cached value, which reads 0 if there is no user
                // or no geekInfo.
                UserBean userBean = UserManager.getLoginUser();
                if (userBean != null && userBean.geekInfo != null) {
                    userBean.geekInfo.currentWorkStatus = workStatus;
                    ThreadHelper.scheduledExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            UserManager.saveLoginUser(userBean);
                        }
                    });
                }
                workStatusText.setText(JobStatusHelper.getApplyStatusText(getCurrentWorkStatus(), getGraduate()));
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

    private int getCurrentWorkStatus() {
        int status = 0;
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.geekInfo != null) {
            status = userBean.geekInfo.currentWorkStatus;
        }
        return status;
    }

    /**
     * Refreshes on every resume, so changes made in the edit or create screens appear when the
     * user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * A new LoginHelper and a new callback are created on each call. firstLoad only stops repeated
     * onResult calls for one refresh, so trackListManage runs once per refresh and therefore on
     * every resume.
     */
    private void refreshData() {
        showProgressDialog();
        LoginHelper loginHelper = new LoginHelper();
        loginHelper.setCallback(new LoginHelper.LoginCallback() {
            private boolean firstLoad = true;

            @Override
            public void onResult(boolean status, String msg) {
                refreshViews();
                if (firstLoad) {
                    trackListManage(entrance);
                    firstLoad = false;
                }
            }

            @Override
            public void onFinish() {
                dismissProgressDialog();
            }
        });
        // builder() starts the load. The progress dialog shown above is dismissed in onFinish.
        loginHelper.builder();
    }

    /**
     * The count text is formatted with the current intent count and the maximum, for example 2 and
     * 3. The suggest layout reloads on every refresh.
     */
    private void refreshViews() {
        jobIntentCountView.setText(Html.fromHtml(getString(R.string.string_input_count_positive, LList.getCount(JobIntentManager.getJobIntentList()), getMaxJobIntentCount())));
        workStatusText.setText(JobStatusHelper.getApplyStatusText(getCurrentWorkStatus(), getGraduate()));
        jobIntentListView.refreshList();
        updateAddButtonVisibility();
        jobIntentSuggestView.loadSuggest();
        // The subtitle depends on UserManager.isRealExpectMode(). The status text is cleared in
        // both branches.
        if (UserManager.isRealExpectMode()) {
            jobIntentStatusView.setText("");
            subTitleView.setText("真实表达求职期望,可获得精准的工作机会");
        } else {
            jobIntentStatusView.setText("");
            subTitleView.setText("添加多个求职期望，可获得更多精准高薪工作机会");
        }
    }

    /**
     * The add entry is hidden once the count reaches the maximum. For example, with graduate 2 the
     * maximum is 1, so a single intent hides it; otherwise it is hidden at 3.
     */
    private void updateAddButtonVisibility() {
        int jobIntentCount = LList.getCount(JobIntentManager.getJobIntentList());
        if (jobIntentCount >= getMaxJobIntentCount()) {
            addJobIntentView.setVisibility(View.GONE);
        } else {
            addJobIntentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 when there is no logged-in user or no geekInfo, which allows the maximum of 3
     * intents.
     */
    private int getGraduate() {
        int graduate = 0;
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.geekInfo != null) {
            graduate = userBean.geekInfo.graduate;
        }
        return graduate;
    }

    /**
     * The maximum is 1 when graduate is 2 and 3 for every other value.
     */
    private int getMaxJobIntentCount() {
        return getGraduate() == 2 ? 1 : 3;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }
}
