/*
 * Base panel: exposes its text and can be reset.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public interface PanelView {

    String getText();

    void reset();

}
