/*
 * Background task that finds every contact with an operate tag exactly equal to the given string
 * and turns each match into a MessageQueryItem. It reuses ContactSearchTask.SearchResult and the
 * same SearchListener callbacks, so a screen can switch between the two tasks. onPreExecute
 * reports the start, doInBackground builds the list, and onPostExecute hands it to the weakly held
 * listener.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.query;

import android.os.AsyncTask;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.module.main.fragment.contacts.search.bean.MessageQueryBean;
import com.mitera.bradelia.module.main.fragment.contacts.search.item.MessageQueryItem;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 操作标签搜索匹配任务
 */
public class OperateTagQueryTask extends AsyncTask<String, Void, ContactSearchTask.SearchResult> {


    /**
     * Weak, so the task does not keep the listener alive. Callbacks are skipped once it has been
     * collected.
     */
    private WeakReference<SearchListener> listenerRef;

    public OperateTagQueryTask(SearchListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        SearchListener listener = listenerRef.get();
        if (listener != null) {
            listener.onSearchStart();
        }
    }

    @Override
    protected ContactSearchTask.SearchResult doInBackground(String... params) {
        return queryOperateTags(params);
    }

    @Override
    protected void onPostExecute(ContactSearchTask.SearchResult items) {
        notifyResult(items);
    }

    /**
     * 搜索操作标签
     */
    protected ContactSearchTask.SearchResult queryOperateTags(String... params) {
        // params[0] is compared whole against each tag. This is not a substring search.
        String friendOperateTags = params[0];
        List<ListItemModel> matchedContacts = new ArrayList<>();
        // A null contact list yields an empty result rather than an error.
        List<ContactBean> contacts = ContactManager.getInstance().getContacts(false);
        if (contacts != null) {
            for (ContactBean bean : contacts) {
                if (bean == null) continue;
                List<String> operateTexts = bean.searchTags.operateText;
                if (LList.isEmpty(operateTexts)) continue;
                // One item is added per equal tag, so a contact whose operateText holds the same
                // tag twice appears twice. Empty tags never match.
                for (String tag : operateTexts) {
                    if (LText.empty(tag) || !LText.equal(tag, friendOperateTags)) continue;
                    String fullName = StringUtils2.join("", bean.friendName);
                    // Fills the bean from positionName and lastChatText rather than
                    // bossJobPosition and a message row, so the item has no mid or time.
                    MessageQueryBean contactBean = MessageQueryBean.newBuilder()
                            .friendId(bean.friendId)
                            .friendDefaultAvatar(bean.friendDefaultAvatar)
                            .friendName(fullName)
                            .bossJobPosition(bean.positionName)
                            .text(bean.lastChatText)
                            .securityId(bean.securityId)
                            .friendSource(bean.friendSource)
                            .build();

                    matchedContacts.add(new MessageQueryItem(contactBean));
                }
            }
        }
        return new ContactSearchTask.SearchResult(matchedContacts);
    }

    protected void notifyResult(ContactSearchTask.SearchResult items) {
        // Runs on the UI thread through onPostExecute. Nothing is delivered if the listener is
        // gone.
        super.onPostExecute(items);
        SearchListener listener = listenerRef.get();
        if (listener != null) {
            listener.onResultReady(items);
        }
    }
}
