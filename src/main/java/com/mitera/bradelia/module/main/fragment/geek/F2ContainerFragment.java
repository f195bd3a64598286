/*
 * Hosts the job seeker's company tab and chooses, once its view exists, which child fragment fills
 * content_fl. It uses a discover fragment from GetRouter when the arguments mark a seeker user and
 * the role flag is set. Otherwise it uses the new or the old company page, according to the
 * configured company style. tabType records that choice and the two page fields keep the created
 * child, so that getCurrentFragmentPath, onBottomTabClicked and destroy can forward to whichever
 * child is active.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.export.GetTabReselectListener;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.state.RoleFlagStore;
import com.mitera.bradelia.module.main.activity.MainActivity;

/**
 * 求职者 - 企业
 */
public class F2ContainerFragment extends BaseFragment {
    //1 表示老版本，展示GCompany1NewFragment
    //2 表示新版本，展示GCompany2Fragment
    private int tabType = 1;

    /**
     * loadCompanyFragment assigns only the field that matches tabType and leaves the other null.
     * Both stay null when the discover fragment was loaded or no page was loaded at all.
     */
    private GCompany1NewFragment company1Fragment;
    private GCompany2Fragment company2Fragment;

    /**
     * Per-instance guard, so the default page's exposure event is sent at most once even if
     * loadCompanyFragment runs again.
     */
    private boolean firstShow = true;

    public static F2ContainerFragment newInstance(Bundle args) {
        F2ContainerFragment fragment = new F2ContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadCompanyFragment();
    }

    private void loadCompanyFragment() {
        boolean isF1User = isGeekUser();
        boolean roleFlag = RoleFlagStore.getFlag();
        // The discover branch needs both a seeker user, as marked in the arguments, and the role
        // flag. If the router returns null, control falls through to the company pages below.
        if (isF1User && roleFlag) {
            Fragment topFragment = GetRouter.getDiscoverFragment();
            if (topFragment != null) {
                // The tag lets onBottomTabClicked find this child later. commitAllowingStateLoss
                // avoids an exception if the state has already been saved.
                getChildFragmentManager().beginTransaction().replace(R.id.content_fl, topFragment, "FRAGMENT_TAG_GET_DISCOVER").commitAllowingStateLoss();
                return;
            }
        }

        UserBean userBean = UserManager.getLoginUser();
        // With no logged-in user or no seeker info, nothing is added and tabType keeps its default
        // of 1.
        if (userBean == null || userBean.geekInfo == null) {
            return;
        }

        boolean isGeekStudent = userBean.geekInfo.isStudent();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        CommonConfigManager.COMPANY_STYLE companyStyle = CommonConfigManager.getInstance().getCompanyStyle();
        // Only students outside role-flag mode get the strategy page. For example, a student with
        // the flag off gets true, and the same student with the flag on gets false.
        boolean showStrategy = isGeekStudent && !roleFlag;

        // Any other style, including null, falls through to the old page.
        if (companyStyle == CommonConfigManager.COMPANY_STYLE.NEW) {
            tabType = 2;
            Bundle bundle = new Bundle();
            bundle.putBoolean("showStrategy", showStrategy);
            company2Fragment = GCompany2Fragment.newInstance(bundle);
            transaction.replace(R.id.content_fl, company2Fragment);
        } else {
            tabType = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("showStrategy", showStrategy);
            company1Fragment = GCompany1NewFragment.newInstance(bundle);
            transaction.replace(R.id.content_fl, company1Fragment);

            //上报一次默认页曝光
            if (firstShow) {
                firstShow = false;
                AnalyticsTracker.create().setAction("f4-tab").putInt("p", 0).putInt("p2", 0).putInt("p3", 0).send();
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * A seeker means the argument key_fragment_user equals 1. Missing arguments give false, and so
     * does a missing key, because getInt then returns 0.
     */
    private boolean isGeekUser() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("key_fragment_user") == 1;
        }
        return false;
    }

    /**
     * Returns non-null only after the new-style page has been created.
     */
    public GCompanyListFragment2.CompanyListHelper getCompanyListHelper() {
        if (company2Fragment != null) {
            return company2Fragment.getListState();
        }
        return null;
    }

    /**
     * Builds a path made of MainActivity's canonical name, a slash and the visible child's
     * canonical name. The discover check repeats the condition used when loading.
     */
    public String getCurrentFragmentPath() {
        //根据 tabType 确定当前展示
        Fragment fragment = GetRouter.getDiscoverFragment();
        if (fragment != null && isGeekUser() && RoleFlagStore.getFlag()) {
            return MainActivity.class.getCanonicalName() + "/" + fragment.getClass().getCanonicalName();
        }

        if (tabType == 1) {
            return MainActivity.class.getCanonicalName() + "/" + GCompany1NewFragment.class.getCanonicalName();
        } else if (tabType == 2) {
            return MainActivity.class.getCanonicalName() + "/" + GCompany2Fragment.class.getCanonicalName();
        } else {
            return MainActivity.class.getCanonicalName();
        }
    }

    /**
     * Handles a repeat tap on the bottom tab. In discover mode the tap goes to the tagged child if
     * it implements GetTabReselectListener. Otherwise the active company page is refreshed. The
     * child fragment manager is queried only while this fragment is added.
     */
    public void onBottomTabClicked() {
        boolean isF1User = isGeekUser();
        boolean roleFlag = RoleFlagStore.getFlag();
        if (isF1User && roleFlag && isAdded()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("FRAGMENT_TAG_GET_DISCOVER");
            if (fragment instanceof GetTabReselectListener) {
                ((GetTabReselectListener) fragment).onClickBottomTabAgain();
            }
            return;
        }

        if (tabType == 1) {
            //展示老版本
            if (company1Fragment != null) {
                company1Fragment.refreshCompanyList();
            }
        } else {
            if (company2Fragment != null) {
                company2Fragment.refresh();
            }
        }
    }

    @Override
    public void destroy() {
        // Only the child that matches tabType is destroyed, and a child that was never created is
        // skipped.
        if (tabType == 1) {
            if (company1Fragment != null) {
                company1Fragment.destroy();
            }
        } else {
            if (company2Fragment != null) {
                company2Fragment.destroy();
            }
        }
    }
}
