/*
 * Uses the same dispatching scheme as ContactItemProvider, but the third renderer is a
 * ContactItemBinder2 and the keyword reaches it through setSourceTag. getView asks each renderer
 * in registration order whether it claims the contact, lets the first match build the row, and
 * falls back to an empty TextView. The renderer list is filled once, in the constructor, and
 * nothing adds to it afterwards.
 */
package com.mitera.bradelia.module.main.fragment.contacts.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.module.main.fragment.contacts.item.ContactItemBinder2;
import com.mitera.bradelia.module.main.fragment.contacts.item.ContactRenderer;
import com.mitera.bradelia.module.main.fragment.contacts.item.ContactRendererImpl;
import com.mitera.bradelia.module.main.fragment.contacts.item.GroupContactViewFactory;
import com.mitera.bradelia.module.main.fragment.contacts.item.PlaceholderViewFactory;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

public class NewContactItemProvider implements ContactViewProvider {
    /**
     * Ordered renderers: ContactRendererImpl is consulted before GroupContactViewFactory, the
     * binder and PlaceholderViewFactory, and the first whose isSpecialContact returns true handles
     * the row.
     */
    private final List<ContactRenderer> items = new ArrayList<>();
    private Context context;
    private String keyword;

    public NewContactItemProvider(Context context) {
        this.context = context;
        // Runs during the constructor, while keyword is null, so setSourceTag gets null here.
        // Calling setKeyword later passes the keyword on to the binder.
        registerItems();
    }

    /**
     * Keeps the keyword and forwards it through setSourceTag to each ContactItemBinder2 in the
     * list.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        for (ContactRenderer renderer : items) {
            if (renderer instanceof ContactItemBinder2) {
                ((ContactItemBinder2) renderer).setSourceTag(keyword);
            }
        }
    }

    private void registerItems() {
        items.add(new ContactRendererImpl(context));
        items.add(new GroupContactViewFactory(context));

        ContactItemBinder2 binder = new ContactItemBinder2(context);
        binder.setSourceTag(keyword);
        items.add(binder);
        items.add(new PlaceholderViewFactory(context));
    }

    @Override
    public View getView(int position, int viewType, boolean isCurrentItem, View convertView, ViewGroup parent, ContactBean item) {
        ContactRenderer contactRenderer = findItem(item);
        View view = null;

        if (contactRenderer != null) {
            view = contactRenderer.getView(position, viewType, isCurrentItem, convertView, parent, item);
        } else {
            // No renderer matched, so an empty TextView is returned rather than null.
            view = new TextView(context);
        }

        return view;
    }

    @Override
    public int getCount() {
        // Number of renderers, which is four once the constructor has run, not the number of
        // contacts.
        return LList.getCount(items);
    }

    @Override
    public int getViewTypeCount() {
        // Reports a single view type regardless of which renderer produced the row.
        return 1;
    }

    /**
     * Returns the first non-null renderer that claims the item, or null when none does.
     */
    private ContactRenderer findItem(ContactBean item) {
        final int count = LList.getCount(items);
        ContactRenderer specialContact;

        for (int index = 0; index < count; index++) {
            specialContact = LList.getElement(items, index);
            if (specialContact != null && specialContact.isSpecialContact(item)) {
                return specialContact;
            }
        }

        return null;
    }
}
