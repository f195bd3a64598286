/*
 * Host callback that receives a changed senior entry position.
 */
package com.mitera.bradelia.module.completecompany.interfaces;

public interface SeniorListener {
    void onSeniorChanged(int position);
}
