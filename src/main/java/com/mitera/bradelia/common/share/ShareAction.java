/*
 * A single no-argument action, run by calling execute.
 */
package com.mitera.bradelia.common.share;

public interface ShareAction {
    void execute();
}
