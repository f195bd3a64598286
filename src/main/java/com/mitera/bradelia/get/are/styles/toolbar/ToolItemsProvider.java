/*
 * Exposes a list of ToolItem objects to whoever needs to reach them.
 */
package com.mitera.bradelia.get.are.styles.toolbar;

import com.mitera.bradelia.get.are.styles.toolitems.ToolItem;

import java.util.List;

public interface ToolItemsProvider {
    List<ToolItem> getToolItems();
}
