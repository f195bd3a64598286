/*
 * Adapts a list of ContactBean items to rows whose view creation and binding are both delegated to
 * ContactItemHolder. The adapter itself only keeps the context that each bind needs: the current
 * user role, an editable flag and the sourceType given at construction.
 */
package com.mitera.bradelia.module.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.mitera.bradelia.common.pub.entity.ROLE;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.main.adapter.ContactItemHolder;
import com.zalsara.lbase.adapter.LBaseAdapter;

import java.util.List;

public class ContactAdapter extends LBaseAdapter<ContactBean> {

    /**
     * The role is read once, when the adapter is created. A role change after that is not seen by
     * this instance.
     */
    private ROLE role = UserManager.getUserRole();
    private boolean editable;
    private int sourceType;

    public ContactAdapter(Context context, List<ContactBean> dataList, int sourceType) {
        super(context, dataList);
        this.sourceType = sourceType;
    }

    /**
     * No refresh happens here. Only rows bound after this call pick up the new flag.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public View getView(int position, View convertView, ContactBean item, LayoutInflater inflater) {
        return bindContactView(position, convertView, item, inflater);
    }

    public View bindContactView(int position, View convertView, final ContactBean bean, LayoutInflater inflater) {
        ContactItemHolder holder;
        if (convertView == null) {
            holder = new ContactItemHolder();
            // The holder builds its own view tree, so this adapter never inflates a layout itself.
            convertView = holder.createView(getContext(), null);
            convertView.setTag(holder);
        } else {
            holder = (ContactItemHolder) convertView.getTag();
        }
        // Rebinds on every call, new or recycled, so the row always reflects the current role,
        // editable flag and source.
        holder.bindData(getContext(), bean, role, editable, sourceType);
        return convertView;
    }


}
