/*
 * Lets the user search company colleagues by typing and pick one to return to the caller. Each
 * text change stores the text in queryText, resets currentPage to 1 and sends a request for 50
 * mates matching that text; auto-loading at the list end asks for the next page. Responses whose
 * keyword no longer equals queryText are dropped. Rows that arrive are filtered again on the
 * device by name, name pinyin, position and mail, with match ranges recorded for highlighting.
 * They collect in filteredMates, which feeds the adapter. Tapping a row puts that mate in the
 * result intent and finishes.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.common.share.ShareCallbacks;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.module.contacts.adapter.CompanyMateAdapter;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.contacts.entity.HighLight;
import com.mitera.bradelia.module.share.ShareManager;
import com.mitera.bradelia.utils.PinyinUtils;
import com.mitera.bradelia.views.swipe.listview.SwipeRefreshListView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetMateListV2Request;
import net.bradelia.api.GetMateListV2Response;
import net.bradelia.base.ApiRequestCallback;

/**
 * The activity is its own auto-load listener; showResult and appendResult attach it or detach it
 * according to the server's hasMore flag.
 */
public class ChooseMateActivity extends BaseActivity implements SwipeRefreshListView.OnAutoLoadingListener {

    protected SwipeRefreshListView listView;
    private EditText inputEditText;
    private CompanyMateAdapter mateAdapter;
    private ImageView clearButton;
    private LinearLayout emptyLayout;
    /**
     * Holds the rows shown across all loaded pages. Only showResult clears it, filterMates appends
     * to it, and showResult hands it to the adapter.
     */
    private final List<CompanyMateBean> filteredMates = new ArrayList<>();

    /**
     * The 1-based page of the latest request. It is reset to 1 on every text change, raised by
     * onAutoLoad, and lowered again when a load-more request fails.
     */
    private int currentPage = 1;
    /**
     * The latest raw input text. requestMates compares against it to drop stale responses, and it
     * is passed to filterMates as the filter text.
     */
    private String queryText = "";

    //========================================请求回调================================================

    /**
     * 默认请求
     */
    private ApiRequestCallback<GetMateListV2Response> searchCallback = new ApiRequestCallback<GetMateListV2Response>() {
        @Override
        public void onSuccess(RequestExtras<GetMateListV2Response> extras) {
            // A null result leaves the list as it was; onComplete still stops the refresh
            // indicator.
            GetMateListV2Response.MateResult result = extras.value.result;
            if (result != null) {
                showResult(result);
            }
        }

        @Override
        public void onComplete() {
            listView.completeRefresh();
        }

        @Override
        public void onFailed(HttpError error) {
            // A failure only shows a toast; rows already displayed stay.
            T.ss(error.getErrorReason());
        }
    };

    /**
     * 加载更多
     */
    private ApiRequestCallback<GetMateListV2Response> loadMoreCallback = new ApiRequestCallback<GetMateListV2Response>() {
        @Override
        public void onSuccess(RequestExtras<GetMateListV2Response> extras) {
            GetMateListV2Response.MateResult result = extras.value.result;
            if (result != null) {
                appendResult(result);
            }
        }

        @Override
        public void onComplete() {
            listView.completeRefresh();
        }

        @Override
        public void onFailed(HttpError error) {
            T.ss(error.getErrorReason());
            // Undoes the increment made in onAutoLoad, so the next auto-load asks for the same
            // page again. Example: loading page 3 fails, currentPage returns to 2, and the next
            // attempt asks for 3 again.
            currentPage--;
        }
    };

    //========================================界面处理================================================

