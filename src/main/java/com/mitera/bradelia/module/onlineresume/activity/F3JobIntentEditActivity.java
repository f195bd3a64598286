/*
 * Edits one job-intent entry: position type, position, industries, work city, salary and work
 * direction, each shown in an ItemView. Tapping a field opens a picker activity, and
 * onActivityResult routes the result by request code (10001, 100, 101, 99) into both the jobIntent
 * bean and the matching view. The position-type row keeps its chosen LevelBean as the view tag,
 * and getPositionType and isPartTime read it back to decide salary visibility, picker style and
 * the saved positionType. Saving sends the bean as a flat parameter map and merges the server's
 * copy into the cached login user on a worker thread. Deleting removes the entry from that cache,
 * and the dataChanged flag decides whether leaving asks for confirmation.
 */
package com.mitera.bradelia.module.onlineresume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.activity.search.CitySelectActivity;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickActivity;
import com.mitera.bradelia.module.common.ThreeLevelPositionPickForMultiExpectActivity;
import com.mitera.bradelia.module.login.entity.GeekInfoBean;
import com.mitera.bradelia.module.login.entity.ShareTextBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.MultiIndustryChooserActivity;
import com.mitera.bradelia.module.my.activity.WorkDirectActivity;
import com.mitera.bradelia.module.my.activity.geek.industrychooser.MultiIndustryChooserWithRecommendActivity;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.BlueCollarJobChecker;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.module.register.geek.ab.NavigatorController;
import com.mitera.bradelia.utils.ErrorTipUtils;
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
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.DeleteJobIntentRequest;
import net.bradelia.api.DeleteJobIntentResponse;
import net.bradelia.api.GeekUpdateExpectPositionRequest;
import net.bradelia.api.GeekUpdateExpectPositionResponse;
import net.bradelia.api.QueryGeekTraitRequest;
import net.bradelia.api.QueryGeekTraitResponse;
import net.bradelia.api.bean.GeekTrait;
import net.bradelia.api.bean.ServerShareTextBean;
import net.bradelia.base.ApiRequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class F3JobIntentEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public static flag, true from onCreate until onDestroy, so other code can test whether an
     * instance of this screen exists.
     */
    public static boolean isAlive;
    private ItemView positionTypeView;
    private ItemView positionView;
    private ItemView positionPrefView;
    private ItemView industryView;
    private ItemView workCityView;
    private ItemView salaryView;
    private ItemView workDirectionView;


    /**
     * Set whenever a picker returns RESULT_OK or a salary is chosen; handleBack reads it to decide
     * between finishing at once and asking first.
     */
    private boolean dataChanged;
    private JobIntentBean jobIntent;
    /**
     * Custom position id from the full-time position picker; sent as customPositionId, and when
     * above zero it makes trackPositionSource report source "3".
     */
    private long reportedPositionId;
    /**
     * Entry-point code passed in the launch intent; sent to delete and save requests and
     * analytics, with 3 remapped to 5 on save.
     */
    private int entrance;
    private int recommendCount;
    /**
     * Opens the editor with entrance 0 through buildIntent, without waiting for a result.
     */
    public static void start(Context context, JobIntentBean jobIntent, int markTypeResource) {
        ActivityUtils.startActivity(context, buildIntent(context, jobIntent, markTypeResource));

    }

    /**
     * Opens the editor for a result under request code 1001, so the caller's onActivityResult
     * learns of a save or delete.
     */
    public static void startForResult(Context context, JobIntentBean jobIntent, int markTypeResource, int entrance) {
        ActivityUtils.startActivityForResult(context, createIntent(context, jobIntent, markTypeResource, entrance, false), 1001);
    }

    /**
     * Same extras as startForResult, but started without a result.
     */
    public static void launch(Context context, JobIntentBean jobIntent, int markTypeResource, int entrance) {
        ActivityUtils.startActivity(context, createIntent(context, jobIntent, markTypeResource, entrance, false));
    }

    /**
     * Shorthand for createIntent with entrance 0 and no automatic position picker.
     */
    private static Intent buildIntent(Context context, JobIntentBean jobIntent, int markTypeResource) {
        return createIntent(context, jobIntent, markTypeResource, 0, false);
    }

    /**
     * Packs the bean, entrance, auto-picker flag and mark type into the intent; readIntentExtras
     * and save read them back under the same keys.
     */
    private static Intent createIntent(Context context, JobIntentBean jobIntent, int markTypeResource, int entrance, boolean autoPopPickPositionDialog) {
        Intent intent = new Intent(context, F3JobIntentEditActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, jobIntent);
        intent.putExtra(AppConstants.DATA_INT, entrance);
        intent.putExtra(AppConstants.DATA_BOOLEAN, autoPopPickPositionDialog);
        intent.putExtra("com.mitera.bradelia.MARK_TYPE_RESOURCE", markTypeResource);
        return intent;
    }

    /**
     * Order matters: extras must be read and views bound before showJobIntent fills them, and the
     * work-direction check needs both the view and the bean's position index.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;
        setContentView(R.layout.activity_job_intent);
        readIntentExtras();
        initViews();
        showJobIntent();
        openPositionPickerIfNeeded();
        new BlueCollarJobChecker().checkVisibility(workDirectionView, jobIntent.positionClassIndex);
    }

    /**
     * If the launch intent asked for it, opens the three-level position picker at once under
     * request code 100, so its result takes the same path as a tap on the position row.
     */
    private void openPositionPickerIfNeeded() {
        boolean toSelectPosition = getIntent().getBooleanExtra(AppConstants.DATA_BOOLEAN,false);
        if(toSelectPosition){
            ThreeLevelPositionPickActivity.start(this, UserManager.isStudent(), 100);
        }
    }

    /**
     * Binds each row, wires clicks to onClick, and builds the full-time/part-time chooser inline;
     * the work-direction row starts hidden until BlueCollarJobChecker decides to show it.
     */
    private void initViews() {
        AppTitleView titleView = (AppTitleView) findViewById(R.id.title);
        titleView.showBackButton();
        titleView.setBackClickListener(v -> handleBack(v));
        MTextView tvTitle = (MTextView)findViewById(R.id.title_tip_tv);
        tvTitle.setText("编辑求职期望");

        positionView = (ItemView) findViewById(R.id.iv_position);
        positionTypeView = (ItemView) findViewById(R.id.iv_position_type);
        positionView.setOnClickListener(this);

        // The type chooser offers two levels, code 0 for full-time and code 1 for part-time, the
        // same codes isPartTime and save use.
        positionTypeView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                List<LevelBean> options = new ArrayList<LevelBean>();
                options.add(new LevelBean(0L, "全职"));
                options.add(new LevelBean(1L, "兼职"));
                SingleLevelWheelDialog dialog = new SingleLevelWheelDialog(F3JobIntentEditActivity.this);
                dialog.setOnLevelSelectedListener(new SingleLevelWheelDialog.OnLevelSelectedListener() {
                    @Override
                    public void onLevelSelected(LevelBean item) {
                        // Switching type clears the chosen position, because the position lists
                        // differ by type; picking the same type again keeps it.
                        if (!item.name.equals(positionTypeView.getContent())) {
                            positionView.setContent("");
                            jobIntent.positionClassName = "";
                            jobIntent.positionClassIndex = 0;
                        }
                        positionTypeView.setContent(item.name);
                        positionTypeView.setTag(item);
                        // Salary is hidden for part-time or for graduates, matching the rule in
                        // showJobIntent; validateInput only demands a salary while the row is
                        // visible.
                        if (item.code == 1 || isGraduate()) {
                            salaryView.setVisibility(View.GONE);
                        } else {
                            salaryView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Opens the wheel at the current type's code, e.g. part-time (code 1) opens on
                // index 1; with no tag it opens on 0.
                LevelBean currentPositionType = getPositionType();
                dialog.show((currentPositionType == null) ? 0 : ((int) currentPositionType.code),
                        options);
            }
        });

        positionPrefView = (ItemView) findViewById(R.id.iv_position_pref);

        industryView = (ItemView) findViewById(R.id.iv_industry);
        industryView.setOnClickListener(this);

        workCityView = (ItemView) findViewById(R.id.iv_work_city);
        workCityView.setOnClickListener(this);

        salaryView = (ItemView) findViewById(R.id.iv_salary);
        salaryView.setOnClickListener(this);

        workDirectionView = (ItemView) findViewById(R.id.iv_work_direction);
        workDirectionView.setOnClickListener(this);
        workDirectionView.setVisibility(View.GONE);
        workDirectionView.setTitleDrawableLeft(R.mipmap.ic_job_intent_title);
        workDirectionView.setHint("补充详细的期望工作方向（选填）");


        MTextView btnDelete = (MTextView) findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        MTextView btnSave = (MTextView) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        // With exactly one entry cached for the user the delete button is hidden, so the last job
        // intent cannot be removed from here.
        btnDelete.setVisibility(hasSingleJobIntent() ? View.GONE : View.VISIBLE);
    }


    /**
     * Returns null when the tag is missing or not a LevelBean, so callers must null-check before
     * reading its code.
     */
    private LevelBean getPositionType() {
        Object tag = positionTypeView.getTag();
        return tag instanceof LevelBean ? (LevelBean) tag : null;
    }


    /**
     * 是否已经有了一个求职期望(此时不允许删除)
     */
    private boolean hasSingleJobIntent() {
        boolean result = false;
        UserBean user = UserManager.getLoginUser();
        if (user != null) {
            GeekInfoBean geekInfoBean = user.geekInfo;
            // LList.getCount is used so a null list counts as zero rather than being dereferenced.
            if (geekInfoBean != null && LList.getCount(geekInfoBean.jobIntentList) == 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * A missing entity extra yields an empty JobIntentBean, so later code can read its fields
     * without null checks.
     */
    private void readIntentExtras() {
        entrance = getIntent().getIntExtra(AppConstants.DATA_INT, 0);
        jobIntent = (JobIntentBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        if (jobIntent == null) {
            jobIntent = new JobIntentBean();
        }

    }


    /**
     * Fills every row from the bean; a positionType of 0 is labelled full-time and any other value
     * part-time, and the type is stored as the tag used later by getPositionType.
     */
    protected void showJobIntent() {
        boolean fullTime = jobIntent.positionType == 0;
        LevelBean positionTypeItem = new LevelBean(jobIntent.positionType, fullTime ? "全职" : "兼职");
        positionTypeView.setContent(positionTypeItem.name);
        positionTypeView.setTag(positionTypeItem);

        positionView.setContent(jobIntent.positionClassName);

        int industryCount = LList.getCount(jobIntent.industryList);
        // An empty or null industry list shows the "no limit" text; three industries show "3个标签".
        String industryText = industryCount == 0 ? "不限" : industryCount + "个标签";
        industryView.setContent(industryText);
        workCityView.setContent(jobIntent.locationName);
        workDirectionView.setContent(StringUtils2.join(" · ", jobIntent.directionList));

        // Salary shows only for a non-graduate in a full-time position; when hidden its content is
        // cleared so validateInput will not complain.
        salaryView.setVisibility(!isGraduate() && fullTime ? View.VISIBLE : View.GONE);
        if (salaryView.getVisibility() == View.GONE) {
            salaryView.setContent("");
        } else if (jobIntent.lowSalary != 0 && jobIntent.highSalary != 0) {
            salaryView.setContent(getString(R.string.string_job_salary, jobIntent.lowSalary , jobIntent.highSalary));
        } else {
            salaryView.setContent("面议");
        }
    }

    /**
     * True only when the cached user's geekInfo.graduate equals 2; with no logged-in user it is
     * false.
     */
    private boolean isGraduate() {
        UserBean user = UserManager.getLoginUser();
        return (user != null) && (user.geekInfo.graduate == 2);
    }

    /**
     * The trait query runs before super.onResume on every resume, so the preference row is
     * refreshed after returning from any picker.
     */
    @Override
    protected void onResume() {
        queryGeekTrait();
        super.onResume();
    }


    /**
     * Fetches the user's position preferences for the current position index and shows the
     * preference row only when a web URL comes back; failures leave the row as it was.
     */
    private void queryGeekTrait() {
        QueryGeekTraitRequest queryGeekTraitRequest = new QueryGeekTraitRequest(new ApiRequestCallback<QueryGeekTraitResponse>() {
            @Override
            public void onSuccess(RequestExtras<QueryGeekTraitResponse> extras) {
                GeekTrait geekTrait = extras.value.geekTrait;
                // With a URL, the row shows the trait text and opens the URL through
                // ProtocolHandler on tap; otherwise the listener is removed and the row hidden.
                if(geekTrait != null && !LText.empty(geekTrait.webUrl)){
                    positionPrefView.setContent(geekTrait.traits);
                    positionPrefView.setVisibility(View.VISIBLE);
                    positionPrefView.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            new ProtocolHandler(F3JobIntentEditActivity.this, geekTrait.webUrl).handle();

                            AnalyticsTracker.create()
                                    .setAction("lifecycle-complete-expect-editpreference")
                                    .putLong("p", jobIntent.jobIntentId)
                                    .put("p2", "1")
                                    .send();
                        }
                    });

                }else{
                    positionPrefView.setOnClickListener(null);
                    positionPrefView.setVisibility(View.GONE);
                }

                // Reports the detail view with p4 = 1 when the preference row ended up visible and
                // 0 otherwise.
                AnalyticsTracker.create()
                        .setAction("exp-list-detail")
                        .putLong("p",jobIntent.jobIntentId)
                        .putInt("p3",entrance)
                        .putInt("p4",positionPrefView.getVisibility()==View.VISIBLE?1:0)
                        .send();
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        // The query is keyed by the position index at the time of the call, so a newly picked
        // position takes effect on the next resume.
        queryGeekTraitRequest.position = jobIntent.positionClassIndex;
        queryGeekTraitRequest.execute();
    }

    /**
     * Picker results come back here; each case writes into jobIntent first and then updates the
     * matching row.
     */
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // A cancelled picker changes nothing; any RESULT_OK, even with an unknown request code,
        // marks the form as changed.
        if (resCode != RESULT_OK) return;
        dataChanged = true;
        switch (reqCode) {
            // City result: the first sub-level, if any, supplies locationIndexLv3; without one the
            // previous third-level index stays. A null city shows an error toast and returns.
            case 10001:
                LevelBean cityItem = (LevelBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
                if (cityItem != null) {
                    jobIntent.locationIndex = LText.getInt(cityItem.code);
                    jobIntent.locationName = cityItem.name;
                    workCityView.setContent(cityItem.name);
                    LevelBean item3 = LList.getElement(cityItem.subLevelModeList, 0);
                    if(item3 != null){
                        jobIntent.locationIndexLv3 = LText.getInt(item3.code);
                    }

                    AnalyticsTracker.create()
                            .setAction("geek-reg-exp")
                            .put("p", "4")
                            .put("p3", String.valueOf(cityItem.code))
                            .put("p14",UserManager.isStudent() ? "1" : "0")
                            .send();

                } else {
                    T.ss("数据错误");
                    return;
                }
                break;
            // Position result: the extras read depend on the user's state, graduate first, then
            // part-time, then the full-time three-level picker.
            case 100:
                // Graduates get a second-level item; its selection is tracked and it rechecks
                // whether the work-direction row should appear.
                if (isGraduate()) {
                    LevelBean lv1 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                    boolean recommendFlag = data.getBooleanExtra(ThreeLevelPositionPickActivity.EXTRA_SMART_REPORTED, false);
                    String recommendJobDesc = data.getStringExtra(ThreeLevelPositionPickActivity.EXTRA_RECOMMEND_JOB_DESC);
                    if (lv1 != null) {
                        jobIntent.positionClassName = lv1.name;
                        jobIntent.positionClassIndex = (int)lv1.code;
                        positionView.setContent(lv1.name);
                        trackPositionSource(recommendFlag, recommendJobDesc);
                        new BlueCollarJobChecker().checkVisibility(workDirectionView, jobIntent, (int)lv1.code);
                    }
                } else if (isPartTime()) {
                    LevelBean lv1 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_SECOND_POSITION_ITEM");
                    if (lv1 != null) {
                        String positionName = lv1.name;
                        int position = (int) lv1.code;
                        jobIntent.positionClassName = positionName;
                        jobIntent.positionClassIndex = position;
                        positionView.setContent(positionName);
                    }
                } else {
                    // Full-time reads the reported custom position id and the third-level item,
                    // falling back to the first multi-selected item when no single item came back;
                    // tracking runs even if no item was found.
                    reportedPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0L);
                    LevelBean lv1 = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                    boolean recommendFlag = data.getBooleanExtra(ThreeLevelPositionPickActivity.EXTRA_SMART_REPORTED, false);
                    ArrayList<LevelBean> multiCheckItem = (ArrayList<LevelBean>) data.getSerializableExtra("com.mitera.bradelia.SELECTED_MULTI_POSITION_ITEM");
                    if (multiCheckItem != null && multiCheckItem.size() > 0 && lv1 == null) {
                        lv1 = LList.getElement(multiCheckItem, 0);
                    }
                    if (lv1 != null) {
                        int position = (int) lv1.code;
                        jobIntent.positionClassName = lv1.name;
                        jobIntent.positionClassIndex = position;
                        positionView.setContent(lv1.name);
                        new BlueCollarJobChecker().checkVisibility(workDirectionView, jobIntent, (int)lv1.code);
                    }
                    String recommendJobDesc = data.getStringExtra(ThreeLevelPositionPickActivity.EXTRA_RECOMMEND_JOB_DESC);
                    trackPositionSource(recommendFlag, recommendJobDesc);
                }
                // The NLP suggestion is overwritten for every position result and may become null
                // when the picker did not supply it.
                jobIntent.nlpSuggestPosition = data.getStringExtra("com.mitera.bradelia.SELECTED_NLP_SUGGEST_POSITION");
                break;
            // Industry codes are joined with commas; for codes 3 and 7 the builder holds "3,7,"
            // and the trailing comma is cut to give "3,7".
            case 101:
                List<LevelBean> industryItems = (List<LevelBean>) data.getSerializableExtra(MultiIndustryChooserActivity.SELECTED_INDUSTRY_LIST);
                if (industryItems != null && industryItems.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (LevelBean item : industryItems) {
                        builder.append(String.valueOf(item.code));
                        builder.append(",");
                    }
                    if (builder.length() > 0) {
                        builder.delete(builder.length() - 1, builder.length());
                    }
                    jobIntent.industryCodes = builder.toString();
                    jobIntent.industryList = industryItems;
                    industryView.setContent(industryItems.size() + "个标签");

                    AnalyticsTracker.create()
                            .setAction("geek-reg-exp")
                            .put("p","3")
                            .send();

                } else {
                    // An empty or missing result resets to "no limit" with empty codes, which save
                    // then reports as recommendSelectedCount -1.
                    industryView.setContent("不限");
                    jobIntent.industryCodes = "";
                    jobIntent.industryList.clear();
                }
                break;
            // Work-direction result: a non-null list replaces directionList and is shown joined
            // with " · "; the analytics event is sent even when the list is null, with a count of
            // 0.
            case 99: {// 工作方向
                ArrayList results = (ArrayList) data
                        .getSerializableExtra("com.mitera.bradelia.SELECTED_RESULT");
                if (results != null) {
                    jobIntent.directionList = results;
                    workDirectionView.setContent(StringUtils2.join(" · ", results));
                }

                AnalyticsTracker.create()
                        .setAction("geek-reg-exp")
                        .put("p", "7")
                        .put("p2", jobIntent.positionClassIndex + "")
                        .put("p7", "0")
                        .put("p9", LList.getCount(results) + "")
                        .send();

                data.getStringExtra("selected_params_string");

                break;
            }
        }
    }

    /**
     * Picks one source code by priority: reported custom id "3", then the picker's static suggest
     * flag "4" (reset after reading so it counts once), then a search match "5", else "2" for a
     * smart-reported pick or "1".
     */
    private void trackPositionSource(boolean smartReportedFlag, String recommendJobDesc) {
        String source;
        if (reportedPositionId > 0) {
            source = "3";
        } else {
            if(ThreeLevelPositionPickActivity.isFromSuggest){
                ThreeLevelPositionPickActivity.isFromSuggest = false;
                source = "4";
            }else {
                if(JobIntentSearchMatchView.isSearchMatched) {
                    source = "5";
                }else{
                    source = smartReportedFlag ? "2" : "1";
                }
            }
        }

        trackExpectEdit(source, recommendJobDesc, smartReportedFlag);
    }

    /**
     * Sends the position-edit event; p11 carries the position name only when the choice came from
     * a smart-reported phrase, otherwise empty.
     */
    private void trackExpectEdit(String source, String flt1stPositionPhrase, boolean isReportedSmartPhrase) {
        AnalyticsTracker.create()
                .setAction("geek-reg-exp")
                .put("p","2")
                .put("p2",String.valueOf(jobIntent.positionClassIndex))
                .put("p4" , source)
                .put("p5" , flt1stPositionPhrase)
                .put("p7" ,"2")
                .put("p11" , isReportedSmartPhrase ? jobIntent.positionClassName : "")
                .put("p14",UserManager.isStudent() ? "1" : "0")
                .send();
    }

    /**
     * Deletes this entry on the server under a progress dialog; on success the cached user is
     * updated and the caller gets RESULT_OK before the screen finishes.
     */
    public void deleteJobIntent() {
        showProgressDialog("正在删除求职期望，请稍候");
        DeleteJobIntentRequest request = new DeleteJobIntentRequest(new ApiRequestCallback<DeleteJobIntentResponse>() {
            @Override
            public void onSuccess(RequestExtras<DeleteJobIntentResponse> extras) {
                dismissProgressDialog();
                // With a cached user, the share URL and share text come from the response; an
                // empty or malformed share-text JSON leaves a fresh, unparsed ShareTextBean.
                UserBean user = UserManager.getLoginUser();
                if (user != null && (user.geekInfo != null)) {
                    GeekInfoBean geekInfoBean = user.geekInfo;
                    geekInfoBean.wapShareUrl = extras.value.shareUrl;
                    ShareTextBean shareTextBean = new ShareTextBean();
                    String shareTextJson = extras.value.shareText;
                    if (!LText.empty(shareTextJson)) {
                        try {
                            JSONObject json = new JSONObject(shareTextJson);
                            shareTextBean.parseJson(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    geekInfoBean.shareText = shareTextBean;
                    // The entry is removed from the cache by id and the user saved, so other
                    // screens reading the cache no longer list it.
                    JobIntentManager.removeJobIntent(jobIntent.jobIntentId);
                    UserManager.saveLoginUser(user);
                }

                // DATA_BOOLEAN false in the result tells the caller this finish came from a
                // delete.
                Intent data = new Intent();
                data.putExtra(AppConstants.DATA_BOOLEAN, false);
                setResult(RESULT_OK, data);
                ActivityUtils.finishActivity(F3JobIntentEditActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
        request.expectId = jobIntent.jobIntentId;
        request.entrance = entrance;

        HttpLauncher.execute(request);
    }

    private String getDirectionsText() {
        return StringUtils2.join(",", jobIntent.directionList);
    }

    /**
     * Validates, then posts every field as strings; the worker-thread handler merges the server
     * copy into the cache before onSuccess finishes the screen.
     */
    public void save(View saveBtn) {

        if (!validateInput()) return;

        AnalyticsTracker.create()
                .setAction("geek-reg-exp")
                .put("p", "1")
                .send();

        showProgressDialog("正在保存求职期望，请稍候");
        // Values are stringified here; positionType comes from the on-screen tag rather than the
        // bean, so a type picked in the dialog is sent even though the bean field is untouched.
        Map<String, String> params = new HashMap<>();
        params.put("expectId", String.valueOf(jobIntent.jobIntentId));
        params.put("position", String.valueOf(jobIntent.positionClassIndex));
        params.put("industryCodes", jobIntent.industryCodes);
        params.put("location", String.valueOf(jobIntent.locationIndex));
        params.put("locationLv3", String.valueOf(jobIntent.locationIndexLv3));
        params.put("positionType", isPartTime() ? "1" : "0");
        params.put("lowSalary", String.valueOf(jobIntent.lowSalary));
        params.put("highSalary", String.valueOf(jobIntent.highSalary));
        params.put("customPositionId", String.valueOf(reportedPositionId));
        params.put("directions", getDirectionsText());
        // Mark type defaults to 1 when the launch intent carried none.
        params.put("markType", String.valueOf(getIntent().getIntExtra("com.mitera.bradelia.MARK_TYPE_RESOURCE", 1)));
        // Entrance 3 is sent as 5, and every other value is sent as is, e.g. 2 stays 2.
        params.put("entrance", String.valueOf(entrance == 3 ? 5 : entrance));
        // No industry codes (empty or zero) send -1; otherwise the recommendCount field's value is
        // sent.
        params.put("recommendSelectedCount", LText.isEmptyOrZero(jobIntent.industryCodes) ? "-1" : recommendCount + "");
        params.put("suggestPosition", jobIntent.nlpSuggestPosition);

        GeekUpdateExpectPositionRequest request = new GeekUpdateExpectPositionRequest(new ApiRequestCallback<GeekUpdateExpectPositionResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存求职意向，请稍候");
            }

            @Override
            public void handleInChildThread(RequestExtras<GeekUpdateExpectPositionResponse> extras) {
                GeekUpdateExpectPositionResponse expectPositionDataResponse = extras.value;
                if (expectPositionDataResponse != null) {
                    JobIntentBean jobIntent = null;
                    if (expectPositionDataResponse.expectInfo != null) {
                        jobIntent = new JobIntentBean();
                        jobIntent.parseFromServer(expectPositionDataResponse.expectInfo);
                    }
                    if (jobIntent != null) {
                        UserBean user = UserManager.getLoginUser();
                        if (user != null && (user.geekInfo != null)) {
                            GeekInfoBean geekInfoBean = user.geekInfo;
                            geekInfoBean.wapShareUrl = expectPositionDataResponse.shareUrl;
                            ServerShareTextBean serverShareTextBean = GsonUtils.getGson().fromJson(expectPositionDataResponse.shareText, ServerShareTextBean.class);
                            if (serverShareTextBean != null) {
                                ShareTextBean shareTextBean = new ShareTextBean();
                                shareTextBean.parse(serverShareTextBean);
                                geekInfoBean.shareText = shareTextBean;
                            }
                            // Replaces the cached entry with the same id, or appends it when no
                            // match is found; this merge and the save run only when the cached
                            // list is non-empty.
                            boolean isUpdated = false;
                            List<JobIntentBean> jobIntents = JobIntentManager.getJobIntentList(user);
                            if (jobIntents != null && jobIntents.size() > 0) {
                                for (int i = 0, len = jobIntents.size(); i < len; i++) {
                                    JobIntentBean intentItem = jobIntents.get(i);
                                    if (intentItem != null && jobIntent.jobIntentId == intentItem.jobIntentId) {
                                        isUpdated = true;
                                        jobIntents.set(i, jobIntent);
                                        break;
                                    }
                                }
                                JobIntentManager.notifyJobIntentUpdated(jobIntent.jobIntentId);
                                if (!isUpdated) {
                                    JobIntentManager.addJobIntent(user, jobIntent);
                                }
                                UserManager.saveLoginUser(user);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekUpdateExpectPositionResponse> extras) {
                // The cache is already updated at this point, so the caller can reread it on
                // RESULT_OK.
                setResult(RESULT_OK);
                ActivityUtils.finishActivity(F3JobIntentEditActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                // Closes the progress dialog on both success and failure paths.
                dismissProgressDialog();
            }
        });
        request.extra_map = params;

        HttpLauncher.execute(request);
    }

    /**
     * Checks in order and stops at the first failure: position name, city (-1 means none chosen),
     * then salary but only while the salary row is visible.
     */
    protected boolean validateInput() {
        if (LText.empty(jobIntent.positionClassName)) {
            ErrorTipUtils.showError(positionView,"请选择期望职位");
            return false;
        }
        if (jobIntent.locationIndex == -1) {
            ErrorTipUtils.showError(workCityView,"请选择工作城市");
            return false;
        }

        if (salaryView.getVisibility() == View.VISIBLE && LText.empty(salaryView.getContent())) {
            ErrorTipUtils.showError(salaryView,"请选择薪资要求");
            return false;
        }

        return true;
    }


    /**
     * The hardware back key goes through handleBack too, so unsaved changes prompt the same dialog
     * as the title bar button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With changes pending, a confirm dialog finishes only on its positive action; otherwise the
     * screen finishes at once.
     */
    private void handleBack(View v) {
        if (dataChanged) {
            (new DialogUtils.DialogBuilder(F3JobIntentEditActivity.this))
                    .setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc(R.string.string_dialog_delete_tip)
                    .setNegativeAction(R.string.string_dialog_cancel)
                    .setPositiveAction(R.string.string_dialog_exit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityUtils.finishActivity(F3JobIntentEditActivity.this);
                        }
                    })
                    .build()
                    .show();
        } else {
            ActivityUtils.finishActivity(this);
        }
    }


    /**
     * Dispatches row and button taps by view id; each picker returns through onActivityResult
     * under its request code.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_position) {

            AnalyticsTracker.create()
                    .setAction("lifecycle-complete-expect-editjob")
                    .putInt("p", jobIntent.positionClassIndex)
                    .send();

            // The multi-expect picker in single-choice mode is used only for style 1, non-students
            // and full-time; all other cases use the three-level picker, told whether part-time
            // applies. Both return under code 100.
            LevelBean positionTypeItem = getPositionType();
            boolean isTargetPositionPartTime = positionTypeItem != null && positionTypeItem.code == 1;
            if (NavigatorController.getPositionSelectorStyle() == 1
                && !UserManager.isStudent() && !isTargetPositionPartTime) {
                ThreeLevelPositionPickForMultiExpectActivity.launchSingleChoice(this, false, 100);
            } else {
                ThreeLevelPositionPickActivity.launchWithSelection(this, isTargetPositionPartTime, null, 100);
            }
        } else if (v.getId() == R.id.iv_industry) {

            MultiIndustryChooserWithRecommendActivity.launch(
                    F3JobIntentEditActivity.this,
                    jobIntent.industryList,
                    jobIntent.positionClassIndex
            );

        } else if (v.getId() == R.id.iv_work_city) {
            CitySelectActivity.startForResult(this);
        } else if(v.getId() == R.id.iv_work_direction){
            //  直接点击工作方向
            WorkDirectActivity.start(
                    this ,
                    jobIntent.jobIntentId,
                    String.valueOf(jobIntent.positionClassIndex),
                    jobIntent.directionList,
                    99,
                    false);
            AnalyticsTracker.create()
                    .setAction("exp-direction-click")
                    .send();
        }else if (v.getId() == R.id.iv_salary) {
            // An empty salary row opens the wheel at 10 to 11 (thousands per month) instead of the
            // bean's values.
            int currentLoSalary = jobIntent.lowSalary;
            int currentHiSalary = jobIntent.highSalary;
            if (salaryView.getContent().length() == 0) {
                currentLoSalary = 10;
                currentHiSalary = 11;
            }
            SalaryWheelView salaryDialog = new SalaryWheelView(F3JobIntentEditActivity.this);
            salaryDialog.setNegotiable(true, "面议");
            salaryDialog.setOnSalarySelectedListener((loValue, hiValue) -> onSalarySelected(loValue, hiValue));
            salaryDialog.setSelectedSalary(currentLoSalary, currentHiSalary);
            salaryDialog.show("薪资要求(月薪,单位:千元)");
        } else if (v.getId() == R.id.btn_delete) {
            (new DialogUtils.DialogBuilder(F3JobIntentEditActivity.this))
                    .setDoubleButton()
                    .setTitle(R.string.warm_prompt)
                    .setDesc((CharSequence) getString(R.string.string_dialog_delete_tip_with_content, "求职期望"))
                    .setNegativeAction(R.string.string_dialog_cancel)
                    .setPositiveAction(R.string.string_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteJobIntent();
                        }
                    })
                    .build()
                    .show();
        } else if (v.getId() == R.id.btn_save) {
            save(v);
        }
    }

    /**
     * Negative values are ignored; a 0 on either side shows the negotiable text, e.g. (0, 0),
     * while (8, 12) shows the formatted range, and both values go into the bean.
     */
    private void onSalarySelected(int loValue, int hiValue) {
        if ((loValue >= 0) && (hiValue >= 0)) {
            dataChanged = true;
            String salaryContentText = (loValue == 0 || hiValue == 0) ? "面议" : getString(R.string.string_job_salary, loValue , hiValue);
            salaryView.setContent(salaryContentText);
            jobIntent.lowSalary = loValue;
            jobIntent.highSalary = hiValue;

            AnalyticsTracker.create()
                    .setAction("geek-reg-exp")
                    .put("p", "5")
                    .send();
        }
    }

    /**
     * True only when the position-type tag exists and has code 1.
     */
    private boolean isPartTime() {
        return getPositionType() != null
                && getPositionType().code == 1;
    }


    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Clears the static isAlive flag after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
    }
}
