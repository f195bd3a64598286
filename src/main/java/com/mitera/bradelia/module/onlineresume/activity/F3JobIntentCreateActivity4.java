/*
 * Shows a form where a job seeker picks an expected position, work city, salary and job status,
 * then saves them to the server as one job intent. onCreate builds the rows, deep-copies the
 * logged-in user, starts an empty JobIntentBean and fills the city from stored or GPS-derived
 * values. The pickers and onActivityResult all write into the shared jobIntent field.
 * saveJobIntent checks it with checkInput, sends it, and in the worker thread replaces the user's
 * intern job-intent list with the server's copy before the page finishes. A status change is saved
 * at once by its own request, which updates the copied user and broadcasts a list-changed action.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.WorkDirectActivity;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.GraduateUpdater;
import com.mitera.bradelia.module.my.activity.geek.jobstatus.JobStatusHelper;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.BlueCollarJobChecker;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.BroadcastUtils;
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
 * 创建求职意向的页面
 */
public class F3JobIntentCreateActivity4 extends BaseActivity implements View.OnClickListener {
    /**
     * Form rows. Their displayed text also acts as state: the salary check and the salary picker's
     * default both read salaryItem's content, not the stored numbers.
     */
    private ItemView salaryItem, cityItem, positionItem, directionItem, statusItem;

    /**
     * Draft that every picker writes into and saveJobIntent reads. It is created empty in
     * loadJobIntent, so it starts with whatever the JobIntentBean constructor sets.
     */
    private JobIntentBean jobIntent;
    /**
     * Deep copy of the logged-in user. Changes go to this copy and reach the cache only through
     * UserManager.saveLoginUser inside the request callbacks.
     */
    private UserBean user;

    /**
     * Static, so it reflects the latest onCreate or onDestroy of any instance of this page.
     */
    public static boolean isActive;

    /**
     * The id is stored under DATA_LONG and read back only by cancelEdit, which hands it to
     * GraduateUpdater.
     */
    public static void start(Activity activity, long geekExperienceId) {
        Intent intent = new Intent(activity, F3JobIntentCreateActivity4.class);
        intent.putExtra(AppConstants.DATA_LONG, geekExperienceId);
        ActivityUtils.startActivity(activity, intent);
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive = true;
        setContentView(R.layout.activity_first_expect_completion_4);
        // Order matters: refreshUi writes to the rows that initViews looks up, and refreshLocation
        // reads the jobIntent that loadJobIntent creates.
        initViews();
        loadJobIntent();
        refreshUi();
    }

    private void loadJobIntent() {
        user = DeepCopyUtil.deepCopy(UserManager.getLoginUser());
        // Nothing in this class assigns jobIntent earlier, so a fresh bean is created here on
        // every onCreate.
        if (jobIntent == null) {
            jobIntent = new JobIntentBean();
        }
    }

    private void refreshUi() {
        refreshPositionName();
        refreshLocation();
        // The status shown comes from the cached login user, not from the copy in user.
        statusItem.setContent(JobStatusHelper.getApplyStatusText(getWorkStatus(), 3));
    }

    /**
     * Returns 0 when there is no login user or it has no geek info.
     */
    private int getWorkStatus() {
        UserBean bean = UserManager.getLoginUser();
        if (bean != null && bean.geekInfo != null) {
            return bean.geekInfo.currentWorkStatus;
        }
        return 0;
    }

    /**
     * Picks the city in one of three ways. It uses the intent's own index and name when the index
     * is 0 or more and the name is non-empty. Otherwise it uses the running LocationService's
     * city, turned into a code by BaseDataManager. If there is no service, it falls back to the
     * intent's current values.
     */
    private void refreshLocation() {
        // Lv3 is held as text and parsed back at the end, for example 0 becomes "0" and then 0
        // again.
        String locationIndexLv3 = jobIntent.locationIndexLv3 + "";
        // 数据初始化
        String locationIndexLv2;
        String locationIndexLv2Name;
        boolean isSuggestLocation = false;
        if (jobIntent.locationIndex >= 0 && !LText.empty(jobIntent.locationName)) {
            // 如果有默认值，取默认值
            locationIndexLv2 = jobIntent.locationIndex + "";
            locationIndexLv2Name = jobIntent.locationName;
        } else {
            // 如果无默认值，取GPS定位后的值，作为默认值
            if (LocationService.instance != null) {
                locationIndexLv2Name = LocationService.instance.city;
                locationIndexLv2 = BaseDataManager.getInstance().getCityCode(locationIndexLv2Name);
                isSuggestLocation = true;
            } else {
                locationIndexLv2Name = jobIntent.locationName;
                locationIndexLv2 = jobIntent.locationIndex + "";
            }
        }

        if (isSuggestLocation) {
            // The analytics event fires only when the city came from GPS.
            AnalyticsTracker.create().setAction("exp-city-suggest").put("p", locationIndexLv2 + "").save();
        }

        // If the name or code is empty, for example a GPS city whose lookup gives an empty code,
        // the row stays blank and locationIndex keeps its old value. checkInput later tests that
        // value.
        if (!LText.empty(locationIndexLv2Name) && !LText.empty(locationIndexLv2)) {
            cityItem.setContent(locationIndexLv2Name);
            jobIntent.locationIndex = LText.getInt(locationIndexLv2);
            jobIntent.locationName = locationIndexLv2Name;
        }
        jobIntent.locationIndexLv3 = LText.getInt(locationIndexLv3);
    }

