/*
 * Contract for building one contact-list row from a ContactBean, plus the counts an adapter using
 * it needs.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter2;

import android.view.View;
import android.view.ViewGroup;

import com.mitera.bradelia.data.db.entry.ContactBean;

public interface ContactViewProvider {

    View getView(int position, int viewType, boolean isCurrentItem, View convertView, ViewGroup parent, ContactBean item);

    int getCount();

    int getViewTypeCount();
}
