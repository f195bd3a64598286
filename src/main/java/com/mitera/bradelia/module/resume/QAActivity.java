/*
 * Shows the items of a ServerQuestionBean in a divided list, for the user whose id arrives with it
 * in the launching intent. The screen closes before drawing anything when the bean or its list is
 * missing. It offers a button that opens the bean's web page only when a URL exists and the viewer
 * is not that user.
 */
package com.mitera.bradelia.module.resume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.resume.adapter.QAAdapter;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.AppTitleView;
import com.mitera.bradelia.views.MButton;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.Scale;
import com.lordera.ui.decorator.AppDividerDecorator;

import net.bradelia.api.bean.ServerQuestionBean;

/**
 * 问答详情
 */
public class QAActivity extends BaseActivity {
    /**
     * The bean travels as a Serializable extra, so ServerQuestionBean must stay serializable; the
     * screen opens with the extend animation.
     */
    public static void start(Context context, long userId, ServerQuestionBean questionBean) {
        Intent intent = new Intent(context, QAActivity.class);
        intent.putExtra(AppConstants.DATA_ID, userId);
        intent.putExtra(AppConstants.DATA_ENTITY, questionBean);
        ActivityUtils.startActivityWithAnim(context, intent, ActivityUtils.ANIM_EXTEND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing.
        long userId = intent.getLongExtra(AppConstants.DATA_ID, 0);
        final ServerQuestionBean questionBean = (ServerQuestionBean) intent.getSerializableExtra(AppConstants.DATA_ENTITY);

        // Checked before setContentView, so a missing bean or an empty list closes the screen
        // without inflating the layout.
        if (questionBean == null || LList.isEmpty(questionBean.questList)) {
            ActivityUtils.finishActivity(this);
            return;
        }
        setContentView(R.layout.activity_qa);
        AppTitleView appTitleView = findViewById(R.id.title_view);
        appTitleView.setBackClickListener();
        appTitleView.setDividerInvisible();
        final MButton knowMoreButton = findViewById(R.id.btn_know_more);
        // The button is hidden when there is no URL or when the viewer's uid equals the passed
        // user id; its listener is cleared as well, so a hidden button has nothing to fire.
        if (TextUtils.isEmpty(questionBean.url) || UserManager.getUid() == userId) {
            knowMoreButton.setVisibility(View.GONE);
            knowMoreButton.setOnClickListener(null);
        } else {
            knowMoreButton.setVisibility(View.VISIBLE);
            knowMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QAActivity.this, WebViewActivity.class);
                    // The address is passed under the literal key DATA_URL rather than an
                    // AppConstants key.
                    intent.putExtra("DATA_URL", questionBean.url);
                    ActivityUtils.startActivity(QAActivity.this, intent);
                }
            });
        }
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AppDividerDecorator itemDecoration = new AppDividerDecorator();
        // Dividers are 0.3 dp high with 24 dp padding, converted to pixels for this screen's
        // density.
        itemDecoration.setDividerHeight(Scale.dip2px(this, 0.3f));
        itemDecoration.setDividerColor(ContextCompat.getColor(this, R.color.app_divider));
        itemDecoration.setDividerPadding(Scale.dip2px(this, 24f));
        recyclerView.addItemDecoration(itemDecoration);
        // Besides the list, the adapter gets the user id and the bean's answer count.
        QAAdapter adapter = new QAAdapter(this, userId, questionBean.questList, questionBean.answerCount);
        recyclerView.setAdapter(adapter);
        recyclerView.scrollTo(0, 0);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
