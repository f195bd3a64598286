/*
 * Looks up the chat contact from the user_id extra and the current role, titles the page with the
 * contact's name, and shows BossViewResumeQuickHandleFragment with that contact in its arguments.
 * The fragment reports back through the ResumeCallback methods. Geek and parameter changes go to
 * ResumeActionPresenter, which the bottom buttons drive for interest, share, report and chat.
 * State callbacks enable the chat button and update the interest label and the info line.
 */
package com.mitera.bosszhpin.module_boss.component.resume;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitera.bosszhpin.module_boss.R;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeActionPresenter;
import com.mitera.bosszhpin.module_boss.component.resume.action.ResumeCallback;
import com.mitera.bosszhpin.module_boss.component.resume.fragment.BossViewResumeQuickHandleFragment;
import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.views.AppTitleView;

import net.bradelia.api.bean.geek.ServerMetaChatInfoBean;

/**
 * 快速处理：联系人有未读消息时打开，显示对方的简历和未读消息；底部可感兴趣、分享、举报，或继续沟通进聊天
 */
public class BossViewResumeQuickHandleActivity extends BaseActivity implements ResumeCallback {

    /**
     * Created in onCreate before any listener can fire. onGeekChanged and onParamsChanged keep its
     * geek and parameter data current.
     */
    private ResumeActionPresenter presenter;
    private View actionsLayout;
    private TextView interestView;
    private TextView chatButton;
    private TextView infoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boss_activity_view_resume_quick_handle);
        AppTitleView titleView = findViewById(R.id.title_view);
        titleView.setBackClickListener();
        actionsLayout = findViewById(R.id.ll_actions);
        interestView = findViewById(R.id.tv_interest);
        chatButton = findViewById(R.id.btn_chat);
        infoView = findViewById(R.id.tv_info);

        presenter = new ResumeActionPresenter(this, this);
        interestView.setOnClickListener(v -> presenter.toggleInterest());
        findViewById(R.id.tv_share).setOnClickListener(v -> presenter.share());
        findViewById(R.id.tv_report).setOnClickListener(v -> presenter.report());
        // Chat starts through the presenter's tracked call rather than opening the chat directly.
        chatButton.setOnClickListener(v -> presenter.startChatWithTrack());

        // A missing extra gives 0. A contact that cannot be found leaves the default title and
        // passes null to the fragment.
        long friendId = getIntent().getLongExtra("user_id", 0);
        ContactBean contact = ContactManager.getInstance().findContact(friendId, UserManager.getUserRole().get(), 0);
        if (contact != null) {
            titleView.setTitle(contact.friendName);
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable(AppConstants.DATA_ENTITY, contact);
        BossViewResumeQuickHandleFragment fragment = BossViewResumeQuickHandleFragment.newInstance(arguments);
        // Set before the fragment is committed, so the fragment already has this activity as its
        // handler when it attaches.
        fragment.setActionHandler(this);
        // commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
        // of it being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onGeekChanged(GeekBean geek) {
        presenter.setGeekBean(geek);
    }

    @Override
    public void onParamsChanged(ParamBean param) {
        presenter.setParamBean(param);
    }

    @Override
    public void onStateChanged(boolean active, boolean success) {
        // An inactive state disables chat and dims the button to half opacity.
        chatButton.setEnabled(active);
        chatButton.setAlpha(active ? 1f : 0.5f);
    }

    @Override
    public void onTabChanged(int index) {
        findViewById(R.id.tv_share).setVisibility(index);
    }

    @Override
    public void showChatInfo(int code, ServerMetaChatInfoBean bean, String message) {
    }

    @Override
    public void showInfo(int code, String message) {
        infoView.setVisibility(code);
        // Tapping the info line passes message to ProtocolHandler. This method does not set the
        // text itself.
        infoView.setOnClickListener(v -> new ProtocolHandler(this, message).handle());
    }

    @Override
    public void updateFlag(int code, boolean interested) {
        interestView.setVisibility(code);
        interestView.setText(interested ? "已感兴趣" : "感兴趣");
    }

    @Override
    public void setBusy(boolean visible) {
        actionsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageSelected(int index) {
        findViewById(R.id.tv_report).setVisibility(index);
    }

    @Override
    public void setHidden(boolean hidden) {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRecover() {
    }

    @Override
    public void onRelease() {
    }
}
