/*
 * Selects and orders pinned contacts among those whose fridendStage is 2, and binds the
 * expand/collapse footer under the top section. Each static query rebuilds its stage list from
 * ContactManager.getContacts(true) on every call, so results follow the current contact data and
 * nothing is cached. getTopContacts splits pinned contacts into unread and read, trims them when
 * partial, and sorts them by last chat; shouldShowExpand counts the same split to decide whether
 * the footer appears. bind reads the public expanded flag to pick the footer text and arrow, but
 * the class never changes that flag itself; a footer click is only forwarded to the listener.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.ContactSorter;
import com.mitera.bradelia.module.main.adapter.ContactListAdapter;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class TopContactBottomBinder implements ContactItemHelper.BottomBinder {
    private Context context;
    private ContactListAdapter.OnExpandClickListener topContactListener;
    /**
     * While true, bind shows string_watch_all with the full pinned count and the down arrow; while
     * false, it shows string_combine and the up arrow.
     */
    public boolean expanded = true;

    /**
     * Builds a fresh list on every call, keeping only contacts with fridendStage 2; every other
     * static query here starts from it.
     */
    private static List<ContactBean> getStageTwoContacts() {
        List<ContactBean> contacts = new ArrayList<>();

        for (ContactBean contactBean : ContactManager.getInstance().getContacts(true)) {
            if (contactBean.fridendStage == 2) {
                contacts.add(contactBean);
            }
        }
        return contacts;
    }

    public static boolean isStageTwoEmpty() {
        return LList.getCount(getStageTwoContacts()) == 0;
    }

    public static boolean hasStageTwoUnread() {
        // True as soon as one stage-2 contact, pinned or not, has a positive noneReadCount.
        for (ContactBean contactBean : getStageTwoContacts()) {
            if (contactBean.noneReadCount > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: 3 unread and 2 read pinned contacts give the first 2 unread (in getContacts order)
     * when partial, and all 5 when not; 0 unread and 2 read give only the first read one when
     * partial. Selection happens before sortByLastChat, so the sort only orders the chosen
     * contacts and never decides which ones are kept.
     */
    public static List<ContactBean> getTopContacts(boolean isPartial) {
        List<ContactBean> unreadContacts = new ArrayList<>();
        List<ContactBean> readContacts = new ArrayList<>();

        for (ContactBean contactBean : getStageTwoContacts()) {
            if (contactBean.isTop) {
                if (contactBean.noneReadCount > 0) {
                    unreadContacts.add(contactBean);
                } else {
                    readContacts.add(contactBean);
                }
            }
        }

        List<ContactBean> topContacts = new ArrayList<>();
        if (isPartial) {
            // top contact list collapsed: unread top contacts, or else the first read one
            int unreadCount = LList.getCount(unreadContacts);
            if (unreadCount > 0) {
                // show no more than 2 unread contacts
                topContacts.addAll(unreadContacts.subList(0, unreadCount > 2 ? 2 : unreadCount));
            } else {
                // Reached only when no pinned contact is unread; one read contact is shown, or
                // none when nothing is pinned.
                if (LList.getCount(readContacts) > 0) {
                    topContacts.add(LList.getElement(readContacts, 0));
                }
            }
        } else {
            // topper contact list is expanded, show all
            topContacts.addAll(unreadContacts);
            topContacts.addAll(readContacts);
        }

        ContactSorter.sortByLastChat(topContacts);
        return topContacts;
    }

    /**
     * Unpinned stage-2 contacts sorted by last chat, the complement of getTopContacts(false)
     * within the stage-2 list.
     */
    public static List<ContactBean> getNonTopContacts() {
        List<ContactBean> normalContacts = new ArrayList<>();

        for (ContactBean contactBean : getStageTwoContacts()) {
            if (!contactBean.isTop) {
                normalContacts.add(contactBean);
            }
        }

        ContactSorter.sortByLastChat(normalContacts);
        return normalContacts;
    }

    /**
     * With no unread, the button shows when there is more than 1 read. With unread, it shows when
     * there are more than 2 unread or any read. For example, 3 unread and 0 read gives a button.
     */
    private static boolean shouldShowExpand() {
        int unreadCount = 0;
        int readTopContactCount = 0;
        for (ContactBean contactBean : getStageTwoContacts()) {
            if (contactBean.isTop) {
                if (contactBean.noneReadCount > 0) {
                    unreadCount++;
                } else {
                    readTopContactCount++;
                }
            }
        }
        // This is true exactly when the collapsed list from getTopContacts(true) leaves some
        // pinned contact out. For example, 2 unread and 0 read are all shown, so no button; 0
        // unread and 2 read show only 1, so the button appears.
        boolean shouldShowExpandButton;
        if (unreadCount == 0) {
            shouldShowExpandButton = readTopContactCount > 1;
        } else {
            shouldShowExpandButton = unreadCount > 2 || readTopContactCount > 0;
        }
        return shouldShowExpandButton;
    }

    public TopContactBottomBinder(Context context) {
        this.context = context;
    }

    public void setTopContactListener(ContactListAdapter.OnExpandClickListener topContactListener) {
        this.topContactListener = topContactListener;
    }

    @Override
    public void bind(boolean isLatest, View convertView, final ContactBean contactBean) {
        // The footer is hidden first so a reused convertView never keeps a footer from an earlier
        // contact. Only a row flagged isLatest for a pinned contact can show it again, and only if
        // all three views exist in the layout.
        View parent = convertView.findViewById(R.id.rl_bottom_parent);
        TextView bottomTextView = convertView.findViewById(R.id.tv_bottom_text);
        ImageView arrowView = convertView.findViewById(R.id.iv_arrow);
        if (parent != null) {
            parent.setVisibility(View.GONE);
        }

        if (!isLatest || !contactBean.isTop) {
            return;
        }

        if (parent == null || bottomTextView == null || arrowView == null) {
            return;
        }

        if (shouldShowExpand()) {
            parent.setVisibility(View.VISIBLE);
            if (expanded) {
                // Counts every pinned contact, not only the ones currently shown.
                int topContactCount = LList.getCount(getTopContacts(false));
                bottomTextView.setText(context.getString(R.string.string_watch_all, topContactCount));
                arrowView.setImageResource(R.mipmap.ic_f2_arrow_down);
            } else {
                bottomTextView.setText(R.string.string_combine);
                arrowView.setImageResource(R.mipmap.ic_f2_arrow_up);
            }
            parent.setBackgroundResource(R.color.app_white);
            // A new listener is set on each bind and reads topContactListener at click time, so a
            // listener set after binding still receives the click.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topContactListener != null) {
                        topContactListener.onExpandOrCombineTopContactClickListener();
                    }
                }
            });
        } else {
            parent.setVisibility(View.GONE);
        }
    }
}
