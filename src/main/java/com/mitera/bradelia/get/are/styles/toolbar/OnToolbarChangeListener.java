package com.mitera.bradelia.get.are.styles.toolbar;

/**
 * Change listener for Toolbar
 */
public interface OnToolbarChangeListener {
    /**
     * Called when the toolbar changes.
     */
    void onchange();
}
