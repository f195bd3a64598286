/*
 * Callbacks for Disableable items: a click that carries the adapter and an id, or a named action
 * on one item.
 */
package com.mitera.bradelia.module.commend.interfaces;

import com.mitera.bradelia.module.commend.adapter.ItemAdapter;

public interface ItemActionListener<T extends Disableable> {

    void onItemClicked(ItemAdapter<?> invoke, long id);

    void onItemAction(T item, String action);
}
