/*
 * Row data for the degree choice: the selected code, a CodeSelectListener and a list of degree
 * levels built once, at construction, from BaseDataManager; it passes 16 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.CodeSelectListener;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善个人信息页：学历选择数据
 */
public class GeekCompletionSelectDegreeEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = 2703046876980589116L;

    /**
     * 选择的学历编码
     */
    public long selectDegreeCode;

    /**
     * 选择回调监听
     */
    public CodeSelectListener listener;

    /**
     * 学历信息列表
     */
    public List<LevelBean> degreeList = new ArrayList<>();


    public GeekCompletionSelectDegreeEntity(long selectDegreeCode, CodeSelectListener listener) {
        super(16);
        this.selectDegreeCode = selectDegreeCode;

        // 学历数据准备
        List<LevelBean> list = BaseDataManager.getInstance().getDegreeLevels();
        degreeList.clear();
        // A null or empty source leaves degreeList empty; only the list is copied, the LevelBean
        // objects are shared.
        if (!LList.isEmpty(list)) {
            for (LevelBean item : list) {
                // 过滤编码为201的学历
                if (item != null && item.code != 201) {
                    degreeList.add(item);
                }
            }
        }

        this.listener = listener;
    }
}
