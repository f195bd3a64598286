/*
 * Fills the "My" tab. initViews looks up the header, bars area and bottom button row, then binds
 * the logged-in user's name and phone. updateView later takes the user from getUserBean() or falls
 * back to the login user. It picks the boss or geek dynamic bar groups by the current role,
 * refreshes them through the base class bar manager and adds the bottom buttons.
 */
package com.mitera.bradelia.module.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.mitera.bradelia.R;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.login.entity.UserBean;

import java.util.List;
import java.util.Map;

/**
 * 主界面“我的”Tab：用户信息、动态bar、底部按钮
 */
public class MyPageFragment extends MyFragment {

    private AppBarLayout appBarLayout;
    private TextView nameView;
    private TextView phoneView;
    private ViewGroup barsLayout;
    private FlexboxLayout bottomButtons;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_page;
    }

    @Override
    protected AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    protected void initViews(View v) {
        appBarLayout = v.findViewById(R.id.app_bar_layout);
        nameView = v.findViewById(R.id.tv_my_name);
        phoneView = v.findViewById(R.id.tv_my_phone);
        barsLayout = v.findViewById(R.id.ll_my_bars);
        bottomButtons = v.findViewById(R.id.fl_my_bottom_buttons);
        bindUser(UserManager.getLoginUser());
    }

    @Override
    public void updateView() {
        // getUserBean() is preferred and the login user is only a fallback; with neither, the
        // whole refresh is skipped, bottom buttons included.
        UserBean user = getUserBean() != null ? getUserBean() : UserManager.getLoginUser();
        if (user == null) return;
        Map<Integer, List<com.mitera.bradelia.module.main.entity.BarItem>> groups =
                UserManager.isBoss() ? (user.bossInfo != null ? user.bossInfo.dynamicBarsList : null)
                        : (user.geekInfo != null ? user.geekInfo.dynamicBarsList : null);
        // Bars are refreshed only when the role's info and its bar map both exist, but bottom
        // buttons are added either way.
        if (groups != null) {
            getBarManager().refresh(groups, barsLayout);
        }
        addBottomButtons(user, bottomButtons, activity);
    }

    @Override
    protected void bindUser(UserBean user) {
        // A null nameView means initViews has not run yet, so binding is skipped.
        if (user == null || nameView == null) return;
        nameView.setText(user.name);
        phoneView.setText(user.phone);
    }

    @Override
    public void onClick(View v) {
    }
}