    private void refreshPositionName() {
        // An empty name leaves the row's existing content in place.
        if (!LText.empty(jobIntent.positionClassName)) {
            positionItem.setContent(jobIntent.positionClassName);
        }
    }

    private void initViews() {
        AppTitleView titleBar = findViewById(R.id.appTitleView);
        titleBar.setTitle("管理求职意向");
        // The title-bar action and btn_save both lead to saveJobIntent.
        titleBar.setActionButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveJobIntent();
            }
        });
        titleBar.setBackClickListener();

        salaryItem = findViewById(R.id.position_salary);
        statusItem = findViewById(R.id.cl_expect_status);
        positionItem = findViewById(R.id.position_name);
        cityItem = findViewById(R.id.work_city);

        salaryItem.setOnClickListener(this);
        positionItem.setOnClickListener(this);
        cityItem.setOnClickListener(this);
        findViewById(R.id.mCancel).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        statusItem.setOnClickListener(this);

        directionItem = findViewById(R.id.iv_work_direction);
        directionItem.setOnClickListener(this);
        // The direction row starts hidden. After each position pick, onActivityResult passes it to
        // BlueCollarJobChecker.checkVisibility.
        directionItem.setVisibility(View.GONE);
        directionItem.setTitleDrawableLeft(R.mipmap.ic_job_intent_title);
        directionItem.setHint("补充详细的期望工作方向（选填）");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.work_city) {
            CitySelectActivity.startForResult(this);
        } else if (id == R.id.position_salary) {
            showSalaryPicker();
        } else if (id == R.id.iv_work_direction) {
            // Passes request code 99, which matches the branch in onActivityResult that stores the
            // chosen directions.
            WorkDirectActivity.start(this, jobIntent.jobIntentId,
                    String.valueOf(this.jobIntent.positionClassIndex), this.jobIntent.directionList,
                    99, false);
            AnalyticsTracker.create().setAction("exp-direction-click").save();

        } else if (id == R.id.position_name) {
            ThreeLevelPositionPickActivity.start(this, true,1);
        } else if (id == R.id.cl_expect_status) {
            showStatusPicker();
        } else if (id == R.id.mCancel) {
            cancelEdit();
        } else if (id == R.id.btn_save) {
            saveJobIntent();
        }
    }

    /**
     * 修改毕业状态
     */
    private void cancelEdit() {
        // Passes 0 and the experience id given to start. The page finishes only when
        // GraduateUpdater invokes the goHome callback.
        new GraduateUpdater(this).updateGraduate(0, getIntent().getLongExtra(AppConstants.DATA_LONG, 0), () -> goHome());
    }

    private void goHome() {
        ActivityUtils.finishActivity(this);
    }

    /**
     * 求职状态选择
     */
    private void showStatusPicker() {
        SingleTextWheelDialog dialog = new SingleTextWheelDialog(this, 0);
        dialog.setOnSingleWheelItemSelectedListener((bean, position) -> {
            onStatusSelected(bean, position);
        });

        // The list comes from getSchoolJobTypes. The chosen item's code, cast to int, is sent as
        // applyStatus.
        List<LevelBean> workStatusList = BaseDataManager.getInstance().getSchoolJobTypes();
        dialog.setItems(workStatusList);
        dialog.setTitle("求职状态");
        // No item is preselected, so the wheel opens without showing the current status.
        dialog.setSelectedLevel(null);
        dialog.show();
    }

    private void onStatusSelected(LevelBean bean, int position) {
        int workStatus = (int) bean.code;
        saveWorkStatus(workStatus);
    }

    /**
     * Sends applyStatus plus entrance 0 through GeekUpdateBaseInfoRequest. Only the child-thread
     * step and onSuccess change state.
     */
    private void saveWorkStatus(final int workStatus) {
        Map<String, String> params = new HashMap<>();
        params.put("applyStatus", String.valueOf(workStatus));
        params.put("entrance", String.valueOf(0));
        GeekUpdateBaseInfoRequest request = new GeekUpdateBaseInfoRequest(new ApiRequestCallback<UserUpdateBaseInfoResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存求职状态，请稍候");
            }

            @Override
            public void handleInChildThread(RequestExtras<UserUpdateBaseInfoResponse> info) {
                super.handleInChildThread(info);

                // Writes into the user copy and persists it. A later saveJobIntent sends this
                // value as applyStatus.
                user.geekInfo.currentWorkStatus = workStatus;
                UserManager.saveLoginUser(user);
            }

            @Override
            public void onSuccess(RequestExtras<UserUpdateBaseInfoResponse> info) {
                statusItem.setContent(JobStatusHelper.getApplyStatusText(workStatus, 3));

                // Tells receivers registered for this action that the geek's expectation list has
                // changed.
                Intent intent = new Intent(AppConstants.RECEIVER_GEEK_EXPECT_LIST_CHANGED_ACTION);
                BroadcastUtils.sendBroadcast(getBaseContext(), intent);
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
        // Replaces extra_map outright, unlike saveJobIntent, which adds to it with putAll.
        request.extra_map = params;
        HttpLauncher.execute(request);
    }

    /**
     * 显示薪资的选择
     */
    private void showSalaryPicker() {
        // The wheel opens at the stored range. If the salary row is still empty, it opens at 10 to
        // 11 instead, in thousands per month going by the dialog title.
        int selectedMinSalary = jobIntent.lowSalary;
        int selectedMaxSalary = jobIntent.highSalary;
        if (salaryItem.getContent().length() == 0) {
            selectedMinSalary = 10;
            selectedMaxSalary = 11;
        }
        SalaryWheelView salaryDialog = new SalaryWheelView(this);
        salaryDialog.setNegotiable(true, "面议");
        salaryDialog.setOnSalarySelectedListener((min, max) -> {
            onSalarySelected(min, max);
        });

        salaryDialog.setSelectedSalary(selectedMinSalary, selectedMaxSalary);
        salaryDialog.show("薪资要求(月薪,单位:千元)");
    }

    private void onSalarySelected(int min, int max) {
        // Ignores negative values. If either end is 0 the row shows the negotiable label, yet both
        // numbers are still stored: (0,0) stores 0 and 0, while (8,12) is formatted through
        // string_job_salary.
        if (min >= 0 && max >= 0) {
            String salaryText = "面议";
            if (min != 0 && max != 0) {
                salaryText = getString(R.string.string_job_salary, min, max);
            }

            // 更新UI
            salaryItem.setContent(salaryText);
            // 更新数据
            jobIntent.lowSalary = min;
            jobIntent.highSalary = max;
            // Logs a geek-reg-exp event with p=5 after each accepted salary.
            AnalyticsTracker.create().setAction("geek-reg-exp")
                    .put("p", "5")
                    .send();
        }
    }

    /**
     * 验证
     */
    private boolean checkInput(boolean show) {
        // 验证期望职位、期望工作城市、期望薪资是否选择了
        if (LText.empty(jobIntent.positionClassName)) {
            // Checks run in a fixed order (position, salary, city) and stop at the first failure,
            // so only one error tip shows. The only caller passes show=true.
            if (show) {
                ErrorTipUtils.showError(positionItem, "请选择期望职位");
            }
            return false;
        }

        // Salary is required only while its row is visible, and the check reads the row's text
        // rather than lowSalary or highSalary.
        if (salaryItem.getVisibility() == View.VISIBLE &&
                LText.empty(salaryItem.getContent())) {
            if (show) {
                ErrorTipUtils.showError(salaryItem, "请选择期望薪资");
            }
            return false;
        }

        // Only -1 counts as "no city"; any other value passes.
        if (jobIntent.locationIndex == -1) {
            if (show) {
                ErrorTipUtils.showError(cityItem, "请选择工作城市");
            }
            return false;
        }
        return true;
    }

    private String joinDirections() {
        return StringUtils2.join(",", jobIntent.directionList);
    }

    /**
     * Validates the form, builds the form parameters, sends GeekUpdateExpectPositionRequest,
     * caches the reply off the main thread and finishes the page on success.
     */
    private void saveJobIntent() {
        if (!checkInput(true))
            return;

        Map<String, String> params = new HashMap<>();
        params.put("expectId", jobIntent.jobIntentId + "");
        params.put("position", jobIntent.positionClassIndex + "");
        params.put("industryCodes", jobIntent.industryCodes + "");
        params.put("location", jobIntent.locationIndex + "");
        params.put("locationLv3", jobIntent.locationIndexLv3 + "");
        params.put("lowSalary", jobIntent.lowSalary + "");
        params.put("highSalary", jobIntent.highSalary + "");
        // Taken from the user copy, so a status saved earlier on this page is included.
        params.put("applyStatus", user.geekInfo.currentWorkStatus + "");

        params.put("freshGraduate", String.valueOf(3));

        params.put("directions", joinDirections()); // ","分隔
        // Null unless the position picker's result carried an NLP suggestion. HashMap accepts the
        // null value.
        params.put("suggestPosition", jobIntent.nlpSuggestPosition);

        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog("正在保存求职意向，请稍候");
            }

            @Override
            public void handleInChildThread(RequestExtras<GeekUpdateExpectPositionResponse> info) {
                super.handleInChildThread(info);
                // Runs off the main thread. Each early return skips caching, but onSuccess still
                // finishes the page.
                GeekUpdateExpectPositionResponse response = info.value;
                if (response == null) return;

                // 更新内存中的UserBean
                JobIntentBean newBean = null;
                // A bean is built only when the reply carries expectInfo.
                if (response != null && response.expectInfo != null) {
                    newBean = new JobIntentBean();
                    newBean.parseFromServer(response.expectInfo);
                }
                if (newBean == null) {
                    return;
                }
                GeekInfoBean geek = user.geekInfo;
                if (geek == null) {
                    return;
                }

                // The share URL is always overwritten. The share text is parsed from a JSON string
                // with Gson, and a null parse keeps the old shareText.
                geek.wapShareUrl = response.shareUrl;
                ServerShareTextBean serverShareTextBean = GsonUtils.getGson().fromJson(response.shareText, ServerShareTextBean.class);
                if (serverShareTextBean != null) {
                    ShareTextBean shareTextBean = new ShareTextBean();
                    shareTextBean.parse(serverShareTextBean);
                    geek.shareText = shareTextBean;
                }

                // When the intern list exists it is cut down to just the new bean. When it is
                // null, saveLoginUser is skipped, so the share fields set above are not persisted
                // either.
                List<JobIntentBean> list = geek.internJobIntentList;
                if (list != null) {
                    // 清空老的意向
                    JobIntentManager.removeJobIntent(newBean.jobIntentId);
                    list.clear();
                    list.add(newBean);
                    UserManager.saveLoginUser(user);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateExpectPositionResponse> info) {
                ActivityUtils.finishActivity(F3JobIntentCreateActivity4.this);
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
        // Adds to whatever extra_map already holds.
        request.extra_map.putAll(params);
        HttpLauncher.execute(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results without data, change nothing.
        if (data != null && resultCode == RESULT_OK) { // 结果

            // Branch for the position picker. Besides the position, nlpSuggestPosition is
            // overwritten on every OK result here, so a result without the NLP extra resets it to
            // null.
            if (requestCode == 1) {// 期望职位，第二级
                LevelBean bean = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                if (bean != null) {
                    String expectName = bean.name;
                    // The second-level code is cast to int and becomes the position index sent on
                    // save.
                    int positionClassIndex = (int) bean.code;
                    jobIntent.positionClassName = expectName;
                    jobIntent.positionClassIndex = positionClassIndex;
                    positionItem.setContent(expectName);
                    // Re-evaluates the direction row for each newly picked position code.
                    new BlueCollarJobChecker().checkVisibility(
                            directionItem, jobIntent, (int) bean.code);
                }
                //从级联联想选择职位过来，携带NLP识别结果
                jobIntent.nlpSuggestPosition = data.getStringExtra("com.mitera.bradelia.SELECTED_NLP_SUGGEST_POSITION");
            } else if (requestCode == 99) {
                // 工作方向
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("com.mitera.bradelia.SELECTED_RESULT");
                // A null list keeps the earlier directions. The analytics event below is still
                // sent.
                if (list != null) {
                    jobIntent.directionList = list;
                    directionItem.setContent(StringUtils2.join(" · ", list));
                }
                AnalyticsTracker.create().setAction("geek-reg-exp")
                        .put("p", "7")
                        .put("p2", String.valueOf(jobIntent.positionClassIndex))
                        .put("p7", "0")
                        .put("p9", LList.getCount(list) + "")
                        .send();

                data.getStringExtra("selected_params_string");

            } else if (requestCode == 10001) {
                // 期望工作城市
                LevelBean lv2 = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                // The city code becomes locationIndex, and the first sub-level, if any, becomes
                // Lv3. With no sub-levels, Lv3 keeps its previous value.
                if (lv2 != null) {
                    jobIntent.locationIndex = LText.getInt(lv2.code);
                    jobIntent.locationName = lv2.name;
                    cityItem.setContent(lv2.name);
                    LevelBean lv3 = LList.getElement(lv2.subLevelModeList, 0);
                    if (lv3 != null) {
                        jobIntent.locationIndexLv3 = LText.getInt(lv3.code);
                    }
                }
            }
        }
    }

    // 禁用系统返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The system back key is consumed, so it never closes this page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
