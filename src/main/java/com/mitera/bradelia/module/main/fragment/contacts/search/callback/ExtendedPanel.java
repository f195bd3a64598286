/*
 * Panel that adds one extra action with no arguments.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface ExtendedPanel extends PanelView {
    void onExtraAction();
}