    protected void showResult(GetMateListV2Response.MateResult result) {
        // A fresh search replaces rather than appends, so earlier matches are discarded before
        // filterMates refills the list.
        filteredMates.clear();
        if (LList.getCount(result.mateList) > 0) {
            filterMates(queryText, result.mateList);

            mateAdapter.setData(filteredMates);
        }
        mateAdapter.notifyDataSetChanged();
        // When hasMore is false the listener is removed, so scrolling to the end sends no further
        // requests.
        listView.setOnAutoLoadingListener(result.hasMore ? this : null);
        // The empty state appears both when the server sent no rows and when none of them passed
        // the local filter.
        if (LList.isEmpty(filteredMates)) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    protected void appendResult(GetMateListV2Response.MateResult result) {
        // Unlike showResult, nothing is cleared here, so new matches land after the existing rows
        // in filteredMates.
        if (LList.getCount(result.mateList) > 0) {
            filterMates(queryText, result.mateList);
        }
        mateAdapter.notifyDataSetChanged();
        listView.setOnAutoLoadingListener(result.hasMore ? this : null);
    }

    //========================================接口================================================

    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, ChooseMateActivity.class);
        // The picked mate comes back to the caller's onActivityResult with RESULT_OK under
        // AppConstants.DATA_ENTITY, as set in itemClickListener.
        ActivityUtils.startActivityForResultWithAnim(context, intent, requestCode, 2);
    }

    //========================================生命周期================================================

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_mate);
        initViews();
    }

    //========================================内部=====================================================

    private void initViews() {
        listView = findViewById(R.id.listview);
        inputEditText = findViewById(R.id.ed_input);
        inputEditText.addTextChangedListener(textWatcher);
        clearButton = findViewById(R.id.iv_clear);
        emptyLayout = findViewById(R.id.ll_empty);
        clearButton.setOnClickListener(clickListener);
        listView.getRefreshableView().setOnItemClickListener(itemClickListener);
        mateAdapter = new CompanyMateAdapter();
        listView.setAdapter(mateAdapter);
        // Pull-to-refresh is switched off; the list only reloads through typing or auto-loading.
        listView.setOnPullRefreshListener(null);
        // Attached from the start; each later response keeps it or removes it according to
        // hasMore.
        listView.setOnAutoLoadingListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        findViewById(R.id.tv_send_from_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no share callbacks registered, tapping this button does nothing.
                ShareCallbacks callbacks = ShareManager.getInstance().getCallbacks();
                if (callbacks != null) {
                    callbacks.onShow();
                }
            }
        });
    }

    @Override
    protected boolean isCustomBehaviorEnabled() {
        return true;
    }

    /**
     * Sends one page request for keyWord. The wrapper forwards results to callback only while
     * keyWord still equals queryText, so fast typing cannot let an older reply overwrite a newer
     * one.
     */
    protected void requestMates(String keyWord,
                                ApiRequestCallback<GetMateListV2Response> callback, int p) {

        GetMateListV2Request request = new GetMateListV2Request(new ApiRequestCallback<GetMateListV2Response>() {
            @Override
            public void onSuccess(RequestExtras<GetMateListV2Response> extras) {
                // A response for text that has since changed is dropped.
                if (TextUtils.equals(keyWord, queryText)) {
                    callback.onSuccess(extras);
                }
            }

            @Override
            public void onComplete() {
                // Completion is forwarded even for stale keywords, so the refresh indicator always
                // stops.
                callback.onComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure for text the user has since changed is also suppressed, so no toast
                // appears for it.
                if (TextUtils.equals(keyWord, queryText)) {
                    callback.onFailed(error);
                }
            }
        });
        request.page = p;
        request.pageSize = 50;
        request.queryParams = keyWord;
        HttpLauncher.execute(request);
    }

    /**
     * Sets the label for a mate who is not an associated friend. It starts as the name label and
     * is replaced by the mail label when the lower-cased mail also contains the query.
     */
    private void highlightUnassociatedByNameOrMail(CompanyMateBean mateBean, String queryText) {
        if (!mateBean.isAssociateFriend) {
            String textContent = "姓名与" + queryText + "相关";
            if (mateBean.mail != null && mateBean.mail.toLowerCase().contains(queryText)) {
                textContent = "邮箱与" + queryText + "相关";
            }
            // indexOf searches from the end of the three-character prefix, so the query is found
            // in its own place even when the prefix contains it.
            int start = textContent.indexOf(queryText, 3);
            int end = start + queryText.length();
            mateBean.unAssociateMate = new SpannableString(textContent);
            mateBean.unAssociateMate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Same label and highlight as above, but always the mail variant; it is used when the match
     * came from the mail field.
     */
    private void highlightUnassociatedByMail(CompanyMateBean mateBean, String queryText) {
        if (!mateBean.isAssociateFriend) {
            String textContent = "邮箱与" + queryText + "相关";
            int start = textContent.indexOf(queryText, 3);
            int end = start + queryText.length();
            mateBean.unAssociateMate = new SpannableString(textContent);
            mateBean.unAssociateMate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Position variant of the label, used when the match came from the position field.
     */
    private void highlightUnassociatedByPosition(CompanyMateBean mateBean, String queryText) {
        if (!mateBean.isAssociateFriend) {
            String textContent = "职务与" + queryText + "相关";
            int start = textContent.indexOf(queryText, 3);
            int end = start + queryText.length();
            mateBean.unAssociateMate = new SpannableString(textContent);
            mateBean.unAssociateMate.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    //根据字符串过滤搜索
    private void filterMates(String queryText, List<CompanyMateBean> mList) {
        // The pinyin spellings are taken from the query before it is lower-cased; the mail
        // fallback lower-cases each spelling itself.
        List<String> queryTextPinyin = PinyinUtils.getPinyins(queryText);
        queryText = queryText.toLowerCase();
        // Tests run in a fixed order: name substring, name pinyin, position, mail, then mail
        // against query pinyin. The first hit adds the mate and moves on, so each mate is added at
        // most once per call and only the matched field gets a range.
        for (CompanyMateBean companyMateBean : mList) {
            if (companyMateBean.name != null) {
                // Both the field and the query are lower-cased. The highlight indexes
                // refer to the lower-cased text, which has the same length.
                String lowerCaseName = companyMateBean.name.toLowerCase();
                if (lowerCaseName.contains(queryText)) {
                    companyMateBean.nameHighLight = new HighLight();
                    // Example: name "Lily" and query "LI" become "lily" and "li", giving start 0
                    // and end 2.
                    companyMateBean.nameHighLight.setStart(lowerCaseName.indexOf(queryText));
                    companyMateBean.nameHighLight.setEnd(companyMateBean.nameHighLight.getStart() + queryText.length());
                    highlightUnassociatedByNameOrMail(companyMateBean, queryText);
                    filteredMates.add(companyMateBean);
                    continue;
                }
            }
            // A pinyin match records no nameHighLight; only the label is set.
            if (matchesPinyin(queryText, companyMateBean)) {
                highlightUnassociatedByNameOrMail(companyMateBean, queryText);
                filteredMates.add(companyMateBean);
                continue;
            }
            if (companyMateBean.position != null) {
                String lowerCasePosition = companyMateBean.position.toLowerCase();
                if (lowerCasePosition.contains(queryText)) {
                    companyMateBean.positionHighLight = new HighLight();
                    companyMateBean.positionHighLight.setStart(lowerCasePosition.indexOf(queryText));
                    companyMateBean.positionHighLight.setEnd(companyMateBean.positionHighLight.getStart() + queryText.length());
                    highlightUnassociatedByPosition(companyMateBean, queryText);
                    filteredMates.add(companyMateBean);
                    continue;
                }
            }
            if (companyMateBean.mail != null) {
                String lowerCaseMail = companyMateBean.mail.toLowerCase();
                if (lowerCaseMail.contains(queryText)) {
                    companyMateBean.mailHighLight = new HighLight();
                    companyMateBean.mailHighLight.setStart(lowerCaseMail.indexOf(queryText));
                    companyMateBean.mailHighLight.setEnd(companyMateBean.mailHighLight.getStart() + queryText.length());
                    highlightUnassociatedByMail(companyMateBean, queryText);
                    filteredMates.add(companyMateBean);
                    continue;
                }
            }
            // Last resort: each pinyin spelling of the query is checked against the mail, which
            // catches mails written in romanised form.
            if (companyMateBean.mail != null && queryTextPinyin != null) {
                for (String pinyin : queryTextPinyin) {
                    if (companyMateBean.mail.toLowerCase().contains(pinyin.toLowerCase())) {
                        companyMateBean.mailHighLight = new HighLight();
                        // The highlight start is taken from the lower-cased mail, the same text
                        // the match test used.
                        companyMateBean.mailHighLight.setStart(companyMateBean.mail.toLowerCase().indexOf(pinyin.toLowerCase()));
                        // The end offset uses the spelling's length, not the query's, because the
                        // spelling is what matched.
                        companyMateBean.mailHighLight.setEnd(companyMateBean.mailHighLight.getStart() + pinyin.length());
                        highlightUnassociatedByMail(companyMateBean, queryText);
                        filteredMates.add(companyMateBean);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true when any pinyin form of the name, lower-cased, contains the already lower-cased
     * query.
     */
    private boolean matchesPinyin(String queryText, CompanyMateBean companyMateBean) {
        for (String namePinyin : companyMateBean.namePinYin) {
            if (namePinyin.toLowerCase().contains(queryText)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onAutoLoad() {
        // The page is raised before the request; loadMoreCallback lowers it again on failure.
        currentPage++;
        requestMates(queryText, loadMoreCallback, currentPage);
    }

    //========================================回调================================================

    /**
     * 输入框改变
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s == null) {
                return;
            }
            String content = s.toString();
            queryText = content;

            // Cleared text sends no request and hides both the list and the empty state. It resets
            // the highlight ranges on the last matches, but filteredMates itself is kept.
            if (LText.empty(content)) {
                clearButton.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                clearHighlights();
            } else {
                clearButton.setVisibility(View.VISIBLE);
                // The assignment resets the page counter and passes 1 as the page in one step.
                requestMates(content, searchCallback, currentPage = 1);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void clearHighlights() {
        // Null entries are skipped so that a missing row does not stop the reset.
        for (CompanyMateBean companyMateBean : filteredMates) {
            if (null == companyMateBean) {
                continue;
            }
            companyMateBean.nameHighLight = null;
            companyMateBean.positionHighLight = null;
            companyMateBean.mailHighLight = null;
        }
    }

    /**
     * 点击事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_clear) {
                // Emptying the field triggers textWatcher, which hides the list and clears the
                // highlights.
                inputEditText.setText("");
            } else if (id == R.id.tv_cancel) {
                ActivityUtils.hideSoftInput(ChooseMateActivity.this, inputEditText);
                // Finishing without setResult leaves the caller with the default cancelled result.
                ActivityUtils.finishActivity((Context) ChooseMateActivity.this);
            }
        }
    };

    /**
     * Item点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CompanyMateBean bean = (CompanyMateBean) parent.getItemAtPosition(position);
            if (bean != null) {
                Intent intent = new Intent();
                // The tapped mate is returned as a Parcelable extra. The keyboard is hidden before
                // finishing so it does not stay open over the caller.
                intent.putExtra(AppConstants.DATA_ENTITY, (Parcelable) bean);
                setResult(RESULT_OK, intent);
                ActivityUtils.hideSoftInput(ChooseMateActivity.this, inputEditText);
                ActivityUtils.finishActivity((Context) ChooseMateActivity.this);
            }
        }
    };
}
