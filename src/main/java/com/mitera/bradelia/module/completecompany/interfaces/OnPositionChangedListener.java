/*
 * Host callback that receives a changed position as an int.
 */
package com.mitera.bradelia.module.completecompany.interfaces;

public interface OnPositionChangedListener {
    void onPositionChanged(int position);
}
