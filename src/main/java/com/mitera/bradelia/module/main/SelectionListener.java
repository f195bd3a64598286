/*
 * Single hook reporting the position of the item the user selected.
 */
package com.mitera.bradelia.module.main;

public interface SelectionListener {
    void onItemSelected(int position);
}
