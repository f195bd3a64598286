/*
 * Shows a horizontal row of recommended position chips and passes taps to a listener. Callers set
 * changeType and fromWorkExpCompletion, then call loadRecommend. That method sends either an
 * intern suggestion request or a batch request that bundles register and, optionally,
 * work-experience recommendations, depending on the user and on static flags read from other
 * activities. Each success path rebuilds the shared recommendList in place and calls refreshList,
 * which hands the list to the adapter and hides the container when the list is empty.
 * updateVisibility lets the host hide the row even when it has data.
 */
package com.mitera.bradelia.module.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.my.activity.geek.GeekJobIntentManageActivity;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module.register.geek.WorkExpCompletionActivity;
import com.zalsara.lbase.adapter.BaseRvAdapter;
import com.zalsara.lbase.util.LList;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.BlueRecommandResponse;
import net.bradelia.api.GetGeekWorkExpRecommendPositionRequest;
import net.bradelia.api.GetGeekWorkExpRecommendPositionResponse;
import net.bradelia.api.GetRecommendPositionBatchRequest;
import net.bradelia.api.GetRecommendPositionBatchResponse;
import net.bradelia.api.InternSuggestRequest;
import net.bradelia.api.InternSuggestResponse;
import net.bradelia.api.RegisterRecommendRequest;
import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.base.ApiRequestCallback;

public class ThreeLevelRecommendForMultiExpectLayout extends FrameLayout {
    private ConstraintLayout parentLayout;
    private RecommendAdapter adapter;
    private Context context;
    /**
     * The same list instance serves both load paths and is passed straight to the adapter; it is
     * cleared and refilled, never replaced.
     */
    private List<LevelBean> recommendList = new ArrayList<>();
    private OnRecommendItemClickListener itemClickListener;
    /**
     * Defaults to 0, so a geek user takes the intern path in loadRecommend unless a negative value
     * is set first.
     */
    private int changeType;

    /**
     * Reset to false on each batch response and set true only when that response carried
     * work-experience positions.
     */
    private boolean hasWorkExpPositions;

    /**
     * When true, it allows the batch load on its own and also attaches the work-experience
     * sub-request.
     */
    private boolean fromWorkExpCompletion;

    public ThreeLevelRecommendForMultiExpectLayout(Context context) {
        this(context, null);
    }

    public ThreeLevelRecommendForMultiExpectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeLevelRecommendForMultiExpectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setOnRecommendItemClickListener(OnRecommendItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's views to this FrameLayout, so the
        // lookups below find children of the attached tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_three_level_recommend_for_multi_expect, this);
        parentLayout = view.findViewById(R.id.cl_parent);
        RecyclerView rvRecommend = view.findViewById(R.id.rv_recommend);

        rvRecommend.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RecommendAdapter();
        // The tapped item is looked up by adapter position; a null item or an unset listener means
        // the tap is dropped.
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            LevelBean item = (LevelBean) adapter1.getItem(position);
            if (item != null && itemClickListener != null) {
                itemClickListener.onRecommendItemClick(item);
            }
        });
        rvRecommend.setAdapter(adapter);
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setFromWorkExpCompletion(boolean fromWorkExpCompletion) {
        this.fromWorkExpCompletion = fromWorkExpCompletion;
    }

    /**
     * Example: changeType 2 for a geek sends an intern request with type 2. With changeType -1,
     * the batch loads only for a new geek completing work experience, an active job-intent screen,
     * or fromWorkExpCompletion. Otherwise nothing is requested and the current chips stay.
     */
    public void loadRecommend() {
        if (changeType >= 0 && UserManager.isGeek()) {
            loadInternRecommend(changeType);
        } else {
            boolean b = UserManager.isGeek() && UserManager.isNewUser(UserManager.getLoginUser()) &&
                    WorkExpCompletionActivity.isCompletingWorkExp;

            boolean isActive = GeekJobIntentManageActivity.isActive;//是否是从我的求职意向进来的
            if (b || isActive || fromWorkExpCompletion) {
                getBlueSuggest();
            }
        }
    }

    /**
     * Returns "0" only for an existing user who is completing work experience. A new user in the
     * same flow, or anyone outside it, gets "1".
     */
    private String getType() {
        if (!UserManager.isNewUser(UserManager.getLoginUser()) && WorkExpCompletionActivity.isCompletingWorkExp) {
            return "0";
        } else {
            return "1";
        }
    }

    /**
     * The type sent is the changeType value. A failure shows the server's reason as a toast and
     * leaves the list and visibility as they were. A success with a null response empties the
     * list, which hides the row.
     */
    private void loadInternRecommend(int type) {
        InternSuggestRequest request = new InternSuggestRequest(new ApiRequestCallback<InternSuggestResponse>() {
            @Override
            public void onSuccess(RequestExtras<InternSuggestResponse> requestExtras) {
                InternSuggestResponse response = requestExtras.value;
                ThreeLevelRecommendForMultiExpectLayout.this.recommendList.clear();
                if (response != null) {
                    final List<LevelBean> recommendList = response.recommendInternPosition;
                    if (!LList.isEmpty(recommendList)) {
                        // Like the batch path, the list is cleared first, so repeated loads
                        // replace the chips rather than append.
                        ThreeLevelRecommendForMultiExpectLayout.this.recommendList.addAll(recommendList);
                    }
                }
                refreshList();
            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText(httpError.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.type = type;
        request.execute();
    }

    /**
     * The register sub-request is always sent. The work-experience sub-request, fixed to type "0",
     * is attached only when fromWorkExpCompletion is set.
     */
    private void getBlueSuggest() {
        RegisterRecommendRequest recommendRequest = new RegisterRecommendRequest();
        recommendRequest.type = getType();

        GetGeekWorkExpRecommendPositionRequest workExpRequest = new GetGeekWorkExpRecommendPositionRequest();
        workExpRequest.type = "0";

        GetRecommendPositionBatchRequest batchRequest = new GetRecommendPositionBatchRequest(new ApiRequestCallback<GetRecommendPositionBatchResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetRecommendPositionBatchResponse> requestExtras) {
                // The check requires a BaseActivity, so a host with any other Context type never
                // applies batch results.
                Context context = getContext();
                // ignore the result once the hosting activity is destroyed
                if (context instanceof BaseActivity
                        && !((BaseActivity) context).isDestroy) {
                    GetRecommendPositionBatchResponse response = requestExtras.value;
                    GetGeekWorkExpRecommendPositionResponse workExpResponse = response.getGeekWorkExpRecommendPositionResponse;
                    BlueRecommandResponse blueResponse = response.blueRecommandResponse;

                    hasWorkExpPositions = false;

                    List<LevelBean> tempList = new ArrayList<>();

                    // Work-experience positions take precedence. Blue recommendations are used
                    // only when those are absent or empty and the user is a new geek completing
                    // work experience, or the job-intent screen is active. So
                    // fromWorkExpCompletion alone with no work-experience results yields an empty,
                    // hidden row.
                    if (workExpResponse != null
                            && !LList.isEmpty(workExpResponse.recommendPositions)) {
                        List<LevelBean> recommendPositions = workExpResponse.recommendPositions;
                        if (!LList.isEmpty(recommendPositions)) {
                            tempList.addAll(recommendPositions);
                            hasWorkExpPositions = true;
                        }
                    } else {
                        boolean show = UserManager.isNewUser(UserManager.getLoginUser()) && WorkExpCompletionActivity.isCompletingWorkExp;

                        boolean isActive = GeekJobIntentManageActivity.isActive;//是否是从我的求职意向进来的
                        if (show || isActive) {
                            List<LevelBean> codeNameFlagBeans = convertPositions(blueResponse.recommendPositionList);
                            if (!LList.isEmpty(codeNameFlagBeans)) {
                                tempList.addAll(codeNameFlagBeans);
                            }
                        }
                    }

                    // The candidates are collected in tempList first, and the shared list is then
                    // cleared, so each response replaces the chips instead of appending to them.
                    recommendList.clear();
                    if (!LList.isEmpty(tempList)) {
                        recommendList.addAll(tempList);
                    }

                    refreshList();
                }
            }

            // Copies only code and name into each LevelBean and skips null entries. A null input
            // gives an empty list, which leaves the row empty in the blue branch.
            private List<LevelBean> convertPositions(List<CodeNameFlagBean> recommendPositionList) {
                List<LevelBean> list = new ArrayList<>();
                if (recommendPositionList != null) {
                    for (CodeNameFlagBean codeNameFlagBean : recommendPositionList) {
                        if (codeNameFlagBean == null) continue;
                        LevelBean bean = new LevelBean();
                        bean.code = codeNameFlagBean.code;
                        bean.name = codeNameFlagBean.name;
                        list.add(bean);
                    }
                }
                return list;
            }

            // A failed batch is ignored with no toast, so the previous chips and visibility
            // remain.
            @Override
            public void onFailed(HttpError httpError) {

            }

            @Override
            public void onComplete() {

            }
        });
        batchRequest.registerRecommendRequest = recommendRequest;
        if (fromWorkExpCompletion) {
            batchRequest.getGeekWorkExpRecommendPositionRequest = workExpRequest;
        }
        batchRequest.execute();
    }

    /**
     * Shows the container only when show is true and the list has items; it never triggers a load,
     * so calling it before a response arrives keeps the row hidden.
     */
    public void updateVisibility(boolean show) {
        boolean isEmpty = LList.isEmpty(recommendList);
        if (!show || isEmpty) {
            parentLayout.setVisibility(GONE);
        } else {
            parentLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The list is pushed to the adapter before visibility is set, so the row is shown only
     * together with its current chips.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.setNewData(recommendList);
        }
        if (LList.isEmpty(recommendList)) {
            parentLayout.setVisibility(GONE);
        } else {
            parentLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses the item_three_level_recommend_word layout for each chip and writes the bean's name
     * into its btn_word view.
     */
    static class RecommendAdapter extends BaseRvAdapter<LevelBean> {
        public RecommendAdapter() {
            this(null);
        }

        public RecommendAdapter(List<LevelBean> data) {
            super(R.layout.item_three_level_recommend_word, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LevelBean item) {
            bindItem(holder, item);
        }

        protected void bindItem(BaseViewHolder holder, LevelBean item) {
            holder.setText(R.id.btn_word, item.name);
        }
    }

    /**
     * Receives the LevelBean behind a tapped chip, taken from whichever load last filled the list.
     */
    public interface OnRecommendItemClickListener {
        void onRecommendItemClick(LevelBean subLevelModel);
    }
}
