package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.geek;

import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.BaseProgressFragment;

import net.bradelia.api.bean.ServerJobCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛人的进度: 沟通中的职位
 */
public class GeekProgressFragment extends BaseProgressFragment {

    @Override
    protected List<String> toLines(ProgressGuideRequest.ProgressGuideResponse response) {
        List<String> lines = new ArrayList<>();
        if (response.bossCardList != null) {
            for (ServerJobCardBean job : response.bossCardList) {
                if (job != null) {
                    lines.add(job.jobName + "  " + job.brandName);
                }
            }
        }
        return lines;
    }
}
