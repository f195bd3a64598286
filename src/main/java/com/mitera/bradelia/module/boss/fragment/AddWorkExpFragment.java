/*
 * Edits one boss work-experience entry, covering a company name with live brand suggestions, a
 * position name and a start/end month pair, and then posts the whole record to the server. The
 * Experience taken from the arguments, or a new one, is the shared model: the text watchers and
 * date pickers write straight into it. A deep copy of it becomes the baseline that decides whether
 * Save uploads or only reports cancellation. Fields are filled in initViews before onResume
 * attaches the watchers, and choosing a suggestion goes through fillCompany, which raises
 * suppressSearch so the resulting text change keeps the chosen brand id. Results reach the host
 * only through WorkExpListener, and a static helper deletes an entry without this fragment.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.boss.activity.BossInputCompanyActivity;
import com.mitera.bradelia.module.boss.helper.ListActionCallback;
import com.mitera.bradelia.module.common.adapter.BrandSuggestAdapter;
import com.mitera.bradelia.module.common.api.CompanyMatchApi;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.onlineresume.activity.SubPageTransferActivity;
import com.mitera.bradelia.module.onlineresume.activity.sub.PositionNameFragment;
import com.mitera.bradelia.module.onlineresume.view.ItemView;
import com.mitera.bradelia.utils.DeepCopyUtil;
import com.mitera.bradelia.utils.ErrorTipUtils;
import com.mitera.bradelia.utils.InputLimiter;
import com.mitera.bradelia.utils.TextInputFilter;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SearchIconTextMatchList;
import com.mitera.bradelia.views.wheelview.date.DateLevelPicker;
import com.mitera.bradelia.views.wheelview.date.LevelDataUtil;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.util.GsonUtils;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bradelia.api.BossWorkExpDeleteRequest2;
import net.bradelia.api.BossWorkExpUpdateRequest2;
import net.bradelia.api.EmptyResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.Experience;
import net.bradelia.api.bean.ServerBrandSuggestBean;
import net.bradelia.base.ApiRequestCallback;

public class AddWorkExpFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Host callback. Every call site checks it for null, so the fragment runs without one but then
     * reports nothing back.
     */
    private WorkExpListener listener;

    private EditText companyInput;
    private MTextView companyCount;
    private InputLimiter companyCounter;

    private EditText positionInput;
    private TextView positionCount;
    private InputLimiter positionCounter;

    private ItemView startTimeView;
    private ItemView endTimeView;

    private View saveButton;

    /**
     * Working model, edited in place by the watchers and pickers. It is set in onCreate from the
     * arguments or created empty, and submitUpdate sends it as it stands.
     */
    private Experience experience;
    /**
     * Unedited state for isChanged. It is taken after refreshTimeViews may have rewritten endDate,
     * so that rewrite alone never counts as an edit.
     */
    private Experience originalExperience;

    private SearchIconTextMatchList suggestList;

    /**
     * One-shot flag raised by fillCompany. The next company text change consumes it instead of
     * searching, so the programmatic setText keeps the picked brand id.
     */
    private boolean suppressSearch;

    /**
     * When false, validateCompany passes without its checks. The watcher clears it after a
     * suggestion is applied or the field is emptied, and sets it again on any typed text.
     */
    private boolean companyCheckEnabled = true;

    private final TextWatcher companyWatcher = new TextWatcher() {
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

            // The trimmed text goes into the model on every edit, so the model holds no
            // surrounding spaces even when the field does.
            String brand = s.toString().trim();
            experience.companyOrSchool = brand;
            companyCounter.updateCount(companyCount, brand);
            // Empty text, or a change caused by fillCompany, hides the list and skips the search.
            // The flag is cleared here so only one change is swallowed.
            if (TextUtils.isEmpty(brand) || suppressSearch) {
                suggestList.setVisibility(View.GONE);
                suppressSearch = false;
                companyCheckEnabled = false;
            } else {
                // Typing after a pick drops the brand link: the id goes back to 0 until a
                // suggestion or the Done key sets it again.
                experience.brandIdOrSchoolId = 0;
                companyCheckEnabled = true;
                suggestList.setVisibility(View.VISIBLE);
                // Each keystroke starts a new request, and every response replaces the adapter, so
                // the last response to arrive decides what the list shows.
                searchBrand(brand);
            }
            updateSaveButton();
        }
    };

    private final TextWatcher positionWatcher = new TextWatcher() {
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
            String position = s.toString().trim();
            positionCounter.updateCount(positionCount, position);
            experience.positionOrMajor = position;
            updateSaveButton();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the method returns here, leaving experience and both counters null, so
        // the fragment depends on being built through newInstance.
        if (bundle == null) {
            return;
        }

        Serializable object = bundle.getSerializable(AppConstants.DATA_ENTITY);
        if (object instanceof Experience) {
            experience = (Experience) object;
        }

        // A missing entity, or one of another type, starts a new entry; creationMode 1 then makes
        // Save upload even with no edits.
        if (experience == null) {
            creationMode = 1;
            experience = new Experience();
        }

        companyCounter = new InputLimiter(activity, 2, 10);
        positionCounter = new InputLimiter(activity, 2, 12);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_work_exp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // NOTE: 初始化各种view
        initViews(view);

        // NOTE: 读取experience并提供更新UI
        loadExperience();

        // NOTE: 更新保存按钮
        updateSaveButton();
    }

    private void initViews(View view) {
        saveButton = view.findViewById(R.id.saveWorkExp);
        saveButton.setOnClickListener(saveClickListener);

        startTimeView = view.findViewById(R.id.work_start_time_item_view);//开始时间
        endTimeView = view.findViewById(R.id.work_end_time_item_view);//结束时间

        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);

        view.findViewById(R.id.addEduExp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.onAddEducation();
            }
        });

        // The suggestion list overlays the form inside this FrameLayout. The pre-draw pass below
        // moves it down so it starts at the divider.
        final FrameLayout layout = view.findViewById(R.id.addWorkExpLayout);
        final View divider = view.findViewById(R.id.firstDivider);

        suggestList = view.findViewById(R.id.lv_search);
        suggestList.setOnTouchListener((v, event) -> handleListTouch(v, event));

        // suggestList的上边距根据分隔线的位置动态计算
        suggestList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            int[] location = new int[2];

            @Override
            public boolean onPreDraw() {
                // Window coordinates of the layout and the divider give the divider's offset
                // inside the layout. For example, a layout top of 200 and a divider top of 350
                // give a topMargin of 150.
                layout.getLocationInWindow(location);
                int top = location[1];
                divider.getLocationInWindow(location);
                int m = location[1] - top;
                FrameLayout.LayoutParams parans = (FrameLayout.LayoutParams) suggestList.getLayoutParams();
                parans.topMargin = m;
                suggestList.setLayoutParams(parans);
                suggestList.getViewTreeObserver().removeOnPreDrawListener(this);//监听后移除，完成初始化后取消
                return true;
            }
        });
        suggestList.setOnItemClickListener(this);

        companyInput = view.findViewById(R.id.inputCompanyName);
        companyCount = view.findViewById(R.id.tv_input_count);

        companyInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        String words = experience.companyOrSchool;
        companyCounter.updateCount(companyCount, words);
        if (TextUtils.isEmpty(words)) {
            //no operation
        } else {
            companyInput.setText(words);
            companyInput.setSelection(words.length());
        }
        // The filter is installed after setText, so the prefilled name is not passed through it;
        // only later typing is.
        companyInput.setFilters(new InputFilter[]{new TextInputFilter()});

        positionInput = view.findViewById(R.id.inputPositionName);
        positionCount = view.findViewById(R.id.inputPositionCount);

        String position = experience.positionOrMajor;

        positionCounter.updateCount(positionCount, position);
        if (LText.empty(position)) {
            //no operation
        } else {
            positionInput.setText(position);
            positionInput.setSelection(position.length());
        }
        positionInput.setFilters(new InputFilter[]{new TextInputFilter()});
    }

    /**
     * Lets the suggestion list scroll inside a scrolling parent. On press the parents are told not
     * to take the gesture, and on release they may again. Every event is still handed to the list
     * and reported as consumed.
     */
    private static boolean handleListTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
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
     * On the keyboard Done action the typed name is committed like a picked suggestion, with the
     * current brand id, which is 0 if the user typed since the last pick. Returning true skips the
     * default Done handling; fillCompany hides the keyboard itself when validation passes.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            handled = true;
            if (validateCompany()) {
                fillCompany(companyInput.getText().toString().trim(), experience.brandIdOrSchoolId);
            }
        }
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Watchers are attached here, after initViews has filled the fields with setText, so the
        // prefill does not trigger a search or reset brandId. Each is attached only once.
        companyInput.removeTextChangedListener(companyWatcher);
        companyInput.addTextChangedListener(companyWatcher);
        companyCounter.updateCount(companyCount, companyInput.getText().toString().trim());
        positionInput.removeTextChangedListener(positionWatcher);
        positionInput.addTextChangedListener(positionWatcher);
        positionCounter.updateCount(positionCount, positionInput.getText().toString().trim());

        refreshTimeViews();
    }

    /**
     * Runs once from onViewCreated after initViews. The copy here replaces the baseline that
     * refreshTimeViews has just taken, so editing starts from the adjusted dates.
     */
    private void loadExperience() {
        if (experience == null) {
            return;
        }

        refreshTimeViews();

        originalExperience = DeepCopyUtil.deepCopy(experience);
    }

    private void refreshTimeViews() {
        if (experience == null) {
            return;
        }
        // Dates are stored as strings in the model and parsed to numbers here, both for display
        // and for the set/unset checks.
        long startDate = LText.getLong(experience.startDate);
        long endDate = LText.getLong(experience.endDate);

        startTimeView.setContent(LevelDataUtil.formatDate(startDate));
        // The end time is shown only once a start exists. A start with no end gets an end of -1,
        // which is written into the model and is therefore also sent on save.
        if (startDate > 0) {
            if (endDate <= 0) {
                experience.endDate = String.valueOf(-1);
            }
            endTimeView.setContent(LevelDataUtil.formatDate(endDate));
        }

        // Runs again on every onResume; the change baseline is only taken when none exists yet.
        if (originalExperience == null) {
            originalExperience = DeepCopyUtil.deepCopy(experience);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.work_company_item_view) {
            BossInputCompanyActivity.startForResult(activity, experience.companyOrSchool, 1);
        } else if (id == R.id.work_job_item_view) {
            SubPageTransferActivity.startForResult(activity, PositionNameFragment.class, PositionNameFragment.buildArguments(experience.positionOrMajor), 2);
        } else if (id == R.id.work_start_time_item_view) {
            // The start picker excludes the current option while the end picker allows it. Both
            // open at the stored value, parsed as an int.
            DateLevelPicker picker = new DateLevelPicker(activity);
            picker.setExcludeCurrent(true);
            picker.setOnDateSelectedListener((left, right) -> onStartTimePicked(left, right));
            picker.show(LText.getInt(experience.startDate), "开始时间");
        } else if (id == R.id.work_end_time_item_view) {
            DateLevelPicker picker = new DateLevelPicker(activity);
            picker.setExcludeCurrent(false);
            picker.setOnDateSelectedListener((left, right) -> onEndTimePicked(left, right));
            picker.show(LText.getInt(experience.endDate), "结束时间");
        }
    }

    /**
     * A pick only updates the model and the row. The start/end order is checked later, in trySave.
     */
    private void onStartTimePicked(LevelBean left, LevelBean right) {
        experience.startDate = LevelDataUtil.formatYearMonth(left, right);
        long date = LText.getLong(experience.startDate);
        startTimeView.setContent(LevelDataUtil.formatDate(date));
    }

    private void onEndTimePicked(LevelBean left, LevelBean right) {
        experience.endDate = LevelDataUtil.formatYearMonth(left, right);

        long date = LText.getLong(experience.endDate);
        endTimeView.setContent(LevelDataUtil.formatDate(date));
    }

    /**
     * Save is enabled as soon as both fields have text according to LText.empty. Length and the
     * time range are checked only on click.
     */
    private void updateSaveButton() {
        boolean enabled = !LText.empty(companyInput.getText().toString()) && !LText.empty(positionInput.getText().toString());
        saveButton.setEnabled(enabled);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time: company empty, company length, position empty, position length, then the time range.
     */
    private void trySave() {

        if (TextUtils.isEmpty(experience.companyOrSchool)) {
            ErrorTipUtils.showError(companyInput, "请填写公司名称");
            return;
        }

        // This passes without checking after a suggestion or Done commit, because
        // companyCheckEnabled is false then.
        if (!validateCompany()) {
            return;
        }

        if (TextUtils.isEmpty(experience.positionOrMajor)) {
            ErrorTipUtils.showError(positionInput, "请填写职位名称");
            return;
        }
        if (!validatePosition()) {
            return;
        }

        boolean timeValid = true;
        // Both dates unset (parsing to 0) is accepted. Any other combination must pass
        // isRangeValid. An end of -1 written by refreshTimeViews is not 0, so a start with that
        // end still goes through the range check.
        if (LText.getInt(experience.startDate) == 0 && LText.getInt(experience.endDate) == 0) {
        } else if (!LevelDataUtil.isRangeValid(experience.startDate, experience.endDate)) {
            timeValid = false;
        }
        if (!timeValid) {
            T.ss("请选择正确的时间段");
            ErrorTipUtils.markError(startTimeView);
            ErrorTipUtils.markError(endTimeView);
            return;
        }

        submitUpdate();
    }

    private void submitUpdate() {
        // Every field is sent as a string through extra_map. An empty company or date becomes an
        // empty string, and brandId is 0 when no suggestion is linked.
        Map<String, String> paramsMap = new HashMap<>();

        long workExpId = experience.experienceId;
        long bossId = getBossId();
        String company = TextUtils.isEmpty(experience.companyOrSchool) ? "" : experience.companyOrSchool;
        String positionName = String.valueOf(experience.positionOrMajor);
        String startDate = TextUtils.isEmpty(experience.startDate) ? "" : experience.startDate;
        String endDate = TextUtils.isEmpty(experience.endDate) ? "" : experience.endDate;
        long brandId = experience.brandIdOrSchoolId;

        paramsMap.put("workExpId", String.valueOf(workExpId));
        paramsMap.put("bossId", String.valueOf(bossId));
        paramsMap.put("company", company);
        paramsMap.put("positionName", positionName);
        paramsMap.put("startDate", startDate);
        paramsMap.put("endDate", endDate);
        paramsMap.put("brandId", String.valueOf(brandId));

        BossWorkExpUpdateRequest2 request = new BossWorkExpUpdateRequest2(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                showProgressDialog("正在保存中");
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> data) {
                T.ss("保存成功");
                ActivityUtils.hideSoftInput(activity);
                // The host is told 500 ms after the keyboard is hidden, the same delay the
                // unchanged-save path uses.
                companyInput.postDelayed(() -> notifySaveSuccess(), 500);
            }

            private void notifySaveSuccess() {
                if (listener != null) {
                    listener.onSaveSuccess();
                }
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
        request.extra_map = paramsMap;
        HttpLauncher.execute(request);
    }

    private long getBossId() {
        return UserManager.getUserId();
    }

    /**
     * Static so that list screens can delete an entry without creating this fragment. The progress
     * dialog uses the passed activity; success asks the callback to refresh and failure asks it to
     * dismiss. bossId arrives as a string here, while submitUpdate sends the numeric user id.
     */
    public static void deleteExperience(BaseActivity activity, long workExpId, String bossId, final ListActionCallback callback) {

        BossWorkExpDeleteRequest2 request2 = new BossWorkExpDeleteRequest2(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onStart() {
                activity.showProgressDialog("正在删除中");
            }

            @Override
            public void onSuccess(RequestExtras<SuccessResponse> data) {
                callback.onRefresh();
                T.ss("删除成功");
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
                callback.onDismiss();
            }

            @Override
            public void onComplete() {
                activity.dismissProgressDialog();
            }
        });
        request2.workExpId = workExpId;
        request2.bossId = bossId;
        HttpLauncher.execute(request2);
    }

    /**
     * Compares the Gson JSON of the baseline with that of the working model, so a change to any
     * serialized field, including dates and brand id, enables the upload.
     */
    private boolean isChanged() {
        String first = GsonUtils.getGson().toJson(originalExperience);
        String second = GsonUtils.getGson().toJson(experience);
        return !TextUtils.equals(first, second);
    }

    /**
     * Set to 1 only in onCreate, when no Experience was supplied (a new entry).
     */
    private int creationMode = 0;

    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        /**
         * 1 新建或数据有改变时保存数据
         * 2 否则收起键盘后通知取消
         */
        @Override
        public void onClick(View view) {
            // A new entry is always saved. An existing one is saved only when isChanged; otherwise
            // the host receives onCancelled after the keyboard is hidden and 500 ms pass.
            if (isChanged() || creationMode == 1) {
                trySave();
            } else {
                ActivityUtils.hideSoftInput(activity);
                companyInput.postDelayed(() -> notifyCancelled(), 500);
            }
        }

        private void notifyCancelled() {
            if (listener != null) {
                listener.onCancelled();
            }
        }
    };

    private void searchBrand(String brand) {
        CompanyMatchApi api = new CompanyMatchApi();
        api.requestSuggest("-1", brand, new CompanyMatchApi.SuggestCallback() {
            @Override
            public void onSuggest(final List<ServerBrandSuggestBean> beans) {
                int count = LList.getCount(beans);
                // An empty result hides the list and installs an empty adapter, so suggestions
                // from an earlier response are not left behind. A failed request only hides the
                // list.
                if (count == 0) {
                    suggestList.setVisibility(View.GONE);
                    showSuggestions(new ArrayList<>());
                } else {
                    showSuggestions(beans);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                suggestList.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A new adapter is built for every response instead of updating the previous one.
     */
    private void showSuggestions(List<ServerBrandSuggestBean> beans) {
        BrandSuggestAdapter adapter = new BrandSuggestAdapter(activity);
        adapter.setData(beans);
        suggestList.setAdapter(adapter);
    }

    private boolean validateCompany() {
        if (!companyCheckEnabled) {
            return true;
        }
        String value = companyInput.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ErrorTipUtils.markError(companyInput);
            return false;
        }
        // Length rules come from companyCounter. The message shows 2 as the minimum length.
        if (companyCounter.isTooShort(value)) {
            ErrorTipUtils.showError(companyInput, getString(R.string.string_input_minimum_length_notify, 2));
            return false;
        }
        if (companyCounter.isTooLong(value)) {
            ErrorTipUtils.showError(companyInput, "超过字数限制");
            return false;
        }
        return true;
    }

    private boolean validatePosition() {
        // Same order as validateCompany but always active; there is no suggestion bypass for the
        // position.
        String value = positionInput.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ErrorTipUtils.markError(positionInput);//为空
            return false;
        }
        if (positionCounter.isTooShort(value)) {
            ErrorTipUtils.showError(positionInput, getString(R.string.string_input_minimum_length_notify, 2));//小于2
            return false;
        }
        if (positionCounter.isTooLong(value)) {
            ErrorTipUtils.showError(positionInput, "超过字数限制");
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object object = parent.getItemAtPosition(position);
        // Items without a name are ignored; the others go through fillCompany together with their
        // brand id.
        if (object instanceof ServerBrandSuggestBean) {
            ServerBrandSuggestBean bean = (ServerBrandSuggestBean) object;
            if (!TextUtils.isEmpty(bean.name)) {
                fillCompany(bean.name, bean.brandId);
            }
        }
    }


    private void fillCompany(String brand, long brandId) {
        // The flag is raised before setText. The watcher call that setText triggers then hides the
        // list and leaves brandIdOrSchoolId as set here instead of resetting it to 0.
        suppressSearch = true;
        experience.companyOrSchool = brand;
        experience.brandIdOrSchoolId = brandId;
        companyInput.setText(brand);
        companyInput.setSelection(brand.length());
        ActivityUtils.hideSoftInput(activity, companyInput);
    }


    public interface WorkExpListener {

        void onCancelled();

        void onSaveSuccess();

        void onAddEducation();
    }


    /**
     * Passing null creates a new entry, because onCreate then finds no Experience and switches to
     * creation mode.
     */
    public static AddWorkExpFragment newInstance(Experience experience) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConstants.DATA_ENTITY, experience);
        AddWorkExpFragment fragment = new AddWorkExpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnWorkExpListener(WorkExpListener listener) {

        this.listener = listener;
    }

}
