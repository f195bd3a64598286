/*
 * Lets the current user add or edit one education entry (school, major, year range) and save it to
 * the server. onCreate enters edit mode when an Experience is passed in and add mode with a blank
 * one when none is; the views are filled from it and restoreFields keeps a deep copy as the
 * baseline. Text watchers attached in onResume keep the Experience in step with the inputs and
 * start suggestion queries. Picks from those suggestions come back through onMatchClick and
 * onShotDesc. Save validates, then either just closes an unchanged edit or sends an update
 * request, telling an EduExpListener the outcome after the activity is asked to finish.
 */
package com.mitera.bradelia.module.boss.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.helper.ListActionCallback;
import com.mitera.bradelia.module.commend.interfaces.ShotDescListener;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.utils.TextInputFilter;
import com.mitera.bradelia.views.SearchMatchListView;
import com.mitera.bradelia.views.wheelview.eduexp.EducateExpUtil;
import com.mitera.bradelia.views.wheelview.eduexp.EducateLevelPicker;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.util.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossEduExpDeleteRequest2;
import net.bradelia.api.BossEduExpUpdateRequest2;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.QueryMatchListRequest;
import net.bradelia.api.QueryMatchListResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.Experience;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * Acts as the click listener for the time-range row, the pick callback for the major list
 * (onShotDesc) and the pick callback for the school list (onMatchClick).
 */
