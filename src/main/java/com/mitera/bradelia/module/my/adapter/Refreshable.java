/*
 * Declares a single refresh callback for components that can reload their content.
 */
package com.mitera.bradelia.module.my.adapter;

public interface Refreshable {
    void refresh();
}
