/*
 * Common row type for search lists; adds nothing to ListItemModel.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.common.adapter.ListItemModel;

public interface SearchItemType extends ListItemModel {
}
