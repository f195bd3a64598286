/*
 * Hosts two child search fragments in one container and shows only one of them at a time, chosen
 * by the current query. On each text change it checks whether the query exactly matches one of the
 * activity's search tag texts and one of the four tag words. A match builds two labels, shows the
 * tag tab fragment and passes it the labels; any other query shows the local fragment with the raw
 * keyword. The children are added in onViewCreated, and onSearchChanged does nothing until both
 * are present.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.config.custom.CommonConfigManager;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.module.main.fragment.contacts.ContactSearchActivity;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchKeywordListener;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.TagListListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供搜索tag图层的显示
 */
public class SearchSwitchFragment extends BaseFragment implements SearchTextListener {

    public static SearchSwitchFragment newInstance() {
        SearchSwitchFragment fragment = new SearchSwitchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_suggest, container, false);
    }

    /**
     * Adds the tag to the contact's searchText list at most once; an empty tag or null bean is a
     * no-op, and the manager is notified only when the list really grew.
     */
    public static void addSearchTag(ContactBean bean, String tag) {
        if (LText.empty(tag) || bean == null) {
            return;
        }
        List<String> list = bean.searchTags.searchText;
        if (!list.contains(tag)) {
            list.add(tag);
            ContactManager.getInstance().notifyContactChanged(bean);
        }
    }

    /**
     * Same as addSearchTag but for operateText, and any exception raised while reading or updating
     * the list is printed and swallowed instead of thrown.
     */
    public static void addOperateTag(ContactBean bean, String tag) {
        try {
            if (LText.empty(tag) || bean == null) {
                return;
            }
            List<String> list = bean.searchTags.operateText;
            if (!list.contains(tag)) {
                list.add(tag);
                ContactManager.getInstance().notifyContactChanged(bean);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tags used to look the two children up again, including after the child fragments are
     * restored.
     */
    private static final String LOCAL_TAG = "LOCAL_TAG";
    private static final String LOCAL_AND_SERVER_TAG = "LOCAL_AND_SERVER_TAG";

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds the children only when neither is already present, so restored children are not
        // duplicated in the container.
        if (getChildFragmentManager().findFragmentByTag(LOCAL_TAG) == null
                && getChildFragmentManager().findFragmentByTag(LOCAL_AND_SERVER_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.mLayoutContainer, LocalSearchFragment.newInstance(false), LOCAL_TAG)
                    .add(R.id.mLayoutContainer, LocalWithServerTabFragment.newInstance(), LOCAL_AND_SERVER_TAG)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onSearchChanged(String text) {
        Fragment localFrag = getChildFragmentManager().findFragmentByTag(LOCAL_TAG);
        Fragment localAndServerFrag = getChildFragmentManager().findFragmentByTag(LOCAL_AND_SERVER_TAG);

        // Queries arriving before onViewCreated has committed both children are dropped.
        if (localFrag == null) return;
        if (localAndServerFrag == null) return;

        List<String> searchTexts = buildSearchTexts(text);
        // Only a matched tag yields two labels; for example "微信" gives ["已交换微信", "聊过微信"], while
        // any other text gives the single ["聊天记录"].
        if (LList.getCount(searchTexts) == 2) {
            getChildFragmentManager().beginTransaction().show(localAndServerFrag).hide(localFrag).commit();
            if (localAndServerFrag instanceof TagListListener) {
                ((TagListListener) localAndServerFrag).onTagsSelected(searchTexts, text);
            }
        } else {
            getChildFragmentManager().beginTransaction().show(localFrag).hide(localAndServerFrag).commit();
            if (localFrag instanceof SearchKeywordListener) {
                ((SearchKeywordListener) localFrag).onKeywordSelected(text);
            }
        }
    }

    /**
     * Returns the tag text equal to the query, or an empty string when none matches.
     */
    private String findSearchText(String text) {
        for (String item : ContactSearchActivity.getSearchTagTexts()) {
            if (LText.equal(item, text)) {
                return item;
            }
        }
        return "";
    }

    /**
     * A tag route needs tag search enabled, a query equal to a tag text, a length of two and a
     * matching F2SearchText; every other case falls through to the single fallback label.
     */
    private List<String> buildSearchTexts(String text) {
        List<String> list = new ArrayList<>();
        if (CommonConfigManager.getInstance().isTagSearchEnabled()) {
            String searchText = findSearchText(text);
            if (!LText.empty(searchText) && searchText.length() == 2) {
                for (F2SearchText item : F2SearchText.values()) {
                    if (LText.equal(item.text, searchText)) {
                        if (LText.equal(searchText, F2SearchText.INTERVIEW.text))
                            list.add("已线上约面试");
                        else if (LText.equal(searchText, F2SearchText.RESUME.text))
                            list.add("要过附件简历");
                        else if (LText.equal(searchText, F2SearchText.WX.text))
                            list.add("已交换微信");
                        else if (LText.equal(searchText, F2SearchText.PHONE.text))
                            list.add("已交换电话");
                        // Added after the status label, so every matched list has exactly two
                        // entries.
                        list.add("聊过" + searchText);
                        return list;
                    }
                }
            }
        }

        list.add("聊天记录");
        return list;
    }

    /**
     * Four tag words, each two characters long, which matches the length check in
     * buildSearchTexts.
     */
    public enum F2SearchText {
        INTERVIEW("面试"),
        PHONE("电话"),
        WX("微信"),
        RESUME("简历");

        public String text;

        F2SearchText(String text) {
            this.text = text;
        }
    }
}
