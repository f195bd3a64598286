/*
 * Asks for fine location permission through PermissionRequester and reports the outcome to the
 * page through the host's JavaScript interface.
 */
package com.mitera.bradelia.module.webview.jsi;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.module.webview.WebViewHost;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.zalsara.lbase.activity.LActivity;

public class LocationJsAction extends BaseJsi {

    LActivity activity;
    WebViewHost host;

    public LocationJsAction(LActivity activity, WebViewHost host) {
        super(host);
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void handle(PostMessage data) {

    }

    /**
     * Only proceeds when the activity given to the constructor is a FragmentActivity; otherwise
     * nothing is requested and the page gets no status.
     */
    public void requestLocation() {
        if (activity instanceof FragmentActivity) {
            new PermissionRequester((FragmentActivity) host.getActivity())
                    .requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new PermissionRequester.PermissionResultListener() {
                        @Override
                        public void onRequestPermissionsResult(boolean isGotAllPermissions, boolean isUserRefused) {
                            // The page receives 1 only when every requested permission was
                            // granted. A denial yields 0, whether or not the user refused
                            // outright.
                            if (isGotAllPermissions) {
                                host.getJavascriptInterface().locationStatus(1);
                            } else {
                                host.getJavascriptInterface().locationStatus(0);
                            }
                        }
                    });
        }

    }
}
