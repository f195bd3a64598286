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

/**
 * Same footer logic as TopContactBottomBinder, but for contacts whose stage is not 2. The list is
 * rebuilt on every call.
 */
public class StrangerBottomBinder implements ContactItemHelper.BottomBinder {
    private Context context;
    private ContactListAdapter.OnExpandClickListener expandListener;
    public boolean expanded = true;

    public static boolean hasUnreadContacts() {
        for (ContactBean contactBean : getOtherContacts()) {
            if (contactBean.noneReadCount > 0) {
                return true;
            }
        }
        return false;
    }

    private static List<ContactBean> getOtherContacts() {
        List<ContactBean> normalContacts = new ArrayList<>();

        for (ContactBean contactBean : ContactManager.getInstance().getContacts(true)) {
            if (contactBean.fridendStage != 2) {
                normalContacts.add(contactBean);
            }
        }
        return normalContacts;
    }

    public static boolean isContactsEmpty() {
        return LList.isEmpty(getOtherContacts());
    }

    /**
     * With isPartial: up to 2 unread pinned contacts, or else the first read one. For example, 4
     * unread gives 2. The result is sorted by last chat.
     */
    public static List<ContactBean> getTopContacts(boolean isPartial) {
        List<ContactBean> unreadContacts = new ArrayList<>();
        List<ContactBean> readContacts = new ArrayList<>();

        for (ContactBean contactBean : getOtherContacts()) {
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

    public static List<ContactBean> getNonTopContacts() {
        List<ContactBean> normalContacts = new ArrayList<>();

        for (ContactBean contactBean : getOtherContacts()) {
            if (!contactBean.isTop) {
                normalContacts.add(contactBean);
            }
        }

        ContactSorter.sortByLastChat(normalContacts);
        return normalContacts;
    }

    /**
     * With no unread, the button needs more than 1 read. Otherwise it needs more than 3 unread or
     * any read. For example, 1 unread and 1 read shows it.
     */
    private static boolean shouldShowExpand() {
        int unreadCount = 0;
        int readTopContactCount = 0;
        for (ContactBean contactBean : getOtherContacts()) {
            if (contactBean.isTop) {
                if (contactBean.noneReadCount > 0) {
                    unreadCount++;
                } else {
                    readTopContactCount++;
                }
            }
        }
        boolean shouldShowExpandButton;
        if (unreadCount == 0) {
            shouldShowExpandButton = readTopContactCount > 1;
        } else {
            shouldShowExpandButton = unreadCount > 3 || readTopContactCount > 0;
        }
        return shouldShowExpandButton;
    }

    public StrangerBottomBinder(Context context) {
        this.context = context;
    }

    public void setOnExpandTopContactListener(ContactListAdapter.OnExpandClickListener listener) {
        this.expandListener = listener;
    }

    @Override
    public void bind(boolean isLatest, View convertView, final ContactBean contactBean) {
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
            // When expanded, the count comes from the full, unlimited pinned list.
            if (expanded) {
                int topContactCount = LList.getCount(getTopContacts(false));
                bottomTextView.setText(context.getString(R.string.string_watch_all, topContactCount));
                arrowView.setImageResource(R.mipmap.ic_f2_arrow_down);
            } else {
                bottomTextView.setText(R.string.string_combine);
                arrowView.setImageResource(R.mipmap.ic_f2_arrow_up);
            }
            parent.setBackgroundResource(R.color.app_white);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandListener != null) {
                        expandListener.onExpandOrCombineTopContactClickListener();
                    }
                }
            });
        } else {
            parent.setVisibility(View.GONE);
        }
    }
}
