/*
 * List row of the number-switch type, built from a job whose switch card is captured at
 * construction. ismIsOpen reports the card's status, and switchStatus forwards a new state to an
 * optional callback.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

import net.bradelia.api.bean.JobPhoneSwitchCardBean;

public class PositionChangePhoneEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    private JobBean job;
    private OnExchangeCallBack onExchangeCallBack;
    private JobPhoneSwitchCardBean jobPhoneSwitchCard;

    public PositionChangePhoneEntity(ActionListener listener, JobBean job) {
        super(ITEM_CHANGE_PHONE);
        this.listener = listener;
        this.job = job;
        
        // With a null job the card stays null, so ismIsOpen returns false and getData returns
        // null.
        if (this.job != null) {
            // Only the reference held at construction is kept; if the job's field is later pointed
            // at another card, this row still reads the old one.
            this.jobPhoneSwitchCard = job.jobPhoneSwitchCard;
        }
    }

    /**
     * True only when the card exists and its switchStatus equals 1; for example, 0, 2 or a missing
     * card all give false.
     */
    public boolean ismIsOpen() {
        if (jobPhoneSwitchCard != null) {
            return jobPhoneSwitchCard.switchStatus == 1;
        } else {
            return false;
        }
    }

    public JobBean getData() {
        return job;
    }

    /**
     * Only notifies the callback; the stored card is not changed, so ismIsOpen does not reflect
     * this call.
     */
    public void switchStatus(boolean isOpen) {
        if (onExchangeCallBack != null) {
            onExchangeCallBack.onExchangeListener(isOpen);
        }
    }

    public interface OnExchangeCallBack {
        void onExchangeListener(boolean isOpen);
    }

}
