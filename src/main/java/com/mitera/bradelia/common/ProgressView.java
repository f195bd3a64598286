/*
 * Lets a screen show a progress dialog with a message and dismiss it.
 */
package com.mitera.bradelia.common;

public interface ProgressView {

    void showProgressDialog(String message);

    void dismissProgressDialog();
}
