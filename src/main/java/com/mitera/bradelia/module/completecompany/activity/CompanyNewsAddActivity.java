/*
 * Lets the user enter a news source link, preview what it resolves to, and publish it for the
 * first brand of the logged-in user. A text watcher enables preview and commit only while the
 * input is non-empty, and the click handlers check the input again before sending. previewNews
 * shows the returned title, source and time, highlights the brand name in the title, and builds a
 * BrandNews so that tapping the result opens its detail screen. publishNews sends brand id, brand
 * name and the link, and on success starts CompanyNewsActivity. getBrandId and getBrandName read
 * the same first brand, so every request refers to one brand.
 */
package com.mitera.bradelia.module.completecompany.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.company.activity.TrendDetailActivity;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MEditText;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.bradelia.api.CompanyNewsPublishRequest;
import net.bradelia.api.GetCompanyNewsPreviewRequest;
import net.bradelia.api.GetCompanyNewsPreviewResponse;
import net.bradelia.api.bean.BrandNews;
import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

@Deprecated
public class CompanyNewsAddActivity extends BaseActivity {

    private MEditText contentEdit;
    private MTextView previewView;
    private MTextView commitView;
    MTextView trendTitleView;
    MTextView sourceTimeView;
    /**
     * Result card for the preview; previewNews shows it only when the response carries a value.
     */
    private LinearLayout resultLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, CompanyNewsAddActivity.class);
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_company_news);
        contentEdit = (MEditText) findViewById(R.id.et_input);
        previewView = (MTextView) findViewById(R.id.preview_tv);
        commitView = (MTextView) findViewById(R.id.tv_commit);
        trendTitleView = (MTextView) findViewById(R.id.trendTitle);
        sourceTimeView = (MTextView) findViewById(R.id.sourceAndTime);
        resultLayout = (LinearLayout) findViewById(R.id.company_result_ll);

        AppTitleView appTitleView = (AppTitleView) findViewById(R.id.appTitleView);
        appTitleView.setBackClickListener();
        appTitleView.applyDefaultStyle();
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview label turns grey when the input is empty and green otherwise, as an
                // enabled hint.
                previewView.setTextColor(ContextCompat.getColor(CompanyNewsAddActivity.this,
                        TextUtils.isEmpty(s) ? R.color.text_c3 : R.color.app_green_dark));

                // Enabled state and clickability are both set from the same emptiness test.
                commitView.setEnabled(!TextUtils.isEmpty(s));
                commitView.setClickable(!TextUtils.isEmpty(s));
                previewView.setClickable(!TextUtils.isEmpty(s));
            }
        });
        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-checks the input at click time using the view's own text accessor before
                // publishing.
                if (!TextUtils.isEmpty(contentEdit.getTextContent())) {
                    publishNews();
                }
            }
        });

        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(contentEdit.getTextContent())) {
                    previewNews();
                }
            }
        });
    }

    private void publishNews() {
        CompanyNewsPublishRequest request = new CompanyNewsPublishRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(RequestExtras<HttpResponse> result) {
                // The only success action is to start the list screen, which reloads through
                // onCreate or onNewIntent.
                CompanyNewsActivity.start(CompanyNewsAddActivity.this);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        // The long id is turned into a string, for example "0" when no brand is found.
        request.brandId = "" + getBrandId();
        request.brandName = getBrandName();
        request.sourceUrl = contentEdit.getTextContent();
        HttpLauncher.execute(request);
    }

    private void previewNews() {

        GetCompanyNewsPreviewRequest request = new GetCompanyNewsPreviewRequest(new ApiRequestCallback<GetCompanyNewsPreviewResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(RequestExtras<GetCompanyNewsPreviewResponse> result) {
                if (result.value != null) {
                    trendTitleView.setText(result.value.title);
                    // Source and time are joined with two spaces.
                    sourceTimeView.setText(result.value.source + "  " + result.value.sourceTime);
                    // The test uses case-sensitive contains, while highlightKeyword matches
                    // case-insensitively. With brand "Acme", the title "ACME and Acme" passes and
                    // both words are coloured, but "ACME news" fails and is left plain.
                    if (!TextUtils.isEmpty(result.value.title) && !TextUtils.isEmpty(getBrandName())
                            && result.value.title.contains(getBrandName())) {
                        trendTitleView.setText(highlightKeyword(result.value.title, getBrandName()));
                    }

                    // A new bean is built for each successful preview, and the click listener is
                    // replaced, so tapping always opens the latest preview.
                    BrandNews brandNews = new BrandNews();
                    brandNews.brandName = getBrandName();
                    // The long brand id is narrowed to int for this field.
                    brandNews.brandId = (int) getBrandId();
                    brandNews.sourceUrl = contentEdit.getTextContent();
                    brandNews.title = result.value.title;
                    brandNews.source = result.value.source;
                    brandNews.sourceAddTime = result.value.sourceTime;
                    resultLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TrendDetailActivity.start(CompanyNewsAddActivity.this, brandNews);
                        }
                    });
                }
                // Runs even when value is null, hiding any earlier result.
                resultLayout.setVisibility(result.value == null ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        // The link sent is the input text at the moment preview was tapped.
        request.sourceUrl = contentEdit.getTextContent();
        HttpLauncher.execute(request);
    }

    protected long getBrandId() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            BrandInfoBean brandInfoBean = LList.getElement(userBean.bossInfo.brandList, 0);
            if (brandInfoBean != null) return brandInfoBean.brandId;
        }
        return 0;
    }

    /**
     * Same first-brand lookup as getBrandId, with "" as the fallback name.
     */
    protected String getBrandName() {
        UserBean userBean = UserManager.getLoginUser();
        if (userBean != null && userBean.bossInfo != null) {
            BrandInfoBean brandInfoBean = LList.getElement(userBean.bossInfo.brandList, 0);
            if (brandInfoBean != null) return brandInfoBean.brandName;
        }
        return "";
    }

    /**
     * 高亮显示关键词
     *
     * @param content 原始内容
     * @param key     关键词
     * @return 处理后的SpannableStringBuilder
     */
    public SpannableStringBuilder highlightKeyword(String content, String key) {
        // 确保key不为null，避免空指针异常
        final String safeKey = key == null ? "" : key;

        // 创建SpannableStringBuilder
        SpannableStringBuilder result = new SpannableStringBuilder(content);

        // 使用正则表达式查找所有关键词的位置（不区分大小写）
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(safeKey)); // (?i) 表示不区分大小写
        // Pattern.quote makes characters in the brand name that are special in regular expressions
        // match literally.
        Matcher matcher = pattern.matcher(content);

        // 遍历所有匹配项并设置样式
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // 设置前景色高亮
            result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.app_green_dark)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The text is unchanged and only colour spans are added; for example, content "Acme news"
        // with key "acme" gets one span over 0..4.
        return result;
    }

}
