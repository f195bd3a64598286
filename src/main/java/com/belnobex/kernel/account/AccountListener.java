/*
 * Callbacks fired when an account becomes initialized or signs out, each receiving the account's
 * identity value.
 */
package com.belnobex.kernel.account;

public interface AccountListener {

    void onAccountInitialized(int identity);
    void onAccountOut(int identity);
}
