/*
 * Major-entry page that suggests majors as the user types. Each non-empty edit sends a
 * QueryMatchListRequest to the major suggestion endpoint. latestQuery is updated on every edit, so
 * the callback applies only the reply for the current text. Replies become CommonSearchView
 * matches; submitting the typed text or tapping a match sets an OK result with a name and code,
 * then calls closePage.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.QueryMatchListRequest;
import net.bradelia.api.QueryMatchListResponse;
import net.bradelia.api.bean.ServerHighlightListBean;
import net.bradelia.api.bean.ServerHlShotDescBean;
import net.bradelia.base.ApiRequestCallback;

/**
 * 专业
 */
public class MajorFragment extends BaseSingleInputFragment implements CommonSearchView.OnMatchWordClickListener {

    /**
     * Stores the current major under DATA_STRING, the key getDefaultText reads back.
     */
    public static Bundle createArguments(final String major) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, major);
        return bundle;
    }

    private CommonSearchView searchView;

    /**
     * Updated on every edit, including to the empty string. Sent queries are never empty, so after
     * the field is cleared no pending reply can match.
     */
    private String latestQuery;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchView = new CommonSearchView(activity);
        searchView.setOnMatchWordClickListener(this);
        inputContainer.addView(searchView, getChildLayoutParams());
    }

    @Override
    public void afterTextChanged(final Editable s) {
        super.afterTextChanged(s);
        // A null Editable counts as empty input.
        String input = s == null ? "" : s.toString();
        latestQuery = input;
        if (LText.empty(input)) {
            searchView.setVisibility(View.GONE);
        } else {
            // Requests are never cancelled; a reply is applied only if its query is still the
            // latest input.
            searchMajor(input);
        }
    }

    /**
     * Builds a new request per call. Failures are only logged and onComplete does nothing, so a
     * failed lookup leaves the shown list as it was.
     */
    private void searchMajor(final String major) {
        QueryMatchListRequest request = new QueryMatchListRequest(ApiUrls.majorSuggestApi, new ApiRequestCallback<QueryMatchListResponse>() {
            @Override
            public void onSuccess(RequestExtras<QueryMatchListResponse> extras) {
                QueryMatchListResponse response = extras.value;
                // A null or outdated response leaves the current matches and visibility untouched.
                if (response != null && major.equals(latestQuery)) {
                    // 专业
                    List<ServerHlShotDescBean> majors = response.itemList;
                    // Matches are replaced even when itemList is empty, but visibility is only
                    // turned on here, never off.
                    searchView.setMatches(convertMatches(majors));
                    if (!LList.isEmpty(response.itemList)) {
                        searchView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                L.d(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.query = major;
        HttpLauncher.execute(request);
    }

    /**
     * Each non-null item becomes a match carrying its name, schoolId as the code and one highlight
     * range copied from the first highlightList entry, or left unset when there is none. Null
     * items are skipped, and a non-positive count returns an empty list.
     */
    private List<CommonSearchView.MatchBean> convertMatches(final List<ServerHlShotDescBean> list) {
        List<CommonSearchView.MatchBean> cl = new ArrayList<>();
        int size = LList.getCount(list);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ServerHlShotDescBean com = LList.getElement(list, i);
                if (com != null) {
                    CommonSearchView.MatchBean match = new CommonSearchView.MatchBean();
                    match.setText(com.name);
                    match.setCode(com.schoolId);
                    ServerHighlightListBean hl = new ServerHighlightListBean();
                    ServerHighlightListBean indexBean = LList.getElement(com.highlightList, 0);
                    if (indexBean != null) {
                        hl.startIndex = indexBean.startIndex;
                        hl.endIndex = indexBean.endIndex;
                    }
                    List<ServerHighlightListBean> hlList = new ArrayList<>();
                    match.setIndex(hlList);
                    hlList.add(hl);
                    cl.add(match);
                }
            }
        }
        return cl;
    }

    /**
     * Together with getMinLength, limits the major to between 2 and 20 characters.
     */
    @Override
    public int getMaxLength() {
        return 20;
    }

    @Override
    public int getMinLength() {
        return 2;
    }

    @Override
    public String getDefaultText() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public String getTitle() {
        return "专业";
    }

    /**
     * An empty string rather than null is given as the hint.
     */
    @Override
    public String getHint() {
        return "";
    }

    /**
     * Typed text returns code 0, while onMatchClick returns the tapped match's own code.
     */
    @Override
    public void onSubmit() {
        finishWithResult(getInputText(), 0);
    }

    /**
     * A fresh Intent carries only the name and code, unlike the company page, which reuses the
     * launching intent. The page is then closed through closePage instead of finishing the
     * activity directly.
     */
    private void finishWithResult(final String company, final long code) {
        Intent intent = new Intent();
        intent.putExtra(AppConstants.DATA_STRING, company);
        intent.putExtra(AppConstants.DATA_LONG, code);
        activity.setResult(Activity.RESULT_OK, intent);
        closePage();
    }

    @Override
    public void onMatchClick(final CommonSearchView.MatchBean bean) {
        finishWithResult(bean.getText(), bean.getCode());
    }
}
