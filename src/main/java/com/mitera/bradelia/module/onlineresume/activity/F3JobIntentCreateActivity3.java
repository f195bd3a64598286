/*
 * Lets a job seeker edit and submit one job intent: desired position, industries, work city,
 * salary and current job-hunting status. On creation it deep-copies the logged-in user, takes the
 * first intern job intent as a working draft (or a blank one), and fills the rows from it, using
 * the located city when no usable city is stored. Each row opens a wheel dialog or another screen,
 * and the dialog callbacks and onActivityResult write each choice into both the draft and its row.
 * The work status goes to the server as soon as it is picked. The other fields are sent only when
 * the title bar's save button passes validation; on success the returned intent replaces the
 * stored list and the screen finishes with RESULT_OK.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.WorkDirectActivity;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.JobStatusHelper;
import com.mitera.bradelia.module.my.activity.geek.industrychooser.MultiIndustryChooserWithRecommendActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.BlueCollarJobChecker;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.wheelview.SalaryWheelView;
import com.mitera.bradelia.views.wheelview.SingleTextWheelDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekUpdateBaseInfoRequest;
import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.api.UserUpdateBaseInfoResponse;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 创建求职意向的页面（F3页）
 */
public class F3JobIntentCreateActivity3 extends BaseActivity implements View.OnClickListener {
    /**
     * Static flag that is true from onCreate until onDestroy, so other code can check whether this
     * screen is currently open.
     */
    public static boolean isAlive = false;

    private ItemView salaryView;
    private ItemView positionNameView;
    private ItemView industryView;
    private ItemView workCityView;
    /**
     * Deep copy of the login user. Edits to its geekInfo reach the stored user only through
     * UserManager.saveLoginUser in the request callbacks.
     */
    private UserBean userBean;
    /**
     * The draft being edited. It is never null once loadJobIntent has run, and every picker result
     * is written into it.
     */
    private JobIntentBean jobIntent;

    private ItemView statusView;

    //工作标签
    private ItemView directionView;

    /**
     * Recommended-industry count returned by the industry chooser. It is submitted as is, unless
     * industryCodes is empty or zero, in which case -1 is sent instead.
     */
    private int recommendSelectedCount;

    public static void start(Activity ctx) {
        Intent intent = new Intent(ctx, F3JobIntentCreateActivity3.class);
        ActivityUtils.startActivity(ctx, intent);
    }

    /**
     * Callers using this entry get RESULT_OK in their onActivityResult once the intent is saved,
     * because submitJobIntent sets that result before finishing.
     */
    public static void startForResult(Activity ctx) {
        Intent intent = new Intent(ctx, F3JobIntentCreateActivity3.class);
        ActivityUtils.startActivityForResult(ctx, intent,
                2454);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;

        setContentView(R.layout.activity_first_expect_completion_3);

        // initViews must run first because refreshItems writes into the views it finds, and
        // loadJobIntent must come before refreshItems because refreshItems reads jobIntent.
        initViews();
        loadJobIntent();
        refreshItems();
    }

    private void loadJobIntent() {
        // Copying keeps unsaved edits off the shared login user until a request succeeds and saves
        // the copy.
        userBean = DeepCopyUtil.deepCopy(UserManager.getLoginUser());
        if (userBean != null && userBean.geekInfo != null) {
            // Only the first intern job intent is edited. A missing user, geekInfo, list or
            // element leaves jobIntent null, which the next check replaces with an empty bean.
            jobIntent = LList.getElement(userBean.geekInfo.internJobIntentList, 0);
        }
        if (jobIntent == null) {
            jobIntent = new JobIntentBean();
        }
    }

    /**
     * Reads the live login user rather than the copy, and falls back to 0 when there is no user or
     * geekInfo.
     */
    private int getCurrentWorkStatus() {
        int workStatus = 0;
        UserBean user = UserManager.getLoginUser();
        if (user != null && user.geekInfo != null) {
            workStatus = user.geekInfo.currentWorkStatus;
        }
        return workStatus;
    }

