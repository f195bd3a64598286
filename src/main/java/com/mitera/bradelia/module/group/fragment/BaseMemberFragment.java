/*
 * Base page for picking group members. onCreateView inflates the subclass layout, then
 * onViewCreated calls initViews and after it requestLoading, which does nothing unless overridden.
 * Subclasses also supply a title and setMemberSelected, and they can read selection rules from the
 * host activity.
 */
package com.mitera.bradelia.module.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.module.group.bean.SelectableMember;
import com.mitera.bradelia.module.group.selection.SelectableMemberFilter;

import java.util.HashMap;
import java.util.Map;

/**
 * 选群成员的一页(通讯录/群聊): 布局、初始化与加载由子类给出, 选择规则来自宿主页面
 */
public abstract class BaseMemberFragment extends BaseFragment {

    /**
     * Holds 27 entries, A to Z followed by "#". INDEX_LIST and indexLetters refer to this same
     * array, so a change to one element shows in all three.
     */
    public static final String[] INDEX_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public static final String[] INDEX_LIST = INDEX_LETTERS;

    protected final String[] indexLetters = INDEX_LETTERS;

    // userId -> 成员
    protected final Map<Long, SelectableMember> memberMap = new HashMap<>();

    protected abstract int getLayoutResId();

    protected abstract void initViews(View parent);

    public abstract String getTitle(Context context);

    public abstract void setMemberSelected(long memberId, boolean selected);

    protected void requestLoading() {
    }

    /**
     * 宿主页面实现 SelectableMemberFilter 时由它决定可选与上限
     */
    protected SelectableMemberFilter getSelectionFilter() {
        // Returns null both when the activity does not implement SelectableMemberFilter and when
        // the fragment is not attached, since getActivity is then null and instanceof is false.
        return getActivity() instanceof SelectableMemberFilter ? (SelectableMemberFilter) getActivity() : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        requestLoading();
    }
}
