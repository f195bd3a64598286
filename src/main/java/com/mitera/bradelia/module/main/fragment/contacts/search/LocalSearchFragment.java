/*
 * Local contact search: each keyword is matched against every contact held by ContactManager, and
 * the hits are listed by name. newInstance stores whether chat-text tags should also be searched
 * in the arguments. onKeywordSelected builds the hit list and showContacts stores it in results
 * and fills the adapter in the same order, so a tapped row's position indexes straight into
 * results to open that chat. Matching is plain substring matching on names and, if enabled, on the
 * search-text tags.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mitera.bradelia.base.BaseFragment;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.module.contacts.activity.ChatBaseActivity;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.SearchKeywordListener;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地联系人搜索: 按名字 (matchChatText 时也按聊过的内容标签) 匹配, 点击进入聊天
 */
public class LocalSearchFragment extends BaseFragment implements SearchKeywordListener {

    /**
     * Argument key holding the flag that turns on matching against chat-text tags.
     */
    private static final String KEY_MATCH_CHAT_TEXT = "key_match_chat_text";

    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter rows so a row position maps to its contact.
     */
    private final List<ContactBean> results = new ArrayList<>();

    public static LocalSearchFragment newInstance(boolean matchChatText) {
        LocalSearchFragment fragment = new LocalSearchFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_MATCH_CHAT_TEXT, matchChatText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position looks up the contact in results; a miss gives nothing to open.
                ContactBean contact = LList.getElement(results, position);
                if (contact != null) {
                    ChatBaseActivity.ChatBuilder.with(getActivity())
                            .friendId(contact.friendId)
                            .jobId(contact.jobId)
                            .securityId(contact.securityId)
                            .expectId(contact.jobIntentId)
                            .setFriendSourceFlag(contact.friendSource == 1)
                            .start();
                }
            }
        });
        return listView;
    }

    @Override
    public void onKeywordSelected(String text) {
        // Missing arguments count as false, so only names are searched.
        boolean matchChatText = getArguments() != null && getArguments().getBoolean(KEY_MATCH_CHAT_TEXT);
        List<ContactBean> found = new ArrayList<>();
        // An empty keyword skips the scan, so the list is cleared rather than filled with every
        // contact.
        if (!LText.empty(text)) {
            for (ContactBean contact : ContactManager.getInstance().getContacts(false)) {
                // Case-sensitive substring match; a contact with a null name can still match
                // through its tags.
                if ((contact.friendName != null && contact.friendName.contains(text))
                        || (matchChatText && contact.searchTags != null && containsPart(contact.searchTags.searchText, text))) {
                    found.add(contact);
                }
            }
        }
        showContacts(found);
    }

    /**
     * Null-safe: a null tag list or null entries never match.
     */
    private static boolean containsPart(List<String> texts, String text) {
        if (texts == null) {
            return false;
        }
        for (String item : texts) {
            if (item != null && item.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * results is updated even without a view, so the stored hits stay current.
     */
    protected void showContacts(List<ContactBean> contacts) {
        results.clear();
        results.addAll(contacts);
        if (adapter == null) {
            return;
        }
        // Cleared and refilled with names in the same order as results so positions match.
        adapter.clear();
        for (ContactBean contact : contacts) {
            adapter.add(contact.friendName);
        }
        adapter.notifyDataSetChanged();
    }
}
