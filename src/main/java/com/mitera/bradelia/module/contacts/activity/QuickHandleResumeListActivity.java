/*
 * Hosts two views of the quick-handle list, a message mode and a card mode, switched by two text
 * tabs under a shared title bar. Each tab click builds a new fragment, replaces whatever is in the
 * fragment host, and recolours both tabs so only the active one has the selected colour. Message
 * mode is shown first.
 */
package com.mitera.bradelia.module.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.contacts.fragment.QuickHandleCardFragment;
import com.mitera.bradelia.module.contacts.fragment.QuickHandleMessageFragment;
import com.mitera.bradelia.views.AppTitleView;

/**
 * BOSS 快速处理牛人：消息 / 卡片两种模式
 */
public class QuickHandleResumeListActivity extends BaseActivity {

    private TextView messageTab;
    private TextView cardTab;

    public static void start(Context context) {
        ActivityUtils.startActivity(context, new Intent(context, QuickHandleResumeListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_handle_resume_list);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle("快速处理");
        titleView.setBackClickListener(v -> ActivityUtils.finishActivity(this));
        messageTab = findViewById(R.id.tv_tab_message);
        cardTab = findViewById(R.id.tv_tab_card);
        messageTab.setOnClickListener(v -> showMode(false));
        cardTab.setOnClickListener(v -> showMode(true));
        showMode(false);
    }

    /**
     * Lets hosted fragments change the title. It looks the title view up again on each call
     * because no field keeps it.
     */
    public void setTitleText(String title) {
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(title);
    }

    private void showMode(boolean card) {
        // A new fragment is created on every switch, so tapping the active tab again rebuilds that
        // mode from scratch.
        Fragment fragment = card ? QuickHandleCardFragment.newInstance(new Bundle())
                : QuickHandleMessageFragment.newInstance(new Bundle());
        // commitAllowingStateLoss avoids an exception if the switch happens after state is saved,
        // but that change can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.views_fragment_host, fragment)
                .commitAllowingStateLoss();
        int selected = ContextCompat.getColor(this, R.color.app_green);
        int normal = ContextCompat.getColor(this, R.color.text_c2);
        messageTab.setTextColor(card ? normal : selected);
        cardTab.setTextColor(card ? selected : normal);
    }
}
