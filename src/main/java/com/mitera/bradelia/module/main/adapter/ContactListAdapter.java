/*
 * Feeds an expandable list with contacts split into at most two groups: a top group with group
 * type 0 and an other group with group type 1, each added only when its list is non-empty. The
 * constructor and setContacts both go through reload, which clears and rebuilds two structures
 * kept in step: the ordered groups list and a SparseArray from group type to a copy of that
 * group's contacts. Every position lookup first reads the group type at a position and then uses
 * it as the key into the SparseArray. Child rows are built by the ContactViewProvider and then
 * handed to the optional BottomBinder. The static getContactType ranks a contact's fields into a
 * numeric type.
 */
package com.mitera.bradelia.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.mitera.bradelia.R;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.ContactItemHelper;
import com.mitera.bradelia.module.main.fragment.contacts.adapter2.ContactViewProvider;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ContactItemHelper.BottomBinder childClickListener;

    public interface OnExpandClickListener {
        void onExpandOrCombineTopContactClickListener();
    }

    private static class GroupInfo {
        public int groupType;
    }

    private ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>(2);
    /**
     * Keyed by group type, not by position. If the top list is empty, position 0 holds type 1, so
     * every lookup must go through groups first.
     */
    private SparseArray<List<ContactBean>> childrenByGroup = new SparseArray<List<ContactBean>>(2);    // id is type of group

    private final ContactViewProvider callback;


    public ContactListAdapter(Activity context, List<ContactBean> topContacts, List<ContactBean> otherContacts, final ContactViewProvider callback) {
        this.context = context;
        this.callback = callback;

        reload(topContacts, otherContacts);
    }

    /**
     * Both structures are cleared before rebuilding, so calling setContacts again replaces the
     * groups rather than appending to them.
     */
    private void reload(List<ContactBean> topContacts, List<ContactBean> otherContacts) {
        groups.clear();
        childrenByGroup.clear();
        addFirstGroup(topContacts);
        addSecondGroup(otherContacts);
    }

    @Override
    public int getChildTypeCount() {
        return callback.getCount();
    }

    @Override
    public int getGroupTypeCount() {
        return callback.getViewTypeCount();
    }


    private void addFirstGroup(List<ContactBean> topContacts) {
        if (!LList.isEmpty(topContacts)) {
            GroupInfo group = new GroupInfo();
            group.groupType = 0;
            // Inserting at index 0 keeps the top group first in the list.
            groups.add(0, group);

            // Shallow copy, so later changes to the caller's list do not change the child counts
            // until setContacts is called again.
            List<ContactBean> children = new ArrayList<>(topContacts);

            childrenByGroup.append(group.groupType, children);
        }
    }

    private void addSecondGroup(List<ContactBean> otherContacts) {
        if (!LList.isEmpty(otherContacts)) {
            GroupInfo group = new GroupInfo();
            group.groupType = 1;
            groups.add(group);

            List<ContactBean> children = new ArrayList<>(otherContacts);
            childrenByGroup.append(group.groupType, children);
        }
    }

    public void setContacts(List<ContactBean> topContacts, List<ContactBean> otherContacts) {
        reload(topContacts, otherContacts);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if groupPosition is outside the current group count.
        return childrenByGroup.get(groups.get(groupPosition).groupType).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groups.get(groupPosition).groupType).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is the group type, so a group keeps id 0 or 1 whatever position it sits at.
        return groups.get(groupPosition).groupType;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids come from friendId, although hasStableIds reports them as not stable.
        return childrenByGroup.get(groups.get(groupPosition).groupType).get(childPosition).friendId;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // This tests the position, not the type. A divider header appears only at position 1,
        // which exists only when both lists are non-empty. Every other header is a new empty View,
        // and convertView is never reused.
        if (groupPosition == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_divider, null);
            view.setOnClickListener(null);
            return view;
        }

        return new View(context);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ContactBean bean = (ContactBean) getChild(groupPosition, childPosition);
        View view = callback.getView(groupPosition, childPosition, isLastChild, convertView, parent, bean);
        // The binder runs on every bind after the provider has produced the view, so recycled rows
        // are re-bound as well.
        notifyChildClick(isLastChild, view, bean);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setChildClickListener(ContactItemHelper.BottomBinder binder) {
        this.childClickListener = binder;
    }

    private void notifyChildClick(boolean isLastChild, View view, ContactBean bean) {
        if (childClickListener != null) {
            childClickListener.bind(isLastChild, view, bean);
        }
    }


    /**
     * Within each branch the first matching condition wins, and 0 is returned when none match. For
     * example, take a contact with fridendStage 0, messageExchangeIcon 0, currentInterviewStatus 0
     * and an empty resume URL. With newView true it returns 8; with newView false it returns 5.
     */
    public static int getContactType(ContactBean data, boolean newView) {
        if (newView) {
            if (data.fridendStage == 1) {
                return 1;
            } else if (data.messageExchangeIcon == 2) {
                return 2;
            } else if (data.messageExchangeIcon == 3) {
                return 3;
            } else if (data.messageExchangeIcon == 4) {
                return 4;
            } else if (data.currentInterviewStatus > -1) {  // interview
                return 8;
            } else if (!LText.empty(data.exchangeResumeUrl)) {  // 简历
                return 5;
            } else if (!LText.empty(data.friendPhone)) {  // 电话
                return 6;
            } else if (!LText.empty(data.friendWxNumber)) {  // 微信
                return 7;
            } else if (data.isStar) {
                return 9;
            }
        } else {
            if (data.fridendStage == 1) {
                return 1;
            } else if (data.messageExchangeIcon == 2) {
                return 2;
            } else if (data.messageExchangeIcon == 3) {
                return 3;
            } else if (data.messageExchangeIcon == 4) {
                return 4;
            } else if (!LText.empty(data.exchangeResumeUrl)) {  // geek resume
                return 5;
            } else if (data.currentInterviewStatus == 0) {  // interview
                return 5;
            } else if (data.currentInterviewStatus >= 1) { // interview
                return 6;
            } else if (data.isStar) {
                return 9;
            }
        }
        return 0;
    }

}
