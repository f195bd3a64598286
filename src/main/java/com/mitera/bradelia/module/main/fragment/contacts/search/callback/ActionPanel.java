/*
 * Panel that also handles an action on an item given its id and text.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface ActionPanel extends PanelView {
    void onItemAction(long id, String text);
}
