/*
 * Shows one brand news item passed in as a Serializable extra. The page has a title bar with the
 * brand name, the headline, a source-and-time line, and the source page loaded in a WebView.
 */
package com.mitera.bradelia.module.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.BrandNews;

/**
 * 公司动态（品牌新闻）详情：标题、来源与时间，正文为新闻原地址
 */
public class TrendDetailActivity extends BaseActivity {

    private static final String KEY_NEWS = "key_brand_news";

    /**
     * The BrandNews object travels in the Intent as a Serializable extra under KEY_NEWS.
     */
    public static void start(Context context, BrandNews news) {
        Intent intent = new Intent(context, TrendDetailActivity.class);
        intent.putExtra(KEY_NEWS, news);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_activity_trend_detail);
        BrandNews news = (BrandNews) getIntent().getSerializableExtra(KEY_NEWS);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        // The back button is wired before the null check, so a page opened without news still
        // shows a blank screen that can be left.
        if (news == null) {
            return;
        }
        titleView.setTitle(news.brandName);
        ((MTextView) findViewById(R.id.trendTitle)).setText(news.title);
        ((MTextView) findViewById(R.id.sourceAndTime)).setText(
                (news.source == null ? "" : news.source) + " " + (news.sourceAddTime == null ? "" : news.sourceAddTime));
        // With no URL the WebView stays blank. A null source or time prints as empty text, so with
        // both missing the line is a single space.
        if (!TextUtils.isEmpty(news.sourceUrl)) {
            ((WebView) findViewById(R.id.webView)).loadUrl(news.sourceUrl);
        }
    }
}
