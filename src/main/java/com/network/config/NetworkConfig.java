/*
 * Eagerly created singleton. init has no effect, and every interceptor getter returns null, so
 * callers receive no interceptor from this class.
 */
package com.network.config;

import android.app.Application;

import okhttp3.Interceptor;

public class NetworkConfig {

    private static NetworkConfig instance = new NetworkConfig();

    private NetworkConfig(){}

    public static NetworkConfig getInstance(){
        return instance;
    }

    public void init(Application app){

    }

    public Interceptor getHttpClient(){
        return null;
    }

    public Interceptor getImageClient(){
        return null;
    }

    public Interceptor getUploadClient(){
        return null;
    }

    public Interceptor getDownloadClient(){
        return null;
    }

    public Interceptor getSocketClient(){
        return null;
    }

}
