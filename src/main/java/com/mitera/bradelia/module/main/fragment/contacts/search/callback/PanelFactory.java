/*
 * Creates the three panel kinds: extended, plain and action.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface PanelFactory {
    ExtendedPanel createExtendedPanel();

    PanelView createPanelView();

    ActionPanel createActionPanel();
}
