/*
 * Holds two observable values for the expected-job pages, a level and a position wrapper, which
 * fragments observe.
 */
package com.mitera.bradelia.module_geek.component.completion.professional.expection.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.component.completion.professional.expection.bean.PositionWrapper;
import com.zalsara.lbase.viewmodel.BaseViewModel;

public class GeekProfessionCompletionExpectViewModel extends BaseViewModel {

    /**
     * Has no setter here, so callers set it through the public field.
     */
    public final MutableLiveData<LevelBean> levelData;
    public final MutableLiveData<PositionWrapper> positionData;

    public GeekProfessionCompletionExpectViewModel(Application application) {
        super(application);

        levelData = new MutableLiveData<>();
        positionData = new MutableLiveData<>();
    }

    /**
     * Uses setValue, which LiveData requires to be called on the main thread.
     */
    public void setPosition(PositionWrapper wrapper) {
        positionData.setValue(wrapper);
    }
}
