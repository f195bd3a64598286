/*
 * Holds the LiveData that position pages observe: a change counter that makes the form rebuild,
 * loading text whose null value closes the dialog, and a blocking message. Every setter uses
 * setValue, so each must run on the main thread.
 */
package com.mitera.bosszhpin.module_boss.component.position.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * 职位发布各页共用的 ViewModel：职位内容变化、加载提示和出错提示交给页面显示
 */
public class PositionBaseViewModel extends AndroidViewModel {

    /** 职位内容变了，页面重建表单 */
    public final MutableLiveData<Integer> positionChanged = new MutableLiveData<>();
    /** 加载提示：有文字时显示，null 时关闭 */
    public final MutableLiveData<String> loadingMessage = new MutableLiveData<>();
    /** 无法继续发布的提示，页面提示后关闭 */
    public final MutableLiveData<String> dialogMessage = new MutableLiveData<>();

    private int changeCount;

    public PositionBaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void showLoadingMessage(String message) {
        loadingMessage.setValue(message);
    }

    public void hideLoading() {
        loadingMessage.setValue(null);
    }

    public void postDialogState(boolean show, String message) {
        if (show) {
            dialogMessage.setValue(message);
        }
    }

    public void resetPositionState() {
        // Pre-increment gives each call a new value (1, 2, 3 and so on), so observers see a
        // distinct number every time.
        positionChanged.setValue(++changeCount);
    }
}
