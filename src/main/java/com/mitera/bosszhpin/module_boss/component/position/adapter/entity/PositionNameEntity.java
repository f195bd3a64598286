/*
 * List row of the job-name type, holding the name, a listener, an editable flag and an optional
 * input prompt bean. Three chained constructors each add one field.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class PositionNameEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String jobName;
    /**
     * Defaults to true, so only the three- and four-argument constructors can make the name
     * read-only.
     */
    public boolean isEditable = true;
    public ServerJobInputRemindBean remindTextBean;

    public PositionNameEntity(ActionListener listener, String jobName) {
        super(ITEM_JOB_NAME);
        this.listener = listener;
        this.jobName = jobName;
    }

    public PositionNameEntity(ActionListener listener, String jobName, boolean isEditable) {
        this(listener, jobName);
        this.isEditable = isEditable;
    }

    /**
     * Each constructor calls the next shorter one, so the type code and name are set first in
     * every form, and the bean stays null unless this one is used.
     */
    public PositionNameEntity(ActionListener listener, String jobName, boolean isEditable, ServerJobInputRemindBean remindTextBean) {
        this(listener, jobName, isEditable);
        this.remindTextBean = remindTextBean;
    }
}
