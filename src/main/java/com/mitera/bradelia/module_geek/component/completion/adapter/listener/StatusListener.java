/*
 * Callbacks reporting a picked status or a picked identity.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.listener;

public interface StatusListener {

    public void onStatusPicked(int status);

    public void onIdentityPicked(int identity);
}
