/*
 * Backs a company-name input page that suggests companies as the user types. Each non-empty edit
 * stores the text in latestQuery and sends a CompanyMatchApi lookup. A reply is applied only if
 * its query still equals latestQuery; it is turned into CommonSearchView matches with one
 * highlight range each. Submitting the typed text or tapping a match puts a name and code into the
 * activity's intent as an OK result, then finishes the activity.
 */
package com.mitera.bradelia.module.onlineresume.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.module.common.api.CompanyMatchApi;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.CompanyMatchBean;
import com.mitera.bradelia.module.onlineresume.activity.base.BaseSingleInputFragment;
import com.mitera.bradelia.module.onlineresume.view.CommonSearchView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * 公司
 */
public class CompanyFragment extends BaseSingleInputFragment implements CommonSearchView.OnMatchWordClickListener {

    /**
     * Packs the current company under DATA_STRING, the key getDefaultText reads back to prefill
     * the field.
     */
    public static Bundle createArguments(final String company) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.DATA_STRING, company);
        return bundle;
    }

    private CommonSearchView searchView;

    /**
     * Holds the text of the most recent search. It is cleared to null when the field empties, so
     * any reply still in flight fails the equals check in onSuccess.
     */
    private String latestQuery;

    /**
     * Creates the suggestion view after the base view is set up, routes its clicks to onMatchClick
     * and appends it below the input.
     */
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
        // A null Editable is treated the same as empty text.
        String input = s == null ? "" : s.toString();
        if (LText.empty(input)) {
            latestQuery = null;
            searchView.setVisibility(View.GONE);
        } else {
            // Every non-empty edit starts a new request; replies for text other than the latest
            // query are ignored.
            searchCompany(input);
        }
    }

    /**
     * The query is recorded before the request is sent, so the callback can compare against it. A
     * fresh CompanyMatchApi is built for every edit, and only a success callback is supplied.
     */
    private void searchCompany(final String company) {
        latestQuery = company;
        CompanyMatchApi api = new CompanyMatchApi();
        api.requestMatch(company, new CompanyMatchApi.MatchCallback() {
            @Override
            public void onSuccess(List<CompanyMatchBean> list) {
                if (!company.equals(latestQuery)) {
                    return;
                }
                // Matches are replaced even when the reply is empty, but visibility is only
                // switched on here, never off, so an empty reply leaves the view shown or hidden
                // as it was.
                searchView.setMatches(convertMatches(list));
                if (!LList.isEmpty(list)) {
                    searchView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds one MatchBean per non-null CompanyMatchBean with its name, id and a single highlight
     * range. Null entries are dropped, so three inputs with one null give two matches, and a
     * non-positive count gives an empty list.
     */
    private List<CommonSearchView.MatchBean> convertMatches(final List<CompanyMatchBean> list) {
        List<CommonSearchView.MatchBean> cl = new ArrayList<>();
        int size = LList.getCount(list);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                CompanyMatchBean com = LList.getElement(list, i);
                if (com != null) {
                    CommonSearchView.MatchBean match = new CommonSearchView.MatchBean();
                    match.setText(com.companyName);
                    match.setCode(com.companyId);
                    ServerHighlightListBean hl = new ServerHighlightListBean();
                    // Only the first indexList entry is used. When there is none, the highlight is
                    // still added with its start and end left unset.
                    AutoCompleteIndexBean indexBean = LList.getElement(com.autoCompleteBean.indexList, 0);
                    if (indexBean != null) {
                        hl.startIndex = indexBean.startIdx;
                        hl.endIndex = indexBean.endIdx;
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
     * Without arguments the field starts empty. With arguments lacking the key, Bundle.getString
     * yields null.
     */
    @Override
    public String getDefaultText() {
        Bundle arguments = getArguments();
        return arguments != null ? arguments.getString(AppConstants.DATA_STRING) : "";
    }

    @Override
    public String getTitle() {
        return "公司名称";
    }

    @Override
    public String getHint() {
        return getString(R.string.string_input_company_hint);
    }

    /**
     * Together with getMinLength, limits the company name to between 2 and 46 characters.
     */
    @Override
    public int getMaxLength() {
        return 46;
    }

    @Override
    public int getMinLength() {
        return 2;
    }

    /**
     * Typed text is returned with code 0, while a tapped suggestion returns its own company id
     * through onMatchClick.
     */
    @Override
    public void onSubmit() {
        finishWithResult(getInputText(), 0);
    }

    /**
     * Writes into the activity's launching intent, so any extras it was started with travel back
     * in the result alongside the name and code.
     */
    private void finishWithResult(final String company, final long code) {
        Intent intent = activity.getIntent();
        intent.putExtra(AppConstants.DATA_STRING, company);
        intent.putExtra(AppConstants.DATA_LONG, code);
        activity.setResult(Activity.RESULT_OK, intent);
        ActivityUtils.finishActivity((Context) activity);
    }

    @Override
    public void onMatchClick(final CommonSearchView.MatchBean bean) {
        finishWithResult(bean.getText(), bean.getCode());
    }
}
