/*
 * Callbacks for a picked label and for confirming the labels.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.listener;

public interface LabelListener {

    public void onLabelPicked(String label);

    public void onLabelConfirmed();
}
