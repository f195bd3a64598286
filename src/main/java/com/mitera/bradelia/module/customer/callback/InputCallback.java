/*
 * Callback that receives the current input text each time it changes.
 */
package com.mitera.bradelia.module.customer.callback;

public interface InputCallback {

    void onInputChanged(String inputString);

}
