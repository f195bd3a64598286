/*
 * Extends the shared base view model with two LiveData holders that pages can observe, one for a
 * loading message and one for a request failure; the constructor only forwards the Application.
 */
package com.mitera.bradelia.module.hunter2b.base.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.lordera.http.error.HttpError;

/**
 * 猎头页面的 ViewModel 基类：loadingText 非空时显示加载提示，errorReason 为最近一次请求失败
 */
public class BaseViewModel extends com.zalsara.lbase.viewmodel.BaseViewModel {

    public MutableLiveData<String> loadingText = new MutableLiveData<>();

    public MutableLiveData<HttpError> errorReason = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }
}
