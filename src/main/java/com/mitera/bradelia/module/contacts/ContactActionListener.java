/*
 * Single-method callback for a contact action, with no arguments and no result.
 */
package com.mitera.bradelia.module.contacts;

public interface ContactActionListener {

    void onAction();
}
