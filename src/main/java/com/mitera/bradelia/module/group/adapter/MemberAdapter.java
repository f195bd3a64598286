/*
 * Abstract RecyclerView adapter for selectable member lists. Subclasses supply holders through
 * newViewHolder and get binding and list handling from here. setMembers keeps only non-null
 * members with a positive userId, notifies the adapter and switches between the empty view and the
 * content view. Each bind first calls referAdapter on the member with this adapter and then passes
 * the member to the holder. The inflater is captured when a holder is created, so getInflater
 * returns null until the first holder exists.
 */
package com.mitera.bradelia.module.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.module.group.bean.SelectableMember;
import com.mitera.bradelia.module.group.holder.MemberVH;
import com.mitera.bradelia.module.group.selection.SelectableMemberFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员Adapter
 */
public abstract class MemberAdapter<VH extends MemberVH> extends RecyclerView.Adapter {

    /**
     * Holds only members that passed the filter in setMembers, so every entry is non-null and has
     * a userId above 0.
     */
    private final List<SelectableMember> items = new ArrayList<>();

    // 无成员时显示
    private final View emptyView;
    // 有成员时显示
    private final View contentView;

    private LayoutInflater inflater;

    /**
     * Stored and exposed through a getter. This class itself never calls it.
     */
    private final SelectableMemberFilter selectionCallback;

    public MemberAdapter(View emptyView, View contentView, SelectableMemberFilter callback) {
        this.emptyView = emptyView;
        this.contentView = contentView;
        this.selectionCallback = callback;
    }

    /**
     * Null until createMemberHolder has run once; after that it is the inflater from the most
     * recent parent's context.
     */
    public LayoutInflater getInflater() {
        return inflater;
    }

    public SelectableMemberFilter getSelectionCallback() {
        return selectionCallback;
    }

    public int indexOfMember(SelectableMember member) {
        // Uses SelectableMember's equals and returns -1 when the member is not in the list.
        return items.indexOf(member);
    }

    public void setMembers(List<SelectableMember> members) {
        items.clear();
        if (members != null && members.size() > 0) {
            for (SelectableMember member : members) {
                // Drops null entries and ids of 0 or below. For userIds 5, 0, -3 and 8, only 5 and
                // 8 are kept.
                if ((member == null) || (member.userId <= 0)) {
                    continue;
                }
                items.add(member);
            }
        }
        // Notifies before toggling visibility, so both views reflect the count of the filtered
        // list.
        notifyDataSetChanged();

        if (emptyView != null) {
            // The empty view and the content view are always set opposite to each other, with GONE
            // for the hidden one; either may be null.
            emptyView.setVisibility(getItemCount() > 0 ? View.GONE : View.VISIBLE);
        }
        if (contentView != null) {
            contentView.setVisibility(getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public List<SelectableMember> getMembers() {
        // Returns the live internal list, not a copy.
        return items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An unchecked cast that relies on newViewHolder returning the adapter's VH type.
        bindMemberHolder((VH) holder, position);
    }

    public VH createMemberHolder(ViewGroup parent, int viewType) {
        // Taken from the parent's context on every holder creation, so subclasses can inflate rows
        // in newViewHolder through getInflater.
        inflater = LayoutInflater.from(parent.getContext());
        return newViewHolder(parent, viewType);
    }

    public void bindMemberHolder(final VH holder, int position) {
        final SelectableMember member = getMember(position);
        if (member == null) {
            return;
        }
        // The member is given this adapter before the holder binds it.
        member.referAdapter(this);
        holder.bind(member);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public SelectableMember getMember(int position) {
        // Positions outside the list return null instead of throwing, and bindMemberHolder skips
        // them.
        if (position > -1 && position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    protected abstract VH newViewHolder(ViewGroup parent, int viewType);
}