    private void refreshItems() {
        statusView.setContent(JobStatusHelper.getApplyStatusText(getCurrentWorkStatus(), 3));
        // Rows without a stored value keep their layout default, e.g. an empty position name
        // leaves the position row untouched.
        if (!LText.empty(jobIntent.positionClassName)) {
            positionNameView.setContent(jobIntent.positionClassName);
        }

        if (LList.getCount(jobIntent.industryList) > 0) {
            // Shows a count rather than names, e.g. three industries display as "3个标签".
            industryView.setContent(jobIntent.industryList.size() +"个标签");
        }

        refreshLocation();

        // Both bounds must be positive to show a range, e.g. 10 and 15 formatted through
        // string_job_salary. A zero or negative bound on either side shows 面议 instead.
        if (jobIntent.lowSalary > 0 && jobIntent.highSalary > 0) {
            salaryView.setContent(getString(R.string.string_job_salary, jobIntent.lowSalary, jobIntent.highSalary));
        } else {
            salaryView.setContent("面议");

        }
    }

    /**
     * 没有有效的城市信息时，使用当前定位的城市
     */
    private void refreshLocation() {
        // The third-level index is captured before the fallback below and written back at the end,
        // so using the located city never changes it.
        String expectCityIndex = jobIntent.locationIndexLv3 + "";
        String expectCityCode = jobIntent.locationIndex + "";
        String expectCityName = jobIntent.locationName;

        // 城市编码无效或城市名为空时，取定位城市
        boolean canUseCodeSnapshot = jobIntent.locationIndex >= 0 && !LText.empty(expectCityName);
        // The stored city counts only when locationIndex is non-negative and the name is
        // non-empty. Otherwise, and only if a current location exists, the located city's name is
        // used and its code is looked up through BaseDataManager, and the suggestion is logged.
        if (!canUseCodeSnapshot && LocationService.currentLocation != null) {
            expectCityName = LocationService.currentLocation.city;
            expectCityCode = BaseDataManager.getInstance().getCityCode(expectCityName);
            AnalyticsTracker.create().setAction("exp-city-suggest")
                    .put("p", expectCityCode + "").save();
        }

        // 到这里已经取到了对应的数据及code/name
        if (!LText.empty(expectCityName) && !LText.empty(expectCityCode)) {
            // The draft is overwritten only when both name and code are non-empty. If the code
            // lookup yields nothing, the row stays blank and validate will still reject a
            // locationIndex of -1.
            workCityView.setContent(expectCityName);
            jobIntent.locationIndex = LText.getInt(expectCityCode);
            jobIntent.locationName = expectCityName;
        }

        jobIntent.locationIndexLv3 = LText.getInt(expectCityIndex);
    }

