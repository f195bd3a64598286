/*
 * A custom FrameLayout for choosing an expected job position, either by typing text matched
 * against suggestions or by browsing a three-level category tree. The constructor reads the
 * geek_is_student attribute, inflates the layout and starts a background load of the position
 * levels. Students get the intern list; everyone else gets the full list, with a reported position
 * moved to the front. Listeners are bound and the tree is filled only after the load finishes, and
 * text from onInputString or onInputChanged switches between the suggestion list and the tree.
 * Choices reach the PositionChooseCallback as a PositionWrapper through notifyPositionChosen. A
 * third-level pick whose second or third level name contains "其他" opens
 * ExpectPositionOtherActivity, and that activity's result is reported instead.
 */
package com.mitera.bradelia.module_geek.component.completion.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.common.ActivityResultHelper;
import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.my.activity.ExpectPositionOtherActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.register.geek.WorkExpCompletionActivity;
import com.mitera.bradelia.module_geek.R;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.bean.PositionWrapper;
import com.mitera.bradelia.module_geek.view.GeekCompletionInputView;
import com.mitera.bradelia.module_geek.view.GeekExpectTreeView;
import com.mitera.bradelia.views.JobIntentSearchMatchView;
import com.mitera.bradelia.views.threelevel.ThreeLevelClickCallback;
import com.zalsara.lbase.util.LList;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.CustomIndustryRequest;
import net.bradelia.api.CustomIndustryResponse;
import net.bradelia.api.bean.JobExpectTipsBean;
import net.bradelia.api.bean.ServerJobSuggestBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 牛人完善信息时的职位选择视图,支持搜索匹配职位和按三级类别选择职位.
 */
public class GeekCompletionPositionSelectionView extends FrameLayout implements GeekCompletionInputView.InputCallback, GeekCompletionInputView.InputChangeListener {

    private JobIntentSearchMatchView searchMatchView;
    private ListView listView;
    private GeekExpectTreeView expectTreeView;
    private ProgressBar progressBar;

    /**
     * The search path and the tree path both report through onPositionChosen; tips chosen in the
     * tree go to onRecommendTipsChosen.
     */
    public interface PositionChooseCallback {
        /**
         * 选择了职位
         *
         * @param positionWrapper 选择的职位
         */
        void onPositionChosen(PositionWrapper positionWrapper);

        /**
         * 选择了提示的职位
         *
         * @param bean 选择的提示职位
         */
        void onRecommendTipsChosen(JobExpectTipsBean bean);
    }

    /**
     * No-op implementation, so a caller can override only the method it needs.
     */
    public static class DefaultPositionChooseCallback implements PositionChooseCallback {


        @Override
        public void onPositionChosen(PositionWrapper positionWrapper) {

        }

        @Override
        public void onRecommendTipsChosen(JobExpectTipsBean bean) {

        }
    }

    /**
     * Fired by single-level tree clicks only.
     */
    public interface TouchEventListener {
        void onTouched();
    }

    /**
     * Kept so that onDetachedFromWindow can cancel the load.
     */
    private AsyncTask<Object, Object, Object> dataLoadTask;
    private boolean isStudent;
    private Context context;
    /**
     * Filled by getData on the background thread, reordered in place by
     * moveReportedPositionToFront, then given to the tree.
     */
    private final List<LevelBean> positions = new ArrayList<>();
    private PositionChooseCallback positionChooseCallback;
    private TouchEventListener touchEventListener;
    /**
     * Receives the no-match message, or an empty string that clears it.
     */
    private GeekCompletionInputView.ErrorTipsCallback errorTipsCallback;

    public GeekCompletionPositionSelectionView(Context context) {
        this(context, null);
    }

    public GeekCompletionPositionSelectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeekCompletionPositionSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeekCompletionPositionSelectionView);
        // Defaults to false when the attribute is absent. It is read before initViews, because
        // initViews passes it to the tree and getData uses it to pick the list.
        isStudent = typedArray.getBoolean(R.styleable.GeekCompletionPositionSelectionView_geek_is_student, false);
        typedArray.recycle();
        // initViews must run before getData, because onPreExecute uses progressBar.
        initViews();
        getData();
    }

    public void setTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    public void setExpectPositionChooseCallback(PositionChooseCallback callback) {
        this.positionChooseCallback = callback;
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.geek_view_completion_position_selection, this);
        progressBar = view.findViewById(R.id.pb_loading);
        searchMatchView = view.findViewById(R.id.rl_search);
        listView = view.findViewById(R.id.lv_search0);
        // The search view fills this list view with its suggestions.
        searchMatchView.setSearchListView(listView);
        expectTreeView = view.findViewById(R.id.mLevelView);
        expectTreeView.setStudent(isStudent);
        expectTreeView.setOnThreeLevelClickCallBack(threeLevelClickCallback);
    }

    private void moveReportedPositionToFront() {
        //仅在有上报职位且满足用户状态时才移动
        if (!WorkExpCompletionActivity.hasReportedPosition || WorkExpCompletionActivity.reportedPositionCode == 0L || !UserManager.isLoggedIn() || UserManager.isBasicInfoComplete(UserManager.getLoginUser())) {
            return;
        }
        //查找reportedPosition的数据
        int index = -1;
        // A linear scan finds the first element whose code matches. For example, codes [10,20,30]
        // with a reported code of 30 give index 2, and the list becomes [30,10,20].
        for (int i = 0; i < positions.size(); ++i) {
            LevelBean element = LList.getElement(positions, i);
            if (element != null && element.code == WorkExpCompletionActivity.reportedPositionCode) {
                index = i;
                break;
            }
        }
        //移动到第一个
        if (index != -1) {
            // Removing and then inserting at 0 keeps the other elements in their relative order.
            LevelBean element = positions.remove(index);
            positions.add(0, element);
        }
    }

    private void bindChildListeners() {
        expectTreeView.setRecommendPositionController(new GeekExpectTreeView.RecommendPositionController() {
            @Override
            public void onTipsSelected(JobExpectTipsBean bean) {
                if (positionChooseCallback != null) {
                    positionChooseCallback.onRecommendTipsChosen(bean);
                }
            }

            @Override
            public boolean shouldShowTips() {
                return false;
            }
        });
        // The tree is filled from positions only after the load has finished.
        expectTreeView.showLevels(positions);

        searchMatchView.setMatchCallBack(new JobIntentSearchMatchView.MatchCallBack() {
            @Override
            public void onSearchModeChanged(boolean searchContentEmpty) {
                // Empty search text brings back the category tree, and non-empty text shows the
                // suggestion list.
                if (searchContentEmpty) {
                    showExpectTree();
                } else {
                    showSearchList();
                }
            }

            @Override
            public void onSuggestSelected(ServerJobSuggestBean chosen, boolean isReason) {
                LevelBean config = chosen.config;
                // A suggestion missing any of its three levels is ignored, so this path never
                // builds a wrapper with a null level.
                if (config == null || chosen.parentConfig == null || chosen.gParentConfig == null) {
                    return;
                }

                // requestCustomIndustry returns early when suggestName equals config.name, so only
                // names that differ are sent.
                requestCustomIndustry(config, chosen.suggestName);
                // The highlighted item's name becomes the NLP report name, or "" when there is
                // none. The reported id is 0, and isReason becomes the NLP flag.
                notifyPositionChosen(chosen.gParentConfig, chosen.parentConfig, config, chosen.highlightItem != null ? chosen.highlightItem.name : "", 0L, isReason);
            }

            @Override
            public void onSuggestVisibilityChanged(boolean searchEmpty) {
                // With no suggestions the tree is shown and the no-match tip appears; otherwise
                // the tip is cleared with "".
                if (searchEmpty) {
                    showExpectTree();
                }
                if (errorTipsCallback != null) {
                    errorTipsCallback.onShowErrorTips(searchEmpty ? "暂无精准匹配职位，请在下方的类别中选择添加" : "");
                }
            }

            @Override
            public void onSearchCleared() {

            }
        });
    }

    @Override
    public void onInputString(String s) {
        // Both input interfaces end up here, feeding the search view.
        searchMatchView.setInputString(s);
    }

    @Override
    public void onInputChanged(String text) {
        onInputString(text);
    }

    private void showExpectTree() {
        expectTreeView.setVisibility(VISIBLE);
        listView.setVisibility(GONE);
    }

    private void showSearchList() {
        expectTreeView.setVisibility(GONE);
        listView.setVisibility(VISIBLE);
    }

    private void requestCustomIndustry(LevelBean config, String suggestName) {
        // For example, with config.name "Java", a suggestName of "Java" sends nothing, while
        // "Java后端" sends a request carrying that name.
        if (TextUtils.equals(config.name, suggestName)) {
            return;
        }

        // The response is not used; the request is sent and nothing waits on its outcome.
        CustomIndustryRequest request = new CustomIndustryRequest(new ApiRequestCallback<CustomIndustryResponse>() {
            @Override
            public void onSuccess(RequestExtras<CustomIndustryResponse> extras) {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        request.name = suggestName;
        request.search = "0";
        HttpLauncher.execute(request);
    }

    private void getData() {
        dataLoadTask = new AsyncTask<Object, Object, Object>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            protected Object doInBackground(Object... params) {
                // The list is cleared before filling, so it holds only this load's result.
                positions.clear();
                if (isStudent) {
                    positions.addAll(BaseDataManager.getInstance().getInternPositions());
                } else {
                    positions.addAll(BaseDataManager.getInstance().getPositionLevels());
                    // The reported position is moved to the front only for the non-student list.
                    moveReportedPositionToFront();
                }
                return positions;
            }

            @Override
            protected void onPostExecute(Object result) {
                progressBar.setVisibility(GONE);
                if (result == null) {
                    ToastUtils.showText("数据不正确");
                    return;
                }
                // Until this runs, the search view has no match callback and the tree has no
                // levels.
                bindChildListeners();
            }
        };
        dataLoadTask.execute();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dataLoadTask != null) {
            // A cancelled AsyncTask does not run onPostExecute, so no listeners are bound after
            // the view is detached.
            dataLoadTask.cancel(true);
        }
    }

    private void notifyPositionChosen(LevelBean gParent, LevelBean parent, LevelBean position, String nlpReportName, long reportedPositionId, boolean isReason) {
        if (positionChooseCallback != null) {
            // The wrapper takes gParent as the first level, parent as the second and position as
            // the third.
            positionChooseCallback.onPositionChosen(PositionWrapper.obj().firstItem(gParent).secondItem(parent).thirdItem(position).reportedPositionId(reportedPositionId).isNLPRecommend(isReason).nlpReportName(nlpReportName));
        }
    }

    @Override
    public void setErrorTipsCallback(GeekCompletionInputView.ErrorTipsCallback callback) {
        this.errorTipsCallback = callback;
    }


    /**
     * These hold the tree's upper levels while the other-position activity is open, so its result
     * can be paired with them.
     */
    private LevelBean firstLevel;
    private LevelBean secondLevel;
    private ThreeLevelClickCallback threeLevelClickCallback = new ThreeLevelClickCallback() {
        @Override
        public void onSingleClick(AdapterView<?> parent, LevelBean position, int index) {
            // Single-level clicks only notify the touch listener; no position is reported.
            if (touchEventListener != null) {
                touchEventListener.onTouched();
            }
        }

        @Override
        public void onTwoLevelClick(AdapterView<?> parent, LevelBean firstLevel, int firstPosition, LevelBean secondLevel, int secondPosition) {
            // Students choose at two levels and pass null as the third; two-level clicks by anyone
            // else are ignored.
            if (isStudent) {
                // TODO: 这里是否能替换成单个position?
                notifyPositionChosen(firstLevel, secondLevel, null, "", 0L, false);
            }
        }

        @Override
        public void onThreeLevelClick(AdapterView<?> gridView, LevelBean firstLevel, int firstPosition, LevelBean secondLevel, int secondPosition, LevelBean position, int positionPosition) {
            if (firstLevel == null || secondLevel == null || position == null) {
                return;
            }

            // If either the second or the third level name contains "其他", the user is sent to pick
            // a custom position instead of the choice being reported directly.
            if (secondLevel.name.contains("其他") || position.name.contains("其他")) {
                openOtherPositionActivity(firstLevel, secondLevel, position);
            } else {
                notifyPositionChosen(firstLevel, secondLevel, position, "", 0L, false);
            }
        }
    };

    private void openOtherPositionActivity(LevelBean gParent, LevelBean parent, LevelBean position) {
        this.firstLevel = gParent;
        this.secondLevel = parent;
        Intent intent = new Intent(context, ExpectPositionOtherActivity.class);
        intent.putExtra(AppConstants.DATA_ENTITY, position);
        // The activity is only launched when the context is a FragmentActivity; otherwise the
        // click has no effect.
        if (context instanceof FragmentActivity) {
            ActivityResultHelper.of((FragmentActivity) context).startForResult(intent, 1, new ActivityResultHelper.ResultCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Request code 1 matches the launch above. Any other result reports nothing,
                    // and a missing id defaults to 0.
                    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                        long reportedPositionId = data.getLongExtra("com.mitera.bradelia.REPORTED_POSITION_ID", 0L);
                        LevelBean otherPosition = (LevelBean) data.getSerializableExtra("com.mitera.bradelia.SELECTED_THIRD_POSITION_ITEM");
                        notifyPositionChosen(firstLevel, secondLevel, otherPosition, "", reportedPositionId, false);
                    }
                }
            });
        }
    }
}
