/*
 * Filters ContactManager's contacts to those whose search tags contain any selected tag, and
 * passes the result to the inherited showContacts.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.module.main.fragment.contacts.search.callback.TagListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按标签搜索: 操作标签 (如 "已交换电话") 或聊过的内容 (如 "聊过电话") 命中任一标签的联系人
 */
public class LocalWithServerTabFragment extends LocalSearchFragment implements TagListListener {

    public static LocalWithServerTabFragment newInstance() {
        return new LocalWithServerTabFragment();
    }

    @Override
    public void onTagsSelected(List<String> tags, String query) {
        List<ContactBean> found = new ArrayList<>();
        // With a null tag list the scan is skipped and an empty list is shown.
        if (tags != null) {
            for (ContactBean contact : ContactManager.getInstance().getContacts(false)) {
                // Contacts without search tags can never match.
                if (contact.searchTags == null) {
                    continue;
                }
                for (String tag : tags) {
                    // This is a substring match against either text, so tag "ab" matches
                    // operateText "xaby". The break adds a contact once even when several tags
                    // match it.
                    if (contact.searchTags.operateText.contains(tag) || contact.searchTags.searchText.contains(tag)) {
                        found.add(contact);
                        break;
                    }
                }
            }
        }
        showContacts(found);
    }
}
