/*
 * Collects a job seeker's job expectation (position, full-time or part-time type, industries,
 * city, salary, optional work directions) on one form and submits it to the server. The launchers
 * put options into the Intent, onCreate reads them, wires the item views, fills them from the
 * entity or the cached location, and can open the position picker at once. Each picker returns
 * through onActivityResult, which writes into the shared jobIntent, updates the matching view and
 * sends analytics. save validates, builds a parameter map from jobIntent and selectedPositions,
 * sends the update request and merges the returned expectation into the logged-in user's cached
 * list.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickForMultiExpectActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.WorkDirectActivity2;
import com.mitera.bradelia.module.my.activity.geek.industrychooser.MultiIndustryChooserWithRecommendActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.BlueCollarJobChecker;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module.register.geek.ab.NavigatorController;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.LevelUtils;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.JobIntentSearchMatchView;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleClickListener;
import com.mitera.bradelia.views.wheelview.SalaryWheelView;
import com.mitera.bradelia.views.wheelview.SingleLevelWheelDialog;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.base.ApiRequestCallback;

public class F3JobIntentCreateActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Working copy of the expectation that every picker result writes into and that save reads;
     * readIntentExtras replaces it with the passed entity or a fresh bean.
     */
    private JobIntentBean jobIntent = new JobIntentBean();
    /**
     * Count returned by the industry chooser; save sends it as recommendSelectedCount only when
     * industry codes are set.
     */
    private int recommendCount;
    private int fromSource;
    private int sourceType;
    /**
     * True when an entity was passed in or any picker returned RESULT_OK; confirmExit then asks
     * before leaving.
     */
    private boolean isEditMode;
    private UserBean user;
    /**
     * Position id returned by the full-time picker; while above zero, save sends it as
     * customPositionId and trackPositionPick reports source "3". Switching the position type
     * resets it to 0.
     */
    private long reportedPositionId;

    private ItemView positionView;
    private ItemView positionTypeView;
    private ItemView workDirectionView;
    private ItemView industryView;
    private ItemView workCityView;
    private ItemView salaryView;

    /**
     * Multiple positions chosen in the full-time picker; passed back to the pickers as the
     * preselection and used by save for customPositionId and suggestPosition.
     */
    private final ArrayList<LevelBean> selectedPositions = new ArrayList<>();

    /**
     * Static flag, true from onCreate until onDestroy, readable from other classes without an
     * instance.
     */
    public static boolean isRunning;

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Opens a blank form. Every launcher puts fromSource under DATA_INT and true under
     * DATA_BOOLEAN.
     */
    public static void start(Activity context, int fromSource) {
        Intent intent = new Intent(context, F3JobIntentCreateActivity.class);
        intent.putExtra(AppConstants.DATA_INT, fromSource);
        intent.putExtra(AppConstants.DATA_BOOLEAN, true);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Opens the form with an existing expectation, which readIntentExtras reads as the entity and
     * which puts the screen into edit mode.
     */
    public static void startWithJobIntent(Activity context, int fromSource, JobIntentBean jobIntentBean) {
        Intent intent = new Intent(context, F3JobIntentCreateActivity.class);
        intent.putExtra(AppConstants.DATA_INT, fromSource);
        intent.putExtra(AppConstants.DATA_BOOLEAN, true);
        intent.putExtra(AppConstants.DATA_ENTITY, jobIntentBean);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Same as startWithJobIntent but started for a result with request code 1000; save sets
     * RESULT_OK before finishing.
     */
    public static void startForResultWithJobIntent(Activity context, int fromSource, JobIntentBean jobIntentBean) {
        Intent intent = new Intent(context, F3JobIntentCreateActivity.class);
        intent.putExtra(AppConstants.DATA_INT, fromSource);
        intent.putExtra(AppConstants.DATA_BOOLEAN, true);
        intent.putExtra(AppConstants.DATA_ENTITY, jobIntentBean);
        ActivityUtils.startActivityForResult(context, intent, 1000);
    }

    /**
     * Started for result 1000; when isShowJobIntent is true, openPositionPicker launches the
     * position picker as soon as the form is created.
     */
    public static void startShowingJobIntent(Activity context, int fromSource, int sourceType, boolean isShowJobIntent) {
        Intent intent = new Intent(context, F3JobIntentCreateActivity.class);
        intent.putExtra(AppConstants.DATA_INT, fromSource);
        intent.putExtra(AppConstants.DATA_BOOLEAN, true);
        intent.putExtra("FROM", sourceType);
        intent.putExtra("BUNDLE_SHOW_JOB_INTENT", isShowJobIntent);
        ActivityUtils.startActivityForResult(context, intent, 1000);
    }

    /**
     * Puts the from value under "FROM", which readIntentExtras stores in fromSource and save maps
     * to the entrance parameter.
     */
    public static void startWithFrom(Activity context, int fromSource, int from) {
        Intent intent = new Intent(context, F3JobIntentCreateActivity.class);
        intent.putExtra(AppConstants.DATA_INT, fromSource);
        intent.putExtra("FROM", from);
        intent.putExtra(AppConstants.DATA_BOOLEAN, true);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Views must be bound before fillViews and the picker launch, since both write into them and
     * the picker result lands in onActivityResult against these views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_intent2);
        isRunning = true;
        readIntentExtras();
        initViews();
        fillViews();
        openPositionPicker();
    }

    /**
     * 按需直接打开职位选择页面
     */
    private void openPositionPicker() {
        // Uses the multi-expect picker only when the selector style is 1 and the user is not in
        // multi-position mode; either picker returns with request code 100.
        if (getIntent().getBooleanExtra("BUNDLE_SHOW_JOB_INTENT", false)) {
            if (NavigatorController.getPositionSelectorStyle() == 1 && !UserManager.isMultiPositionMode()) {
                ThreeLevelPositionPickForMultiExpectActivity.launch(
                        this, 100);
            } else {
                ThreeLevelPositionPickActivity.launch(
                        this, UserManager.isMultiPositionMode(), false, 0, null, 100);
            }
        }
    }

    /**
     * Loads the logged-in user, which the save callback later updates, and decides between create
     * and edit mode.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        user = UserManager.getLoginUser();

        // fromSource comes from the "FROM" extra with 0 as default; SOURCE_TYPE defaults to 0 as
        // well.
        fromSource = intent.getIntExtra("FROM", 0);
        sourceType = intent.getIntExtra("SOURCE_TYPE", 0);
        // A present entity means editing, so isEditMode is set; otherwise a new empty bean is
        // used.
        jobIntent = (JobIntentBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);
        if (jobIntent == null) {
            jobIntent = new JobIntentBean();
        } else {
            isEditMode = true;
        }
    }

    private void initViews() {
        MTextView topTipTv = findViewById(R.id.title_tip_tv);
        topTipTv.setText("添加求职期望");
        positionView = findViewById(R.id.iv_position);
        positionTypeView = findViewById(R.id.iv_position_type);

        workDirectionView = findViewById(R.id.iv_work_direction);
        workDirectionView.setOnClickListener(this);
        // The work direction item stays hidden until a position pick lets BlueCollarJobChecker
        // decide whether it shows.
        workDirectionView.setVisibility(View.GONE);
        workDirectionView.setTitleDrawableLeft(R.mipmap.ic_job_intent_title);
        workDirectionView.setHint("补充详细的期望工作方向（选填）");

        positionView.setOnClickListener(this);

        // Type code 0 is full-time and code 1 part-time; the view's tag holds the chosen
        // LevelBean, and getSelectedPositionLevel, isPartTimePosition and the position click read
        // the type from that tag.
        final LevelBean allLevel = new LevelBean(0, "全职");
        positionTypeView.setContent(allLevel.name);
        positionTypeView.setTag(allLevel);
        positionTypeView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                List<LevelBean> list = new ArrayList<>();
                list.add(allLevel);
                list.add(new LevelBean(1, "兼职"));
                SingleLevelWheelDialog positionSelectedDialog = new SingleLevelWheelDialog(F3JobIntentCreateActivity.this);
                positionSelectedDialog.setOnLevelSelectedListener(new SingleLevelWheelDialog.OnLevelSelectedListener() {
                    @Override
                    public void onLevelSelected(LevelBean selectedItem) {
                        // Choosing a different type clears the position name, index, code string,
                        // selected list and reported id, so a position picked under one type is
                        // not saved under the other.
                        if (!selectedItem.name.equals(positionTypeView.getContent())) {
                            positionView.setContent("");
                            jobIntent.positionClassName = "";
                            jobIntent.positionClassIndex = 0;
                            jobIntent.positionClassIndexString = null;
                            selectedPositions.clear();
                            reportedPositionId = 0;
                        }
                        positionTypeView.setContent(selectedItem.name);
                        positionTypeView.setTag(selectedItem);
                        if (selectedItem.code == 1) {//兼职未指定薪资
                            salaryView.setVisibility(View.GONE);
                        } else {
                            salaryView.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // The wheel opens on the current type's code, falling back to 0 when the tag holds
                // no LevelBean.
                LevelBean selectedPosition = getSelectedPositionLevel();
                positionSelectedDialog.show(selectedPosition != null ? (int) selectedPosition.code : 0, list);
            }
        });

        industryView = findViewById(R.id.iv_industry);
        industryView.setOnClickListener(this);

        workCityView = findViewById(R.id.iv_work_city);
        workCityView.setOnClickListener(this);

        salaryView = findViewById(R.id.iv_salary);
        salaryView.setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);

        AppTitleView title = findViewById(R.id.title);
        title.showBackButton();
        title.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
    }

    /**
     * In edit mode a dialog asks before finishing; a fresh form with no picker results closes at
     * once.
     */
    private void confirmExit() {
        if (isEditMode) {
            new DialogUtils.DialogBuilder(this).setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc(R.string.string_dialog_delete_tip)
                    .setNegativeAction(R.string.string_dialog_cancel)
                    .setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.finishActivity((Context) F3JobIntentCreateActivity.this);
                        }
                    }).build().show();
        } else {
            ActivityUtils.finishActivity((Context) this);
        }
    }

    /**
     * Renders jobIntent into the views; salary is hidden in multi-position mode, which also drops
     * it from validateInput.
     */
    protected void fillViews() {
        if (!TextUtils.isEmpty(jobIntent.positionClassName))
            positionView.setContent(jobIntent.positionClassName);

        // For example 3 industries show "3个标签", while none show "不限".
        int count = LList.getCount(jobIntent.industryList);
        String industry = (count == 0) ? "不限" : (count + "个标签");
        industryView.setContent(industry);

        if (isMultiPositionMode()) {
            salaryView.setVisibility(View.GONE);
        } else {
            salaryView.setVisibility(View.VISIBLE);
            salaryView.setVisibility(isMultiPositionMode() ? View.GONE : View.VISIBLE);
            // The salary text is shown only when both bounds are non-zero; otherwise the item
            // stays empty, which validateInput reports when it is visible.
            if (jobIntent.lowSalary != 0 && jobIntent.highSalary != 0) {
                salaryView.setContent(getString(R.string.string_job_salary, jobIntent.lowSalary, jobIntent.highSalary));
            } else {
                salaryView.setContent("");
            }
        }

        // With no city in the entity, the cached location or a fresh location request fills it.
        if (TextUtils.isEmpty(jobIntent.locationName)) {
            fillLocationFromCache();
        } else {
            workCityView.setContent(jobIntent.locationName);
        }
    }

    //读取已定位的城市，没有则重新定位
    private void fillLocationFromCache() {
        // With no cached location, a fresh request is made; with a cached city whose code cannot
        // be resolved, the city is left empty for the user to pick.
        if (LocationService.lastLocation == null) {
            requestLocation();
        } else {
            String localCity = LocationService.lastLocation.city;
            String cityCode = BaseDataManager.getInstance().getCityCode(localCity);
            // Both the city name and its code must be non-empty before the city is written into
            // the view and jobIntent.
            if (!LText.empty(localCity) && !LText.empty(cityCode)) {
                workCityView.setContent(localCity);
                jobIntent.locationIndex = LText.getInt(cityCode);
                jobIntent.locationName = localCity;
            }
        }
    }

    //重新定位
    private void requestLocation() {
        // On success the located city name and code go into the view and jobIntent; on failure
        // only a toast is shown and the city stays empty.
        LocationService locationService = new LocationService(this);
        locationService.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean isSuccess, final LocationService.LocationBean location) {
                dismissProgressDialog();
                if (isSuccess) {
                    long locationCode = LText.getLong(location.localCityCode);
                    String locationName = location.city;
                    workCityView.setContent(locationName);
                    jobIntent.locationIndex = LText.getInt(locationCode);
                    jobIntent.locationName = locationName;
                } else {
                    T.ss("定位失败");
                }
            }
        });
        locationService.start();
    }


    /**
     * Sends the position pick event; p2 carries the multi-position code string when present, else
     * the single index, and p11 carries the position name only for NLP recommendations.
     */
    private void trackPositionExpect(String pos, String matchInput, boolean isRec) {
        AnalyticsTracker.create()
                .setAction("geek-reg-exp")
                .put("p", "2")
                .put("p2", String.valueOf(LText.empty(jobIntent.positionClassIndexString)
                        ? jobIntent.positionClassIndex
                        : jobIntent.positionClassIndexString))
                .put("p4", pos)
                .put("p5", matchInput)
                .put("p11", isRec ? jobIntent.positionClassName : "")
                .put("p14", UserManager.isMultiPositionMode() ? "1" : "0")
                .send();
    }

    /**
     * Dispatches picker results by request code: 101 industries, 10001 city, 100 position, 99 work
     * direction.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave jobIntent and the views untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any accepted result marks the form as changed, so leaving now asks for confirmation.
        isEditMode = true;
        switch (requestCode) {
            case 101:
                // Industry codes are joined with commas; for codes 3 and 7 the builder holds
                // "3,7," and the trim leaves "3,7".
                List<LevelBean> industries = (List<LevelBean>) data.getSerializableExtra(MultiIndustryChooserWithRecommendActivity.EXTRA_SELECTED_INDUSTRIES);
                recommendCount = data.getIntExtra(MultiIndustryChooserWithRecommendActivity.EXTRA_RECOMMEND_COUNT, 0);
                if (industries != null && industries.size() > 0) {
                    StringBuilder codeString = new StringBuilder();
                    for (LevelBean industry : industries) {
                        codeString.append(industry.code);
                        codeString.append(",");
                    }
                    if (codeString.length() > 0)
                        codeString = new StringBuilder(codeString.substring(0, codeString.length() - 1));

                    jobIntent.industryCodes = codeString.toString();
                    jobIntent.industryList = industries;
                    industryView.setContent(industries.size() + "个标签");

                    AnalyticsTracker.create()
                            .setAction("geek-reg-exp")
                            .put("p", "3")
                            .send();
                } else {
                    industryView.setContent("不限");
                    jobIntent.industryCodes = "";
                    // An empty or missing selection resets the industries to "不限" with empty
                    // codes, which save sends as recommendSelectedCount "-1".
                    jobIntent.industryList.clear();
                }
                break;
            case 10001:
                // A missing area shows an error and returns without touching the city fields.
                LevelBean selectedArea = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (selectedArea == null) {
                    T.ss("数据错误");
                    return;
                }
                jobIntent.locationIndex = LText.getInt(selectedArea.code);
                jobIntent.locationName = selectedArea.name;
                workCityView.setContent(selectedArea.name);

                // 城区
                LevelBean areaLv3 = LList.getElement(selectedArea.subLevelModeList, 0);
                // The district index is set only when the area carries a sub-level; otherwise the
                // previous locationIndexLv3 is kept.
                if (areaLv3 != null) {
                    jobIntent.locationIndexLv3 = LText.getInt(areaLv3.code);
                }

                AnalyticsTracker.create()
                        .setAction("geek-reg-exp")
                        .put("p", "4")
                        .put("p3", String.valueOf(selectedArea.code))
                        .put("p14", UserManager.isMultiPositionMode() ? "1" : "0")
                        .send();
                break;
            case 100:
                // Multi-position mode and part-time both read a second-level item; only
                // multi-position mode also tracks the pick and checks the work direction item.
                if (isMultiPositionMode()) {
                    LevelBean secondItem = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                    if (secondItem != null) {
                        setPositionClass(secondItem);
                        boolean fromNLP = data.getBooleanExtra(ThreeLevelPositionPickForMultiExpectActivity.EXTRA_IS_NLP_RECOMMEND, false);
                        String matchKey = data.getStringExtra(ThreeLevelPositionPickForMultiExpectActivity.EXTRA_MATCH_INPUT);
                        trackPositionPick(fromNLP, matchKey);
                        new BlueCollarJobChecker().checkVisibility(workDirectionView, jobIntent, (int) secondItem.code);
                    }
                } else if (isPartTimePosition()) {
                    // Part-time picks only set the name and index, with no tracking and no work
                    // direction check.
                    LevelBean secondItem = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                    if (secondItem != null) {
                        setPositionClass(secondItem);
                    }
                } else {
                    // Full-time picks read the reported id, a single third-level item, a
                    // multi-item list and the NLP data.
                    reportedPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0);
                    LevelBean thirdItem = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                    ArrayList<LevelBean> thirdItems = (ArrayList<LevelBean>) data.getSerializableExtra("com.mitera.bradelia.SELECTED_MULTI_POSITION_ITEM");
                    boolean isNlpRecommend = data.getBooleanExtra(ThreeLevelPositionPickForMultiExpectActivity.EXTRA_IS_NLP_RECOMMEND, false);
                    String matchInput = data.getStringExtra(ThreeLevelPositionPickForMultiExpectActivity.EXTRA_MATCH_INPUT);
                    // The earlier selection is cleared first, so if the picker returns neither
                    // items nor a single item, the position stays empty and validateInput rejects
                    // saving.
                    selectedPositions.clear();

                    //清空数据，重新选择
                    jobIntent.positionClassName = null;
                    jobIntent.positionClassIndex = 0;
                    jobIntent.positionClassIndexString = null;

                    // A multi-item list takes precedence over a single item and fills
                    // positionClassIndexString, which save then prefers over positionClassIndex.
                    if (thirdItems != null && thirdItems.size() > 0) {
                        setPositionClasses(thirdItems);

                        BlueCollarJobChecker checker = new BlueCollarJobChecker();
                        checker.checkVisibility(workDirectionView, jobIntent, jobIntent.positionClassIndexString, 1);
                    } else if (thirdItem != null) {
                        setPositionClass(thirdItem);
                        new BlueCollarJobChecker().checkVisibility(workDirectionView, jobIntent, (int) thirdItem.code);
                    }
                    trackPositionPick(isNlpRecommend, matchInput);
                }
                // Stored for every position branch, even when the extra is absent; save falls back
                // to selectedPositions codes when it is empty.
                jobIntent.nlpSuggestPosition = data.getStringExtra("com.mitera.bradelia.SELECTED_NLP_SUGGEST_POSITION");
                break;
            case 99:
                // The chosen directions are shown joined with " · ", for example "A · B".
                ArrayList<LevelBean> directionList = (ArrayList<LevelBean>) data.getSerializableExtra("com.mitera.bradelia.SELECTED_RESULT");
                if (directionList != null) {
                    jobIntent.directionList = directionList;
                    workDirectionView.setContent(StringUtils2.join(" · ", directionList));
                }
                AnalyticsTracker
                        .create()
                        .setAction("geek-reg-exp")
                        .put("p", "7")
                        .put("p2", String.valueOf(jobIntent.positionClassIndex))
                        .put("p7", "0")
                        .put("p9", LList.getCount(directionList) + "")
                        .send();
                // directionParams is only overwritten with a non-empty value, so an empty result
                // keeps the previous parameters, which save sends as "directions".
                String directionParams = data.getStringExtra("selected_params_string");
                if (!TextUtils.isEmpty(directionParams)) {
                    jobIntent.directionParams = directionParams;
                }
        }
    }

    // 根据职位的选择来源确定埋点类型
    private void trackPositionPick(boolean nlpRecommend, String matchInput) {
        // Checks sources in a fixed order: a reported id ("3") wins over the live multi-expect
        // picker ("4"), then a search match ("5"), then NLP ("2") or manual ("7").
        String posSource;
        if (reportedPositionId > 0) {
            posSource = "3";
        } else if (ThreeLevelPositionPickForMultiExpectActivity.isAlive) {
            posSource = "4";
            ThreeLevelPositionPickForMultiExpectActivity.isAlive = false;
        } else {
            if (JobIntentSearchMatchView.isSearchMatched) {
                posSource = "5";
            } else {
                posSource = nlpRecommend ? "2" : "7";
            }
        }
        trackPositionExpect(posSource, matchInput, nlpRecommend);
    }

    /**
     * Writes a single position into the name and index; the code string and selectedPositions are
     * left as they are.
     */
    private void setPositionClass(LevelBean selectedItem) {
        String name = selectedItem.name;
        int selectedIndex = (int) selectedItem.code;
        jobIntent.positionClassName = name;
        jobIntent.positionClassIndex = selectedIndex;
        positionView.setContent(name);
    }

    /**
     * Replaces the selection list and derives the joined names and the code string from it through
     * LevelUtils.
     */
    private void setPositionClasses(ArrayList<LevelBean> data) {
        selectedPositions.clear();
        selectedPositions.addAll(data);
        jobIntent.positionClassName = LevelUtils.getNames(selectedPositions);
        jobIntent.positionClassIndexString = LevelUtils.getCodeString(selectedPositions);
        positionView.setContent(jobIntent.positionClassName);
    }

    private boolean isMultiPositionMode() {
        return UserManager.isMultiPositionMode();
    }

    /**
     * Stops on the first failed check in validateInput; otherwise sends every field of jobIntent
     * as strings in request.extra_map.
     */
    public void save(View view) {
        if (!validateInput())
            return;

        AnalyticsTracker.create().setAction("geek-reg-exp")
                .put("p", "1")
                .send();

        Map<String, String> params = new HashMap<>();
        // Sends jobIntentId as expectId; for a new form that is whatever the fresh JobIntentBean
        // holds.
        params.put("expectId", String.valueOf(jobIntent.jobIntentId));

        // The position parameter is left out entirely when there is neither a code string nor an
        // index above zero.
        if (!LText.empty(jobIntent.positionClassIndexString)) {
            //存在多个职位时 按职位取
            params.put("position", jobIntent.positionClassIndexString);
        } else if (jobIntent.positionClassIndex > 0) {
            //单个职位
            params.put("position", String.valueOf(jobIntent.positionClassIndex));
        }
        params.put("industryCodes", jobIntent.industryCodes); //多个以,分隔
        params.put("location", String.valueOf(jobIntent.locationIndex));
        params.put("locationLv3", String.valueOf(jobIntent.locationIndexLv3));
        params.put("positionType", isPartTimePosition() ? "1" : "0"); //职位类别 全职或兼职
        params.put("lowSalary", String.valueOf(jobIntent.lowSalary));
        params.put("highSalary", String.valueOf(jobIntent.highSalary));
        // A reportedPositionId of 0 becomes "0" and is then replaced with the codes that
        // LevelUtils takes from selectedPositions.
        String customPositionId = String.valueOf(reportedPositionId);
        if ("0".equals(customPositionId)) {
            customPositionId = LevelUtils.getCodes(selectedPositions, 1);
        }
        params.put("customPositionId", customPositionId);
        // markType comes from an Intent extra that none of the launchers above set, so it defaults
        // to 1 unless the caller adds it.
        params.put("markType", String.valueOf(getIntent().getIntExtra("com.mitera.bradelia.MARK_TYPE_RESOURCE", 1)));
        // fromSource 3 is sent as entrance 5; any other value, for example 2, goes out unchanged.
        params.put("entrance", String.valueOf(fromSource == 3 ? 5 : fromSource));
        params.put("freshGraduate", getFreshGraduate());
        params.put("directions", jobIntent.directionParams);

        // Empty or zero industry codes send "-1"; otherwise the chooser's recommendCount is sent,
        // for example "2".
        params.put("recommendSelectedCount", LText.isEmptyOrZero(jobIntent.industryCodes) ? "-1" : recommendCount + "");
        params.put("suggestPosition", LText.empty(jobIntent.nlpSuggestPosition) ? LevelUtils.getCodes(selectedPositions, 3) : jobIntent.nlpSuggestPosition);

        // onStart shows a progress dialog and onComplete dismisses it; success sets RESULT_OK and
        // finishes, failure shows the server's reason in a toast and keeps the form open.
        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存求职意向，请稍候");
            }

            @Override
            public void handleInChildThread(final RequestExtras<GeekUpdateExpectPositionResponse> response) {
                // A null response value or a response without expectInfo leaves the local cache
                // unchanged.
                GeekUpdateExpectPositionResponse r = response.value;
                if (r != null) {
                    // 上传成功后根据返回内容更新本地缓存
                    JobIntentBean jobIntentBean = null;
                    if (r.expectInfo != null) {
                        jobIntentBean = new JobIntentBean();
                        jobIntentBean.parseFromServer(r.expectInfo);
                    }
                    if (jobIntentBean != null) {
                        GeekInfoBean geekInfo = user.geekInfo;
                        if (geekInfo != null) {
                            geekInfo.wapShareUrl = r.shareUrl;
                            ServerShareTextBean serverShareTextBean = GsonUtils.getGson().fromJson(r.shareText, ServerShareTextBean.class);
                            if (serverShareTextBean != null) {
                                ShareTextBean shareTextBean = new ShareTextBean();
                                shareTextBean.parse(serverShareTextBean);
                                geekInfo.shareText = shareTextBean;
                            }

                            // Only reached when the user has geekInfo; the share URL and share
                            // text are updated first, then the cached list.
                            List<JobIntentBean> jobIntentList = JobIntentManager.getJobIntentList(user);
                            // When the user already has expectations the list is updated; with an
                            // empty list the new one is added directly.
                            if (jobIntentList != null && jobIntentList.size() > 0) {
                                // 更新列表中的求职意向
                                boolean isUpdated = false;

                                int size = jobIntentList.size();
                                for (int i = 0; i < size; i++) {
                                    JobIntentBean bean = jobIntentList.get(i);
                                    if (bean != null && jobIntentBean.jobIntentId == bean.jobIntentId) {
                                        jobIntentList.set(i, jobIntentBean);
                                        isUpdated = true;
                                        break;
                                    }
                                }
                                // If no entry has the returned id, any entry with that id is
                                // removed through the manager before the new one is added.
                                if (!isUpdated) {
                                    // 没找到原先的求职意向
                                    JobIntentManager.removeJobIntent(jobIntentBean.jobIntentId);
                                    JobIntentManager.addJobIntent(user, jobIntentBean);
                                }

                                // 保存本地缓存
                                UserManager.saveLoginUser(user);
                            } else {
                                // With an empty or missing list the returned expectation is added
                                // directly; saveLoginUser is called only in the branch above.
                                JobIntentManager.addJobIntent(user, jobIntentBean);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateExpectPositionResponse> response) {
                setResult(RESULT_OK);
                ActivityUtils.finishActivity((Context) F3JobIntentCreateActivity.this);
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
        request.execute();
    }

    /**
     * Reads the graduate flag of the current login user, returning an empty string when the user
     * or geekInfo is null.
     */
    private String getFreshGraduate() {
        UserBean bean = UserManager.getLoginUser();
        if (bean == null) return "";
        GeekInfoBean infoBean = bean.geekInfo;
        if (infoBean == null) return "";
        return String.valueOf(infoBean.graduate);
    }

    /**
     * Checks position, city and salary in that order, marking the first missing one on its view.
     */
    protected boolean validateInput() {
        if (LText.empty(jobIntent.positionClassName)) {
            ErrorTipUtils.showError(positionView, "请选择期望职位");
            return false;
        }
        // Only -1 counts as no city here; any other index, including 0, passes.
        if (jobIntent.locationIndex == -1) {
            ErrorTipUtils.showError(workCityView, "请选择工作城市");
            return false;
        }
        // Salary is required only while its item is visible, so part-time and multi-position mode
        // skip it.
        if (salaryView.getVisibility() == View.VISIBLE && LText.empty(salaryView.getContent())) {
            ErrorTipUtils.showError(salaryView, "请选择薪资要求");
            return false;
        }
        return true;
    }


    /**
     * Every click starts a picker for the tapped item with its current value as input; save runs
     * the submit path.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_position) {
            LevelBean selectedPositionLevel = getSelectedPositionLevel();
            boolean isPartTimeStatus = selectedPositionLevel != null && selectedPositionLevel.code == 1;
            // The multi-expect picker is used only for full-time when the selector style is 1 and
            // multi-position mode is off; both pickers get selectedPositions as the preselection.
            if (NavigatorController.getPositionSelectorStyle() == 1 && !UserManager.isMultiPositionMode() && !isPartTimeStatus) {//只针对全职生效
                ThreeLevelPositionPickForMultiExpectActivity.launchWithSelection(
                        F3JobIntentCreateActivity.this, false, 0, selectedPositions,
                        100);
            } else {
                ThreeLevelPositionPickActivity.launchWithSelection(
                        F3JobIntentCreateActivity.this,
                        isPartTimeStatus, selectedPositions,
                        100);
            }
        } else if (v.getId() == R.id.iv_industry) {
            // Passes the current industries and the position index; the result comes back under
            // request code 101.
            MultiIndustryChooserWithRecommendActivity.launch(
                    F3JobIntentCreateActivity.this,
                    jobIntent.industryList,
                    jobIntent.positionClassIndex);
        } else if (v.getId() == R.id.iv_work_city) {
            CitySelectActivity.startForResult(F3JobIntentCreateActivity.this);
        } else if (v.getId() == R.id.iv_work_direction) {
            // Uses the multi-position code string when set; otherwise the single index, for
            // example "0" when nothing was picked.
            String key = jobIntent.positionClassIndexString;
            if (LText.empty(key))
                key = String.valueOf(jobIntent.positionClassIndex);

            WorkDirectActivity2.start(
                    F3JobIntentCreateActivity.this,
                    jobIntent.jobIntentId, key,
                    jobIntent.directionList,
                    99, false);

            AnalyticsTracker.create().setAction("exp-direction-click").save();
        } else if (v.getId() == R.id.iv_salary) {
            int low = jobIntent.lowSalary;
            int high = jobIntent.highSalary;
            // An empty salary opens the wheel at 10 to 11, in thousands per month as the dialog
            // title states; otherwise it opens on the saved bounds.
            if (salaryView.getContent().length() == 0) {
                low = 10;
                high = 11;
            }
            SalaryWheelView view = new SalaryWheelView(F3JobIntentCreateActivity.this);
            view.setNegotiable(true, "面议");
            // The wheel reports its choice through setSalary, which also updates jobIntent.
            view.setOnSalarySelectedListener(this::setSalary);
            view.setSelectedSalary(low, high);
            view.show("薪资要求(月薪,单位:千元)");
        } else if (v.getId() == R.id.btn_save) {
            save(v);
        }
    }

    /**
     * Writes the chosen range into the view and jobIntent and tracks the change.
     */
    private void setSalary(int lowSalary, int highSalary) {
        // Negative values are ignored, leaving the previous salary in place.
        if (lowSalary < 0 || highSalary < 0) return;
        String salary;
        // A zero bound shows "面议", the negotiable label passed to the wheel; for example 10 and 15
        // are formatted with string_job_salary instead.
        if (lowSalary == 0 || highSalary == 0) {
            salary = "面议";
        } else {
            salary = getString(R.string.string_job_salary, lowSalary, highSalary);
        }
        salaryView.setContent(salary);
        jobIntent.lowSalary = lowSalary;
        jobIntent.highSalary = highSalary;

        AnalyticsTracker.create()
                .setAction("geek-reg-exp")
                .put("p", "5")
                .send();
    }

    /**
     * Part-time is type code 1 in the position type tag; a missing tag counts as full-time.
     */
    private boolean isPartTimePosition() {
        return getSelectedPositionLevel() != null && getSelectedPositionLevel().code == 1;
    }

    /**
     * Returns null when the tag is unset or not a LevelBean, which callers treat as full-time.
     */
    private LevelBean getSelectedPositionLevel() {
        Object tag = positionTypeView.getTag();
        return tag instanceof LevelBean ? (LevelBean) tag : null;
    }

    /**
     * Clears the static flag after the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }
}