    private void initViews() {
        AppTitleView appTitle = (AppTitleView) findViewById(R.id.appTitleView);
        appTitle.setBackClickListener();
        appTitle.setTitle("管理求职意向");
        // The save action is the only path to submitJobIntent, always through validation in
        // trySave.
        appTitle.setActionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                F3JobIntentCreateActivity3.this.trySave();
            }
        });
        appTitle.applyDefaultStyle();

        salaryView = (ItemView) findViewById(R.id.position_salary);
        positionNameView = (ItemView) findViewById(R.id.position_name);
        industryView = (ItemView) findViewById(R.id.industry);
        workCityView = (ItemView) findViewById(R.id.work_city);


        salaryView.setOnClickListener(this);
        positionNameView.setOnClickListener(this);
        workCityView.setOnClickListener(this);
        industryView.setOnClickListener(this);

        statusView = (ItemView) findViewById(R.id.cl_expect_status);
        statusView.setOnClickListener(this);

        directionView = (ItemView) findViewById(R.id.iv_work_direction);
        directionView.setOnClickListener(this);
        // The direction row starts hidden. BlueCollarJobChecker decides its visibility once a
        // position is picked in onActivityResult.
        directionView.setVisibility(View.GONE);
        directionView.setTitleDrawableLeft(R.mipmap.ic_job_intent_title);
        directionView.setHint("补充详细的期望工作方向（选填）");
    }

    @Override
    public void onClick(View v) {
        // Screens opened here report back through onActivityResult: position picks arrive with
        // request code 1 and work directions with 99, matching the codes passed below.
        if (v.getId() == R.id.work_city) {
            CitySelectActivity.startForResult(this);
        } else if (v.getId() == R.id.iv_work_direction) {
            WorkDirectActivity.start(this, jobIntent.jobIntentId
                    , String.valueOf(jobIntent.positionClassIndex)
                    , jobIntent.directionList
                    , 99, false);
            AnalyticsTracker.create().setAction("exp-direction-click").save();
        } else if (v.getId() == R.id.position_salary) {

            int lowSalary = jobIntent.lowSalary;
            int highSalary = jobIntent.highSalary;
            // Empty row content is taken to mean no salary has been chosen, so the wheel starts at
            // 10–11 instead of the draft's values.
            if (salaryView.getContent().length() == 0) {
                // 尚未选择薪资时的默认选中值
                lowSalary = 10;
                highSalary = 11;
            }
            SalaryWheelView dialog = new SalaryWheelView(this);
            // The negotiable choice is reported back as a zero bound, which updateSalary renders
            // as 面议.
            dialog.setNegotiable(true, "面议");
            dialog.setOnSalarySelectedListener((lowSalary1, highSalary1) -> updateSalary(lowSalary1, highSalary1));
            dialog.setSelectedSalary(lowSalary, highSalary);
            dialog.show("薪资要求(月薪,单位:千元)");
        } else if (v.getId() == R.id.position_name) {
            ThreeLevelPositionPickActivity.start(this, true, 1);
        } else if (v.getId() == R.id.cl_expect_status) {
            SingleTextWheelDialog dialog = new SingleTextWheelDialog(this, R.id.cl_expect_status);
            dialog.setOnSingleWheelItemSelectedListener((item, index) -> onWorkStatusPicked(item, index));
            dialog.setItems(BaseDataManager.getInstance().getOnJobTypes());
            dialog.setTitle("求职状态");
            // Passing null leaves the status wheel with no preselected entry.
            dialog.setSelectedLevel((LevelBean) null);
            dialog.show();
        } else if (v.getId() == R.id.industry) {
            MultiIndustryChooserWithRecommendActivity.launch(this, jobIntent.industryList, jobIntent.positionClassIndex);
        }

    }

    /**
     * 更新薪资
     */
    private void updateSalary(int lowSalary1, int highSalary1) {
        // Negative values are ignored entirely. A zero on either side is stored as given but
        // displayed as 面议, e.g. (0, 0) is saved and passes validate.
        if (lowSalary1 < 0 || highSalary1 < 0) return;
        String salary;
        if (lowSalary1 == 0 || highSalary1 == 0) {
            salary = "面议";
        } else {
            salary = getString(R.string.string_job_salary, lowSalary1, highSalary1);

        }
        salaryView.setContent(salary);
        jobIntent.lowSalary = lowSalary1;
        jobIntent.highSalary = highSalary1;

        // The p14 value is "3" for students and "0" otherwise. The same pattern is used by the
        // other geek-reg-exp events here.
        AnalyticsTracker.create().setAction("geek-reg-exp").put("p", "5")
                .put("p14", UserManager.isStudent() ? "3" : "0")
                .send();
    }

    private void onWorkStatusPicked(LevelBean item, int selectedIndex) {
        // The status is saved to the server at once, independent of the save button. The code is
        // narrowed to int before sending.
        saveWorkStatus((int) item.code);
        AnalyticsTracker.create().setAction("geek-reg-exp").put("p", "1")
                .put("p14", UserManager.isStudent() ? "3" : "0")
                .send();
    }

    /**
     * 保存求职状态
     */
    private void saveWorkStatus(final int workStatus) {
        // The request reports its progress through a dialog that is shown on start and dismissed
        // on completion.
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {

            @Override
            public void onStart() {
                showProgressDialog("正在保存求职状态，请稍候");
            }

            @Override
            public void handleInChildThread(RequestExtras<UserUpdateBaseInfoResponse> rsp) {
                super.handleInChildThread(rsp);
                // Updating the copy as well means a later submitJobIntent sends this status in
                // applyStatus, and the persisted user reflects it.
                if (userBean != null && userBean.geekInfo != null) {
                    userBean.geekInfo.currentWorkStatus = workStatus;
                    UserManager.saveLoginUser(userBean);
                }
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> rsp) {
                // The row changes only on success, so after a failure it keeps showing the
                // previous status.
                statusView.setContent(JobStatusHelper.getApplyStatusText(workStatus, 3));
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError err) {
                T.ss(err.getErrorReason());
            }
        });
        // Unlike submitJobIntent, this replaces the request's extra_map with a new map rather than
        // adding to it.
        Map<String, String> extra_maps = new HashMap<>();
        extra_maps.put("applyStatus", String.valueOf(workStatus));
        extra_maps.put("entrance", String.valueOf(0));
        request.extra_map = extra_maps;
        HttpLauncher.execute(request);
    }

    /**
     * Checks run in order (position, city, salary) and stop at the first failure, which is shown
     * on that row only when showErrorTip is true. Salary is checked only while its row is visible,
     * and fails only on a negative bound.
     */
    private boolean validate(boolean showErrorTip) {
        if (LText.empty(jobIntent.positionClassName)) {
            if (showErrorTip) ErrorTipUtils.showError(positionNameView, "请选择期望职位");
            return false;
        }
        if (jobIntent.locationIndex == -1) {
            if (showErrorTip) ErrorTipUtils.showError(workCityView, "请选择工作城市");
            return false;
        }

        if (salaryView.getVisibility() == View.VISIBLE
                && (jobIntent.lowSalary < 0 || jobIntent.highSalary < 0)) {
            if (showErrorTip) ErrorTipUtils.showError(salaryView, "请选择期望薪资");
            return false;
        }
        return true;
    }

    /**
     * An invalid form returns without sending anything, leaving the error tip on the first failing
     * row.
     */
    private void trySave() {
        // 表单数据校验
        boolean validate = validate(true);
        if (!validate) {
            return;
        }

        submitJobIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or results without data leave the draft unchanged.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;

        if (requestCode == 1) {
            // The picker returns the second-level position, whose name and code become the draft's
            // position.
            LevelBean secondLevelBean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
            if (secondLevelBean != null) {
                String positionName = secondLevelBean.name;
                int positionCode = (int) secondLevelBean.code;

                jobIntent.positionClassName = positionName;
                jobIntent.positionClassIndex = positionCode;
                positionNameView.setContent(positionName);

                // 更新职业标签
                BlueCollarJobChecker checker = new BlueCollarJobChecker();
                // The position code decides whether the work-direction row is shown for this
                // position.
                checker.checkVisibility(directionView, jobIntent, (int) secondLevelBean.code);
            }
            // The NLP suggestion is taken from every position result, even when no position item
            // came back, and is later submitted as suggestPosition.
            jobIntent.nlpSuggestPosition = data.getStringExtra("com.mitera.bradelia.SELECTED_NLP_SUGGEST_POSITION");
        }
        // 职业标签
        else if (requestCode == 99) {
            // A null list keeps the previous directions, but the event below is still sent.
            ArrayList<LevelBean> list = (ArrayList<LevelBean>) data.getSerializableExtra("com.mitera.bradelia.SELECTED_RESULT");
            if (list != null) {
                jobIntent.directionList = list;
                directionView.setContent(StringUtils2.join(" · ", list));
            }

            AnalyticsTracker.create().setAction("geek-reg-exp").put("p", "7")
                    .put("p2", String.valueOf(jobIntent.positionClassIndex))
                    .put("p7", "0")
                    .put("p9", "" + LList.getCount(list))
                    .send();

            String directionNameString = data.getStringExtra("selected_params_string");
        }
        // 选择期望行业返回
        else if (requestCode == 101) {
            List<LevelBean> industryList_new = (List<LevelBean>) data.getSerializableExtra(MultiIndustryChooserWithRecommendActivity.EXTRA_SELECTED_LIST);
            recommendSelectedCount = data.getIntExtra(MultiIndustryChooserWithRecommendActivity.EXTRA_RECOMMEND_COUNT, 0);
            // Builds a comma-separated code string, e.g. codes 100 and 200 give "100,200" once the
            // trailing comma is cut.
            if (industryList_new != null && industryList_new.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (LevelBean items : industryList_new) {
                    builder.append(items.code);
                    builder.append(",");
                }

                if (builder.length() > 0) {
                    builder = new StringBuilder(builder.substring(0, builder.length() - 1));
                }

                jobIntent.industryCodes = builder.toString();
                jobIntent.industryList = industryList_new;
                industryView.setContent(industryList_new.size() + "个标签");
                AnalyticsTracker.create().setAction("geek-reg-exp").put("p", "3")
                        .put("p14", UserManager.isStudent() ? "3" : "0")
                        .send();
            } else {
                // An empty or missing selection means no industry limit: the row shows 不限 and the
                // codes become empty, which later makes recommendSelectedCount submit as -1.
                industryView.setContent("不限");
                jobIntent.industryCodes = "";
                jobIntent.industryList.clear();
            }
        }
        // 选择期望城市返回
        else if (requestCode == 10001) {
            LevelBean locaitonBean = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (locaitonBean != null) {
                // The city code string is parsed to an int. The first sub-level item, if any,
                // supplies the third-level index, and otherwise the previous one is kept.
                jobIntent.locationIndex = LText.getInt(locaitonBean.code);
                jobIntent.locationName = locaitonBean.name;
                workCityView.setContent(locaitonBean.name);
                LevelBean item = LList.getElement(locaitonBean.subLevelModeList, 0);
                if (item != null) {
                    jobIntent.locationIndexLv3 = LText.getInt(item.code);
                }
            }

        }
    }

    /**
     * 合并工作方向
     */
    private String getDirectionsString() {
        // Comma-joined for the request, while the direction row displays the same list joined with
        // " · ".
        return StringUtils2.join(",", jobIntent.directionList);
    }

    /***
     * 提交期望信息
     */
    private void submitJobIntent() {
        // Every value is sent as a string, with the draft's current fields as they stand after
        // validation.
        Map<String, String> extra_maps = new HashMap<>();
        extra_maps.put("expectId", "" + jobIntent.jobIntentId);
        extra_maps.put("position", "" + jobIntent.positionClassIndex);
        extra_maps.put("industryCodes", "" + jobIntent.industryCodes);
        extra_maps.put("location", "" + jobIntent.locationIndex);
        extra_maps.put("locationLv3", "" + jobIntent.locationIndexLv3);
        extra_maps.put("lowSalary", "" + jobIntent.lowSalary);
        extra_maps.put("highSalary", "" + jobIntent.highSalary);
        // Prefers the status held in the copy, which saveWorkStatus updates, and falls back to the
        // live login user.
        extra_maps.put("applyStatus", "" + (userBean != null && userBean.geekInfo != null
                ? userBean.geekInfo.currentWorkStatus : getCurrentWorkStatus()));
        extra_maps.put("freshGraduate", String.valueOf(3));
        extra_maps.put("directions", getDirectionsString());
        extra_maps.put("recommendSelectedCount", LText.isEmptyOrZero(jobIntent.industryCodes)
                ? "-1"
                : recommendSelectedCount + "");
        extra_maps.put("suggestPosition", jobIntent.nlpSuggestPosition);

        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GeekUpdateExpectPositionResponse> rsp) {
                super.handleInChildThread(rsp);
                // On the worker thread the response is turned into a JobIntentBean, the share URL
                // and text are stored on the copy, and the intern list is replaced. Any missing
                // piece returns early, so nothing is persisted.
                GeekUpdateExpectPositionResponse response = rsp.value;
                if (response == null) return;

                // 保存求职意向信息到本地
                JobIntentBean jobIntentBean = null;
                if (response.expectInfo != null) {
                    jobIntentBean = new JobIntentBean();
                    jobIntentBean.parseFromServer(response.expectInfo);
                }
                if (jobIntentBean == null) return;
                GeekInfoBean geekInfoBean = userBean.geekInfo;
                if (geekInfoBean == null) return;
                geekInfoBean.wapShareUrl = response.shareUrl;
                // The share text arrives as a JSON string and is parsed with Gson before being
                // converted into a ShareTextBean.
                ServerShareTextBean serverShareTextBean = GsonUtils.getGson().fromJson(response.shareText, ServerShareTextBean.class);
                if (serverShareTextBean != null) {
                    ShareTextBean shareTextBean = new ShareTextBean();
                    shareTextBean.parse(serverShareTextBean);
                    geekInfoBean.shareText = shareTextBean;
                }
                List<JobIntentBean> internJobIntentList = geekInfoBean.internJobIntentList;
                if (internJobIntentList == null) return;

                // Listeners are notified with the returned intent's id, then the list is reduced
                // to that single intent and the copy is saved as the login user.
                JobIntentManager.notifyJobIntentUpdated(jobIntentBean.jobIntentId);
                internJobIntentList.clear();
                internJobIntentList.add(jobIntentBean);
                UserManager.saveLoginUser(userBean);
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在保存求职意向，请稍候");
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateExpectPositionResponse> rsp) {
                // The result is set before finishing so that a caller from startForResult receives
                // RESULT_OK.
                setResult(Activity.RESULT_OK);
                ActivityUtils.finishActivity((Context) F3JobIntentCreateActivity3.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onFailed(HttpError err) {
                T.ss(err.getErrorReason());
            }
        });
        // Merges the fields into the request's existing extra_map, so entries the request already
        // holds stay unless a key here overrides them.
        request.extra_map.putAll(extra_maps);
        HttpLauncher.execute(request);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag set in onCreate.
        isAlive = false;
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }
}
