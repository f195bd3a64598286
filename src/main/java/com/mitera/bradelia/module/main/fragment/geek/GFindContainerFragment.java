/*
 * Hosts one of two find screens in a single container and picks between them with
 * UserManager.isStudent(): students get GStudentFindFragment and others get GFindFragment.
 * switchFragment runs when the view is created and again on each student-role-switch broadcast.
 * Each time it creates a new child and replaces whatever is in the container. The public methods
 * forward refresh, tab and city selection, activity results and destroy to the child for the
 * current role, and do nothing until that child has been created.
 */
package com.mitera.bradelia.module.main.fragment.geek;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.utils.BroadcastUtils;

public class GFindContainerFragment extends BaseFragment {

    /**
     * Each field holds the last child created for its role and is not cleared on a role switch, so
     * it can still point to a replaced fragment.
     */
    private GFindFragment findFragment;

    private GStudentFindFragment studentFindFragment;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), AppConstants.RECEIVER_STUDENT_ROLE_SWITCH)) {
                switchFragment();
            }
        }
    };

    public static GFindContainerFragment newInstance(Bundle extras) {
        GFindContainerFragment fragment = new GFindContainerFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_geek_find_container, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerBroadcast();
        switchFragment();
    }

    private void registerBroadcast() {
        BroadcastUtils.registerReceiver(activity, receiver, AppConstants.RECEIVER_STUDENT_ROLE_SWITCH);
    }

    private void switchFragment() {
        // Every call builds a fresh child instead of reusing the stored one, so the child's state
        // starts over after each role switch.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (UserManager.isStudent()) {
            studentFindFragment = GStudentFindFragment.newInstance(null);
            ft.replace(R.id.fl_container, studentFindFragment);
        } else {
            findFragment = GFindFragment.newInstance((Bundle) null);
            ft.replace(R.id.fl_container, findFragment);
        }

        // Lets the commit go through even after the host's state has been saved, which a broadcast
        // can come after; the replacement may then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void refreshCurrentFragment() {
        // The role is read again at call time, so the call goes to the child of the role that is
        // current now.
        if (UserManager.isStudent()) {
            if (studentFindFragment != null) {
                studentFindFragment.refreshData();
            }
        } else {
            if (findFragment != null) {
                findFragment.refreshData();
            }
        }
    }

    public void updateSelection(int tabType, long cityCode) {
        if (UserManager.isStudent()) {
            // isAdded skips a child that is not attached yet, because the replace transaction runs
            // after switchFragment has returned.
            if (studentFindFragment != null && studentFindFragment.isAdded()) {
                studentFindFragment.selectTab(tabType);
            }
        } else {
            if (findFragment != null && findFragment.isAdded()) {
                findFragment.setCityId(cityCode);
                findFragment.selectTab(tabType);
            }
        }
    }

    public String getFragmentKey() {
        if (UserManager.isStudent()) {
            return MainActivity.class.getCanonicalName() + "/" + GStudentFindFragment.class.getCanonicalName();
        } else {
            return MainActivity.class.getCanonicalName() + "/" + GFindFragment.class.getCanonicalName();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (UserManager.isStudent()) {
            if (studentFindFragment != null) {
                studentFindFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (findFragment != null) {
                findFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void destroy() {
        // Only the current role's child is destroyed; after that, the role-switch receiver
        // registered in onViewCreated is removed.
        if (UserManager.isStudent()) {
            if (studentFindFragment != null) {
                studentFindFragment.destroy();
            }
        } else {
            if (findFragment != null) {
                findFragment.destroy();
            }
        }
        BroadcastUtils.unregisterReceiver(activity, new BroadcastReceiver[]{receiver});
    }
}
