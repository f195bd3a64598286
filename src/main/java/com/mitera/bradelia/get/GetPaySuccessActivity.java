/*
 * Builds the whole page once in onCreate from the ServerDialogBean passed in the intent. The
 * header views are filled first. Then one button per entry of the bean's button list is created in
 * code and added to ll_buttons, with no button layout file.
 */
package com.mitera.bradelia.get;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.get.homepage.BaseHomeActivity;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.zalsara.lbase.util.Scale;

import net.bradelia.api.bean.ServerButtonBean;
import net.bradelia.api.bean.ServerDialogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程支付成功（路由 /path_course_pay_success，支付结果为课程时由 PayBusinessCenterActivity 打开）：
 * 结果弹窗（DATA_ENTITY）的图标、标题与内容，按钮各走自己的协议，没有链接的按钮只关闭本页
 */
public class GetPaySuccessActivity extends BaseHomeActivity {

    private ServerDialogBean dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();
        dialog = (ServerDialogBean) getIntent().getSerializableExtra(AppConstants.DATA_ENTITY);
        // A missing extra is replaced by an empty bean, so the view setup below needs no null
        // checks; the title then falls back to 支付成功.
        if (dialog == null) {
            dialog = new ServerDialogBean();
        }
        ((SimpleDraweeView) findViewById(R.id.iv_icon)).setImageURI(dialog.iconUrl);
        ((TextView) findViewById(R.id.tv_pay_title)).setText(TextUtils.isEmpty(dialog.title) ? "支付成功" : dialog.title);
        ((TextView) findViewById(R.id.tv_pay_content)).setText(dialog.content);

        // When buttonList is non-null the code works on that same list, so a default button added
        // below goes into the bean's own list.
        List<ServerButtonBean> buttons = dialog.buttonList == null ? new ArrayList<>() : dialog.buttonList;
        // With no buttons from the server, a single 完成 button with no url is added, so the page
        // always has a way to close.
        if (buttons.isEmpty()) {
            ServerButtonBean done = new ServerButtonBean();
            done.text = "完成";
            buttons.add(done);
        }
        LinearLayout container = findViewById(R.id.ll_buttons);
        for (ServerButtonBean button : buttons) {
            TextView view = new TextView(this);
            view.setText(button.text);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(0xFFFFFFFF);
            view.setBackgroundColor(0xFF37C2BC);
            // Each button fills the container's width at 44dp high, with a 12dp gap below it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Scale.dip2px(this, 44));
            params.bottomMargin = Scale.dip2px(this, 12);
            view.setOnClickListener(v -> {
                // An empty url skips ProtocolHandler, leaving only the close step.
                if (!TextUtils.isEmpty(button.url)) {
                    new ProtocolHandler(this, button.url).handle();
                }
                // Runs after the link is handled, so a button with a url both opens its target and
                // closes this page.
                ActivityUtils.finishActivity((Context) this);
            });
            container.addView(view, params);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_pay_success;
    }

    @Override
    protected String getTitleText() {
        return "支付结果";
    }
}
