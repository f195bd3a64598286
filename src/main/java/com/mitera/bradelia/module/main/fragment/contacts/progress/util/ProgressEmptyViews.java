/*
 * Supplies empty-state views for progress lists, keyed by a status or category label. A single
 * shared instance fills a map from label to title and subtitle the first time an empty view is
 * requested, then reuses that map for every later request.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.util;

import android.content.Context;

import com.mitera.bradelia.module.main.fragment.contacts.progress.ui.widget.EmptyView;

import java.util.HashMap;

/**
 * 进度列表 empty view
 */


public class ProgressEmptyViews {
    /**
     * Stays empty until the first createEmptyView call fills it.
     */
    public HashMap<String, EmptyView.EmptyViewInfo> emptyInfos = new HashMap<>();

    private ProgressEmptyViews() {

    }

    public static ProgressEmptyViews getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        /**
         * The holder class is initialised only on the first getInstance call, so the instance is
         * created lazily and once per class loader.
         */
        private static ProgressEmptyViews INSTANCE = new ProgressEmptyViews();
    }

    private HashMap<String, EmptyView.EmptyViewInfo> buildEmptyInfos() {

        // If any entry is already present, nothing more is added, so the defaults below are built
        // only into an empty map.
        if (!emptyInfos.isEmpty()) {
            return emptyInfos;
        }

        emptyInfos.put("未分类", new EmptyView.EmptyViewInfo(
                "暂无可分类的牛人", "标记最近有联系方式或简历的牛人，为你推荐更合适的人"
        ));

        emptyInfos.put("已约面试", new EmptyView.EmptyViewInfo(
                "暂无面试的牛人", "最近30天已约面试的牛人，将会出现在这里"
        ));

        emptyInfos.put("到面", new EmptyView.EmptyViewInfo(
                "暂无到面的牛人", "最近30天已到面的牛人，将会出现在这里"
        ));

        emptyInfos.put("面试通过", new EmptyView.EmptyViewInfo(
                "暂无面试通过的牛人", "最近30天面试通过的牛人，将会出现在这里"
        ));

        emptyInfos.put("全部", new EmptyView.EmptyViewInfo(
                "最近没有进行中的职位", "30天内投过简历、交换过联系方式、同意面试的岗位将会出现在这里。标记这些岗位的后续进度，帮助我们为你精准推荐职位"
        ));

        // The five labels below share this one info object, which has an empty subtitle.
        EmptyView.EmptyViewInfo info = new EmptyView.EmptyViewInfo(
                "当前进度下暂无沟通职位", ""
        );
        emptyInfos.put("已发简历", info);
        emptyInfos.put("已联系", info);
        emptyInfos.put("面试", info);
        emptyInfos.put("Offer", info);
        emptyInfos.put("无结果", info);

        return emptyInfos;
    }

    public EmptyView createEmptyView(Context context, String key) {
        HashMap<String, EmptyView.EmptyViewInfo> infos = buildEmptyInfos();
        // An unknown key yields null from HashMap.get, and that null is passed to setEmptyInfo
        // unchanged.
        EmptyView.EmptyViewInfo info = infos.get(key);
        EmptyView emptyView = new EmptyView(context);
        emptyView.setEmptyInfo(info);
        return emptyView;
    }
}