public class AddEduExpFragment extends BaseFragment
        implements View.OnClickListener, ShotDescListener, CommonSearchView.OnMatchWordClickListener {

    /**
     * 0 means an Experience passed in the arguments is being edited; onCreate sets 1 when none was
     * passed. Only mode 0 lets an unchanged save simply close the screen.
     */
    private int mode = 0;
    /**
     * Working copy that the inputs, the suggestion picks and the time picker write into;
     * submitExperience sends its fields.
     */
    private Experience experience;
    /**
     * Deep-copied snapshot taken in restoreFields after the views are filled; isExperienceChanged
     * compares the working copy against it.
     */
    private Experience originalExperience;
    private EditText schoolNameInput;
    private TextView schoolCountView;
    private EditText majorNameInput;
    private TextView majorCountView;
    private InputLimiter schoolCounter;
    private InputLimiter majorCounter;
    private TextView saveButton;
    private CommonSearchView mSearchView;
    private SearchMatchListView mMajorList;
    private ItemView timeRangeView;
    /**
     * Set just before a programmatic setText so the matching watcher skips one search (and, for
     * the school, keeps the picked id); the watcher clears it on that same pass.
     */
    private boolean skipCompanySearch, skipMajorSearch;
    /**
     * Incremented for each suggestion request; a reply is applied only if its captured number
     * still equals the counter, so a slower earlier reply cannot overwrite newer results.
     */
    private int companyQuerySeq, majorQuerySeq;
    private EduExpListener eduExpListener;

    /**
     * Passing null gives add mode, because onCreate then creates a blank Experience.
     */
    public static AddEduExpFragment newInstance(Experience educateExp) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.DATA_ENTITY, educateExp);
        AddEduExpFragment fragment = new AddEduExpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnEduExpListener(EduExpListener eduExpListener) {
        this.eduExpListener = eduExpListener;
    }

    @Override
    public void onMatchClick(CommonSearchView.MatchBean bean) {
        // The list is hidden even for a null bean or a blank name; only a non-empty name counts as
        // a pick, and its code becomes the id.
        if (bean != null) {
            String companyName = bean.getText();
            if (!LText.empty(companyName)) {
                selectCompany(companyName, bean.getCode());
            }
        }
        mSearchView.setVisibility(View.GONE);
    }

    /**
     * The id is set before setText because the watcher that setText fires would otherwise reset it
     * to 0; the skip flag makes that watcher pass keep the id, hide the list and send no query.
     */
    private void selectCompany(String companyName, long brandIdOrCompanyId) {
        experience.companyOrSchool = companyName;
        experience.brandIdOrSchoolId = brandIdOrCompanyId;
        //这个标志用于跳过一次搜索学校的提示
        skipCompanySearch = true;
        schoolNameInput.setText(companyName);
        //光标定位到句末
        schoolNameInput.setSelection(schoolNameInput.getText().length());
        ActivityUtils.hideSoftInput(activity, majorNameInput);
        mSearchView.setVisibility(View.GONE);
    }

    @Override
    public void onShotDesc(ServerHlShotDescBean data, int index) {
        // Hidden first, so a null or nameless item still closes the list.
        mMajorList.setVisibility(View.GONE);
        if (data != null && data.name != null) {
            selectMajor(data.name);
        }
    }

    private void selectMajor(String major) {
        // The watcher fired by setText below stores the same value again and, seeing the skip
        // flag, hides the list instead of searching.
        experience.positionOrMajor = major;
        //这个标志用于跳过一次搜索专业的提示
        skipMajorSearch = true;
        majorNameInput.setText(major);
        //光标定位到句末
        majorNameInput.setSelection(majorNameInput.getText().length());
        ActivityUtils.hideSoftInput(activity, majorNameInput);
        mMajorList.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, experience stays null and mode stays 0.
        if (bundle == null) {
            return;
        }

        Serializable entity = bundle.getSerializable(AppConstants.DATA_ENTITY);
        if (entity instanceof Experience) {
            experience = (Experience) entity;
        }
        if (experience == null) { //新增模式
            experience = new Experience();
            mode = 1;
        }

        // These limiters drive the counter labels and the length checks in validateSchool and
        // validateMajor, whose minimum-length message is formatted with 2.
        schoolCounter = new InputLimiter(activity, 2, 35);
        majorCounter = new InputLimiter(activity, 2, 20);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_edu_exp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs before onResume attaches the text watchers, so filling the inputs here starts no
        // search and leaves the ids alone.
        restoreFields();
    }

    private void initViews(View rootView) {
        final View firstDividerView = rootView.findViewById(R.id.firstDivider);
        final View secondDividerView = rootView.findViewById(R.id.secondDivider);
        final View addEduExpLayoutView = rootView.findViewById(R.id.addEduExpLayout);
        mSearchView = rootView.findViewById(R.id.searchView);
        schoolNameInput = rootView.findViewById(R.id.inputSchoolName);
        schoolCountView = rootView.findViewById(R.id.inputSchoolCount);
        majorNameInput = rootView.findViewById(R.id.inputMajorName);
        majorCountView = rootView.findViewById(R.id.inputMajorCount);
        saveButton = rootView.findViewById(R.id.saveWorkExp);
        timeRangeView = rootView.findViewById(R.id.edu_time_range_item_view);
        saveButton.setOnClickListener(saveClickListener);
        mMajorList = rootView.findViewById(R.id.lv_search);
        mMajorList.setOnMatchWordClickListener(this);
        mMajorList.refresh();

        //专业匹配列表的顶部对齐第二条分隔线
        mMajorList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            int[] location = new int[2];

            @Override
            public boolean onPreDraw() {
                addEduExpLayoutView.getLocationInWindow(location);
                int root = location[1];
                secondDividerView.getLocationInWindow(location);
                int divider = location[1];
                // The divider's window y minus the container's window y gives its offset inside
                // the container; for example, a container at 200 and a divider at 380 give a top
                // margin of 180.
                int toTop = divider - root;
                // The cast requires the list to sit directly in a FrameLayout.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mMajorList.getLayoutParams();
                params.topMargin = toTop;
                mMajorList.setLayoutParams(params);
                // Removed after the first pass so the margin is computed once; returning true lets
                // that frame draw.
                mMajorList.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        mSearchView.setOnTouchListener((v, event) -> handleSearchTouch(v, event));
        mSearchView.setOnMatchWordClickListener(this);
        //学校搜索列表的顶部对齐第一条分隔线
        mSearchView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            int[] location = new int[2];

            @Override
            public boolean onPreDraw() {
                addEduExpLayoutView.getLocationInWindow(location);
                int root = location[1];
                firstDividerView.getLocationInWindow(location);
                int divider = location[1];
                // Same offset calculation as for the major list, measured to the first divider.
                int toTop = divider - root;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSearchView.getLayoutParams();
                params.topMargin = toTop;
                mSearchView.setLayoutParams(params);
                mSearchView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        // Only the school name is filled here; restoreFields fills the major.
        String name = experience.companyOrSchool;
        schoolCounter.updateCount(schoolCountView, name);
        if (!TextUtils.isEmpty(name)) {
            schoolNameInput.setText(name);
            schoolNameInput.setSelection(schoolNameInput.getText().length());
        }
        // setFilters replaces the whole filter array, so each input ends up with only a
        // TextInputFilter.
        schoolNameInput.setFilters(new InputFilter[]{
                new TextInputFilter()
        });
        majorNameInput.setFilters(new InputFilter[]{
                new TextInputFilter()
        });
        schoolNameInput.setOnEditorActionListener(this::onSchoolEditorAction);
        majorNameInput.setOnEditorActionListener(this::onMajorEditorAction);
        schoolNameInput.setOnFocusChangeListener(this::onSchoolFocusChange);
        majorNameInput.setOnFocusChangeListener(this::onMajorFocusChange);
        timeRangeView.setOnClickListener(this);
        final View btnAdd = rootView.findViewById(R.id.addEduExp);
        // The add button only forwards to the listener; with none set, taps do nothing.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eduExpListener != null) {
                    eduExpListener.onAddClicked();
                }
            }
        });
    }

    /**
     * On press the parent is told not to intercept, so a scrolling container does not take drags
     * meant for the list; on release interception is allowed again. Every event is passed to the
     * view's own handler and reported as consumed.
     */
    private static boolean handleSearchTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //protect to slide items from parent
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        v.onTouchEvent(event);
        return true;
    }

    /**
     * 学校输入框的完成动作
     *
     * @param textView TextView
     * @param actionId actionId
     * @param event    KeyEvent
     */
    private boolean onSchoolEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returns true for Done even when validation fails, which stops the keyboard's default
        // Done handling; other actions fall through.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            //提交学校名称和其他信息
            if (validateSchool()) {
                // Reuses the current id, so a school picked from suggestions keeps its id and
                // typed text keeps 0.
                selectCompany(schoolNameInput.getText().toString(),
                        experience.brandIdOrSchoolId);
            }
            return true;
        }
        return false;
    }

    /**
     * 提交专业名称
     *
     * @param textView TextView
     * @param actionId actionId
     * @param event    KeyEvent
     */
    private boolean onMajorEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Always returns false, so the system's default Done handling still runs after the major
        // is taken.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (validateMajor()) {
                // The trimmed text is written back, so leading and trailing spaces are removed
                // from the field itself.
                selectMajor(majorNameInput.getText().toString().trim());
            }
        }
        return false;
    }

    /**
     * Leaving a field hides its suggestion list; gaining focus does not show it again.
     */
    private void onSchoolFocusChange(View view, boolean focused) {
        if (!focused) {
            mSearchView.setVisibility(View.GONE);
        }
    }

    private void onMajorFocusChange(View view, boolean focused) {
        if (!focused) {
            mMajorList.setVisibility(View.GONE);
        }
    }

    /**
     * Watchers are added here rather than in initViews, so the setText calls during restore do not
     * start searches. Each onResume removes any earlier copy of a watcher before adding it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Removing before adding keeps exactly one copy of each watcher across repeated resumes.
        schoolNameInput.removeTextChangedListener(schoolTextWatcher);
        schoolNameInput.addTextChangedListener(schoolTextWatcher);
        // Counters and the save button are recomputed from the current text, since the restore
        // setText calls ran without watchers.
        schoolCounter.updateCount(schoolCountView, schoolNameInput.getText().toString());
        majorNameInput.removeTextChangedListener(majorTextWatcher);
        majorNameInput.addTextChangedListener(majorTextWatcher);
        majorCounter.updateCount(majorCountView, majorNameInput.getText().toString());
        updateTimeRange();
        updateSaveButton();
    }

    private void queryCompanies(String companyName) {
        // Example: typing "a" then "ab" sends queries 1 and 2; if reply 1 arrives last, 1 != 2 and
        // it is dropped.
        final int seq = ++companyQuerySeq;
        QueryMatchListRequest request = new QueryMatchListRequest(ApiUrls.schoolSuggestApi, new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(RequestExtras<QueryMatchListResponse> response) {
                if (seq != companyQuerySeq) {
                    return;
                }
                List<ServerHlShotDescBean> dataList = response.value.itemList;
                // A reply with no items hides the panel; a failure also hides it and is only
                // logged.
                if (LList.getCount(dataList) == 0) {
                    mSearchView.setVisibility(View.GONE);
                } else {
                    // The panel was already made visible by the watcher before the query was sent.
                    mSearchView.setMatches(toMatchBeans(dataList));
                }
            }

            @Override
            public void onFailed(HttpError error) {
                L.d(error.getErrorReason());
                mSearchView.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        });
        request.query = companyName;
        HttpLauncher.execute(request);
    }

    /**
     * Null entries are skipped; each bean carries the name, the server schoolId as its code, and
     * the country.
     */
    private List<CommonSearchView.MatchBean> toMatchBeans(List<ServerHlShotDescBean> dataList) {
        List<CommonSearchView.MatchBean> beans = new ArrayList<>();
        int size = LList.getCount(dataList);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ServerHlShotDescBean serverData = LList.getElement(dataList, i);
                if (serverData == null) {
                    continue;
                }
                CommonSearchView.MatchBean data = new CommonSearchView.MatchBean();
                data.setText(serverData.name);
                data.setCode(serverData.schoolId);
                data.setCountry(serverData.country);
                ServerHighlightListBean range = new ServerHighlightListBean();
                // Only the first highlight range is kept; when there is none, a range with default
                // indices is still added, so every bean has exactly one index entry.
                ServerHighlightListBean temp = LList.getElement(serverData.highlightList, 0);
                if (temp != null) {
                    range.startIndex = temp.startIndex;
                    range.endIndex = temp.endIndex;
                }
                List<ServerHighlightListBean> indexList = new ArrayList<>();
                data.setIndex(indexList);
                indexList.add(range);
                beans.add(data);
            }
        }
        return beans;
    }

    /**
     * 初始化信息
     */
    private void restoreFields() {
        if (experience == null) {
            return;
        }

        // Fills the major input; no watchers are attached yet, so no search starts.
        String major = experience.positionOrMajor;
        schoolCounter.updateCount(schoolCountView, major);
        if (!TextUtils.isEmpty(major)) {
            majorNameInput.setText(major);
            majorNameInput.setSelection(majorNameInput.getText().length());
        }

        updateTimeRange();
        //备份一份用于后续对比是否发生过编辑
        originalExperience = DeepCopyUtil.deepCopy(experience);
    }

    /**
     * 更新日期选项
     */
    private void updateTimeRange() {
        if (experience == null) {
            return;
        }
        // Dates are stored as numeric strings; without a positive start, the row keeps whatever
        // content it already had.
        int start = LText.getInt(experience.startDate);
        int end = LText.getInt(experience.endDate);
        if (start > 0) {  //大于0才有效
            timeRangeView.setContent(EducateExpUtil.formatYearRange(start, end));
        }
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveButton() {
        // Reads the raw input text rather than the stored fields, so the button follows the inputs
        // even before the watchers have run.
        String companyName = schoolNameInput.getText().toString();
        String position = majorNameInput.getText().toString();
        saveButton.setEnabled(!LText.empty(companyName) && !LText.empty(position));
    }

    /**
     * 点击事件监听
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edu_time_range_item_view) {
            // A new picker is built on each tap; its OK callback writes the chosen codes back
            // through onTimeRangeSelected.
            EducateLevelPicker levelPicker = new EducateLevelPicker(activity);
            levelPicker.setOnOkClickListener((selectedStartLevel, selectedEndLevel)
                    -> this.onTimeRangeSelected(selectedStartLevel, selectedEndLevel));
            levelPicker.setExperienceIndex(EducateExpUtil.EducateExperience.University.index);
            // Current start and end are combined into one code so the picker opens on the saved
            // range.
            levelPicker.show(EducateExpUtil.combineYearCode(LText.getInt(experience.startDate),
                    LText.getInt(experience.endDate)), "时间段");
        }
    }

    private void onTimeRangeSelected(LevelBean startLevel, LevelBean endLevel) {
        // Codes are stored as strings, matching how startDate and endDate are read back with
        // LText.getInt.
        experience.startDate = String.valueOf(startLevel.code);
        experience.endDate = String.valueOf(endLevel.code);
        timeRangeView.setContent(EducateExpUtil.formatYearRange(
                LText.getInt(experience.startDate), LText.getInt(experience.endDate)));
    }

    /**
     * 学校名称输入变化监听
     */
    private TextWatcher schoolTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            // The trimmed text drives the counter and the search, but the untrimmed text is what
            // gets stored below.
            String schoolName = s.toString().trim();
            schoolCounter.updateCount(schoolCountView, schoolName);
            // A typed edit no longer matches a previously picked school, so its id is dropped.
            if (!skipCompanySearch) {
                experience.brandIdOrSchoolId = 0;
            }
            // When the skip flag is set, the else branch is always taken, so the flag lasts for
            // exactly one text change.
            if (!LText.empty(schoolName) && !skipCompanySearch) {
                mSearchView.setVisibility(View.VISIBLE);
                queryCompanies(schoolName);
            } else {
                mSearchView.setVisibility(View.GONE);
                skipCompanySearch = false;
            }
            // Stored on every change, whichever branch ran, so the Experience matches the field.
            experience.companyOrSchool = s.toString();
            updateSaveButton();
        }
    };

    /**
     * 专业名称输入变化监听
     */
    private TextWatcher majorTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs before afterTextChanged, so the list already holds the current input when the
            // query below starts.
            mMajorList.setUserInput(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            // Unlike the school name, the major is stored trimmed.
            String major = s.toString().trim();
            majorCounter.updateCount(majorCountView, major);
            experience.positionOrMajor = major;
            updateSaveButton();
            if (!LText.empty(major) && !skipMajorSearch) {
                mMajorList.setVisibility(View.VISIBLE);
                queryMajors(major);
            } else {
                mMajorList.setVisibility(View.GONE);
                skipMajorSearch = false;
            }
        }
    };

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // In add mode, or once anything differs from the snapshot, the tap goes to trySave; an
            // unchanged edit only finishes and reports cancellation.
            if (!isExperienceChanged() && mode == 0) {
                ActivityUtils.finishActivity(activity);
                // The listener is told 500 ms after the finish request, posted through the input's
                // message queue; onSaved uses the same delay.
                schoolNameInput.postDelayed(() -> {
                    notifyCancelled();
                }, 500);
                return;
            }
            trySave();
        }

        private void notifyCancelled() {
            if (eduExpListener != null) {
                eduExpListener.onCancelled();
            }
        }
    };

    /**
     * 尝试保存
     */
    private void trySave() {
        // The stored fields are checked first with a toast, then the live inputs are validated
        // with an inline error on the field.
        if (TextUtils.isEmpty(experience.companyOrSchool)) {
            T.ss("请填写学校");
            return;
        }
        //check college
        if (!validateSchool()) {
            return;
        }
        if (TextUtils.isEmpty(experience.positionOrMajor)) {
            T.ss("请填写专业");
            return;
        }
        //check major
        if (!validateMajor()) {
            return;
        }
        submitExperience();
    }

    private boolean validateSchool() {
        // Checks trimmed input in order: empty shows the default error, below the limiter's
        // minimum shows the minimum-length message, over its limit shows the length notice; only
        // input passing all three returns true.
        String schoolInputted = schoolNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(schoolInputted)) {
            ErrorTipUtils.showError(schoolNameInput);
            return false;
        }
        if (schoolCounter.isUnderMin(schoolInputted)) {
            ErrorTipUtils.showError(schoolNameInput,
                    getString(R.string.string_input_minimum_length_notify, 2));
            return false;
        } else if (schoolCounter.isOverLimit(schoolInputted)) {
            ErrorTipUtils.showError(schoolNameInput, "超过字数限制");
            return false;
        }
        return true;
    }

    private boolean validateMajor() {
        // Same three checks as validateSchool, using the major limiter.
        String majorInputted = majorNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(majorInputted)) {
            ErrorTipUtils.showError(majorNameInput);
            return false;
        }
        if (majorCounter.isUnderMin(majorInputted)) {
            ErrorTipUtils.showError(majorNameInput,
                    getString(R.string.string_input_minimum_length_notify, 2));
            return false;
        } else if (majorCounter.isOverLimit(majorInputted)) {
            ErrorTipUtils.showError(majorNameInput, "超过字数限制");
            return false;
        }
        return true;
    }

    /**
     * 提交
     */
    private void submitExperience() {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("eduExpId", String.valueOf(experience.experienceId));
        parameterMap.put("bossId", getBossId());
        // Null or empty text fields are sent as empty strings; schoolId is 0 when the school was
        // typed rather than picked.
        parameterMap.put("school", TextUtils.isEmpty(experience.companyOrSchool) ? "" : experience.companyOrSchool);
        //schoolId或者brandId
        parameterMap.put("schoolId", String.valueOf(experience.brandIdOrSchoolId));
        parameterMap.put("major", TextUtils.isEmpty(experience.positionOrMajor) ? "" : experience.positionOrMajor);
        parameterMap.put("startDate", TextUtils.isEmpty(experience.startDate) ? "" : experience.startDate);
        parameterMap.put("endDate", TextUtils.isEmpty(experience.endDate) ? "" : experience.endDate);

        BossEduExpUpdateRequest2 request = new BossEduExpUpdateRequest2(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                // Shown on start and dismissed in onComplete, which runs after either outcome.
                showProgressDialog("正在保存中");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> result) {
                T.ss("保存成功");
                // On success the screen closes; on failure only the error reason is toasted and
                // the screen stays open for another try.
                ActivityUtils.finishActivity(activity);
                schoolNameInput.postDelayed(() -> {
                    notifySaved();
                }, 500);
            }

            private void notifySaved() {
                if (eduExpListener != null) {
                    eduExpListener.onSaved();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

        });
        request.extra_map = parameterMap;
        HttpLauncher.execute(request);
    }

    private String getBossId() {
        return String.valueOf(UserManager.getUid());
    }

    /**
     * 删除教育经历
     *
     * @param eduExpId 教育经历id
     */
    public static void deleteExperience(final BaseActivity activity, long eduExpId,
                                        String bossId, final ListActionCallback listener) {
        // Static, so a list screen can delete an entry without this fragment; the progress dialog
        // belongs to the given activity.
        BossEduExpDeleteRequest2 request = new BossEduExpDeleteRequest2(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在删除中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> response) {
                // listener is called without a null check, so it must not be null; success
                // refreshes the list and failure dismisses.
                listener.onRefresh();
                T.ss("删除成功");
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                listener.onDismiss();
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }
        });
        request.eduExpId = eduExpId;
        request.bossId = bossId;
        HttpLauncher.execute(request);
    }

    /**
     * 比较编辑前的和编辑后的，判断是否发生编辑
     */
    private boolean isExperienceChanged() {
        // Compares the JSON forms of the snapshot and the working copy. For example, a picked
        // school with id 123 that is edited and retyped to the same name has its id reset to 0, so
        // the JSON differs and a save is sent.
        return !TextUtils.equals(GsonUtils.getGson().toJson(originalExperience), GsonUtils.getGson().toJson(experience));
    }

    private void queryMajors(String major) {
        // Same latest-request guard as queryCompanies, with its own counter.
        final int seq = ++majorQuerySeq;
        QueryMatchListRequest request = new QueryMatchListRequest(ApiUrls.majorSuggestApi, new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(RequestExtras<QueryMatchListResponse> response) {
                if (seq != majorQuerySeq) {
                    return;
                }
                List<ServerHlShotDescBean> results = response.value.itemList;
                // Results replace the list data and are redrawn; no results or a failure hides the
                // list.
                if (LList.getCount(results) > 0) {
                    mMajorList.setData(results);
                    mMajorList.refresh();
                } else {
                    mMajorList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                L.d(error.getErrorReason());
                mMajorList.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
            }
        });
        request.query = major;
        HttpLauncher.execute(request);
    }

    /**
     * Host callbacks: onSaved after a successful update, onCancelled after an unchanged edit is
     * closed, onAddClicked from the add button.
     */
    public interface EduExpListener {
        void onSaved();

        void onCancelled();

        void onAddClicked();
    }
}
