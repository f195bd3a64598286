/*
 * Declares one method, onAction, that takes no arguments and returns nothing.
 */
package com.mitera.bradelia.module.share.linteners;

public interface ActionListener {

    void onAction();
}
