package com.network.config;

import android.app.Application;

import okhttp3.v;

public class NetworkConfig {

    /**
     * Created eagerly when the class loads, so getInstance always returns the same object without
     * locking.
     */
    private static NetworkConfig instance = new NetworkConfig();

    private NetworkConfig(){}

    public static NetworkConfig getInstance(){
        return instance;
    }

    public void init(Application app){

    }

    public v getHttpClient(){
        return null;
    }

    public v getImageClient(){
        return null;
    }

    public v getUploadClient(){
        return null;
    }

    public v getDownloadClient(){
        return null;
    }

    public v getSocketClient(){
        return null;
    }

}
