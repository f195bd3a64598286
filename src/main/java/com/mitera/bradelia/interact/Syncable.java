/*
 * Single no-argument, no-result hook; each implementer defines what syncing means.
 */
package com.mitera.bradelia.interact;

public interface Syncable {
    void sync();
}
