/*
 * Row data for the work-status choice: the identity, the picked status, a StatusListener and the
 * status options chosen by identity at construction; it passes 5 to the base constructor.
 */
package com.mitera.bradelia.module_geek.component.completion.adapter.entity;

import com.mitera.bradelia.common.BaseDataManager;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.module_geek.component.completion.adapter.listener.StatusListener;

import java.util.List;

/**
 * 完善个人信息页：工作状态选择数据（在校生状态/在职状态）
 */
public class GeekCompletionSelectWorkStatusEntity extends GeekCompletionBaseEntity {

    private static final long serialVersionUID = -897302290014448167L;

    /**
     * 身份
     */
    public long identity;

    /**
     * 选择的工作状态
     */
    public long selectedWorkStatus;

    /**
     * 工作状态回调监听
     */
    public StatusListener listener;

    /**
     * 工作状态列表信息
     */
    public List<LevelBean> list;


    public GeekCompletionSelectWorkStatusEntity(long identity, long selectedWorkStatus, StatusListener listener) {
        super(5);
        this.identity = identity;
        this.selectedWorkStatus = selectedWorkStatus;
        this.listener = listener;
        // Identity 3 loads the school job types, any other value the on-job types; the list is not
        // rebuilt if identity changes later.
        this.list = identity == 3 ? BaseDataManager.getInstance().getSchoolJobTypes() : BaseDataManager.getInstance().getOnJobTypes();
    }
}
