package com.mitera.bradelia.module.main.fragment.contacts.progress.ui.boss;

import com.mitera.bradelia.module.main.fragment.contacts.progress.data.repository.api.ProgressGuideRequest;
import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.BaseProgressFragment;

import net.bradelia.api.bean.ServerGeekListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Boss 的进度: 沟通中的牛人
 */
public class BossProgressFragment extends BaseProgressFragment {

    @Override
    protected List<String> toLines(ProgressGuideRequest.ProgressGuideResponse response) {
        List<String> lines = new ArrayList<>();
        if (response.geekCardList != null) {
            for (ServerGeekListBean geek : response.geekCardList) {
                if (geek != null) {
                    lines.add(geek.name);
                }
            }
        }
        return lines;
    }
}
