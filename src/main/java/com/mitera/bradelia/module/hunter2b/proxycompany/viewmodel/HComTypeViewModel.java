/*
 * Builds the selectable list of level options from a caller-supplied list and tracks which ones
 * are picked. loadLevels prepends a code 0 option, wraps each level in an HComTypeEntity,
 * pre-selects entries whose code matches the given selection and posts the result to levels.
 * selectEntity and deselectEntity then edit selectedLevels as the user changes picks.
 */
package com.mitera.bradelia.module.hunter2b.proxycompany.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.mitera.bradelia.common.launch.ThreadHelper;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.mitera.bradelia.module.hunter2b.net.entity.HComTypeEntity;
import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HComTypeViewModel extends BaseViewModel {

    public MutableLiveData<List<HComTypeEntity>> levels = new MutableLiveData<>();

    public Set<HComTypeEntity> selectedLevels = new HashSet<>();

    public HComTypeViewModel(Application application) {
        super(application);
    }

    public void selectEntity(HComTypeEntity entity) {
        selectedLevels.add(entity);
    }

    public void deselectEntity(HComTypeEntity entity) {
        selectedLevels.remove(entity);
    }

    /**
     * selectedLevel must be non-null, since its code is read unconditionally. A null or empty
     * levelList posts nothing, not even the code 0 option. Every entry whose code equals
     * selectCode is selected, so with selectedLevel.code 0 the prepended option is picked.
     * selectedLevels is never cleared here, so a second call adds to earlier picks.
     */
    public void loadLevels(List<LevelBean> levelList, LevelBean selectedLevel) {
        ThreadHelper.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (levelList == null || levelList.isEmpty()) {
                    return;
                }
                // The "not anonymous" option with code 0 always comes first
                List<LevelBean> newList = new ArrayList<>();
                LevelBean level = new LevelBean();
                level.code = 0;
                level.name = "不匿名";
                newList.add(level);
                newList.addAll(levelList);
                List<HComTypeEntity> rst = new ArrayList<>();
                long selectCode = selectedLevel.code;
                for (LevelBean bean : newList) {
                    HComTypeEntity entity = new HComTypeEntity();
                    entity.hunterLevelBean = bean;
                    if (bean.code == selectCode) {
                        entity.isSelected = true;
                        selectedLevels.add(entity);
                    }
                    rst.add(entity);
                }
                levels.postValue(rst);
            }
        });
    }
}
