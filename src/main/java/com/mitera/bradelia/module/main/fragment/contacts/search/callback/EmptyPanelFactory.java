/*
 * Abstract PanelFactory whose three creators each return a new anonymous no-op panel. In each one,
 * getText gives an empty string, and reset, onExtraAction and onItemAction do nothing. A subclass
 * can override only the panels it needs and keep these inert ones for the rest.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.callback;

public abstract class EmptyPanelFactory implements PanelFactory {
    @Override
    public ExtendedPanel createExtendedPanel() {
        return new ExtendedPanel() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public void onExtraAction() {
            }

            @Override
            public void reset() {

            }
        };
    }

    @Override
    public PanelView createPanelView() {
        return new PanelView() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public void reset() {

            }
        };
    }

    @Override
    public ActionPanel createActionPanel() {
        return new ActionPanel() {
            @Override
            public void onItemAction(long id, String text) {
            }

            @Override
            public String getText() {
                return "";
            }

            @Override
            public void reset() {

            }
        };
    }
}
