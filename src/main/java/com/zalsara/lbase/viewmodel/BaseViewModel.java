package com.zalsara.lbase.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lordera.http.error.HttpError;

/**
 * ViewModel 基类：mLoading 非 null 时显示加载框（值为提示文字），null 时关闭
 */
public class BaseViewModel extends AndroidViewModel {

    public MutableLiveData<String> mLoading = new MutableLiveData<>();

    /** 请求失败时的错误 */
    public MutableLiveData<HttpError> mError = new MutableLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void showProgress() {
        showProgress("");
    }

    public void showProgress(String text) {
        mLoading.postValue(text == null ? "" : text);
    }

    public void hideProgress() {
        mLoading.postValue(null);
    }

    public void showError(HttpError error) {
        mError.postValue(error);
    }
}
