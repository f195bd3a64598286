/*
 * Applies a follow or unfollow result to a GeekBean held in memory, so the highlights can refresh
 * without reloading the resume. applyHighlight first checks through matchesParam that the result
 * belongs to this resume. On one shared background thread it then adds or removes the trimmed
 * keyword's ranges in the user description, the project achievement and description lists, and the
 * work responsibility and emphasis lists, and afterwards posts the callback to the main thread.
 * The GeekBean's lists are replaced on that worker thread, so the caller's object changes before
 * the callback runs.
 */
package com.mitera.bosszhpin.module_boss.component.resume.selection;

import android.text.TextUtils;

import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.login.entity.GeekBean;
import com.mitera.bradelia.module.my.entity.ProjectBean;
import com.mitera.bradelia.module.my.entity.WorkBean;
import com.mitera.bosszhpin.module_boss.component.resume.selection.bean.SelectionResult;
import com.zalsara.lbase.util.LList;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.bradelia.api.bean.ServerHighlightListBean;

/**
 * 简历高亮辅助工具(批量操作)
 */

public class SelectionHighlightUtils {

    /**
     * One worker applies updates in submission order, so two quick actions never interleave on the
     * same lists. This class never shuts the executor down.
     */
    private static final ExecutorService HIGHLIGHT_EXECUTOR = Executors.newSingleThreadExecutor();

    public interface HighlightCallback {
        /**
         * applyHighlight ignores the returned boolean.
         */
        boolean onHighlightApplied(SelectionResult result, GeekBean geek);
    }

    /**
     * 增加高亮
     */
    public static void addHighlightsAll(String selection, GeekBean geek) {
        // The three calls cover separate fields, so their order does not change the result.
        addFollowHighlights(selection, geek);
        addDescHighlights(selection, geek);
        addProjectHighlights(selection, geek);
    }
    /**
     * 取消高亮
     */
    public static void removeHighlightsAll(String selection, GeekBean geek) {
        removeFollowHighlights(selection, geek);
        removeDescHighlights(selection, geek);
        removeProjectHighlights(selection, geek);
    }

    /**
     * 增加个人描述高亮
     */
    public static void addFollowHighlights(String selection, GeekBean geek) {
        // The add methods keep the old list when nothing new is found (null or empty result),
        // while the remove methods always assign and can leave a field null.
        List<ServerHighlightListBean> userDescHighlightClone = SelectionHighlightHelper.getInstance().addHighlights(selection, geek.userDescription, geek.userDescHighlightList);
        if (!LList.isEmpty(userDescHighlightClone)) {
            geek.userDescHighlightList = userDescHighlightClone;
        }
    }
    /**
     * 取消个人描述高亮
     */
    public static void removeFollowHighlights(String selection, GeekBean geek) {
        geek.userDescHighlightList = SelectionHighlightHelper.getInstance().removeHighlights(selection, geek.userDescription, geek.userDescHighlightList);
    }

    /**
     * 增加项目经历高亮
     */
    public static void addDescHighlights(String selection, GeekBean geek) {
        // Null project entries are skipped; each remaining project gets its achievement and
        // description lists updated independently.
        if (!LList.isEmpty(geek.projectList)) {
            for (ProjectBean desc : geek.projectList) {
                if (desc == null) {
                    continue;
                }
                List<ServerHighlightListBean> perfHighlightClone = SelectionHighlightHelper.getInstance().addHighlights(selection, desc.projectAchievement, desc.perfHighlightList);
                if (!LList.isEmpty(perfHighlightClone)) {
                    desc.perfHighlightList = perfHighlightClone;
                }
                List<ServerHighlightListBean> projDescHighlightClone = SelectionHighlightHelper.getInstance().addHighlights(selection, desc.projectDescription, desc.projDescHighlightList);
                if (!LList.isEmpty(projDescHighlightClone)) {
                    desc.projDescHighlightList = projDescHighlightClone;
                }
            }
        }
    }
    /**
     * 取消项目经历高亮
     */
    public static void removeDescHighlights(String selection, GeekBean geek) {
        if (!LList.isEmpty(geek.projectList)) {
            for (ProjectBean desc : geek.projectList) {
                if (desc == null) {
                    continue;
                }
                desc.perfHighlightList = SelectionHighlightHelper.getInstance().removeHighlights(selection, desc.projectAchievement, desc.perfHighlightList);
                desc.projDescHighlightList = SelectionHighlightHelper.getInstance().removeHighlights(selection, desc.projectDescription, desc.projDescHighlightList);
            }
        }
    }

    /**
     * 增加工作经历高亮
     */
    public static void addProjectHighlights(String selection, GeekBean geek) {
        // Null work entries are skipped; responsibility and emphasis are matched against their own
        // highlight lists.
        if (!LList.isEmpty(geek.workList)) {
            for (WorkBean work : geek.workList) {
                if (work == null) {
                    continue;
                }
                List<ServerHighlightListBean> respHighlightClone = SelectionHighlightHelper.getInstance().addHighlights(selection, work.responsibility, work.respHighlightList);
                if (!LList.isEmpty(respHighlightClone)) {
                    work.respHighlightList = respHighlightClone;
                }
                List<ServerHighlightListBean> workPerfHighlightClone = SelectionHighlightHelper.getInstance().addHighlights(selection, work.workEmphasis, work.workPerfHighlightList);
                if (!LList.isEmpty(workPerfHighlightClone)) {
                    work.workPerfHighlightList = workPerfHighlightClone;
                }
            }
        }
    }
    /**
     * 取消工作经历高亮
     */
    public static void removeProjectHighlights(String selection, GeekBean geek) {
        if (!LList.isEmpty(geek.workList)) {
            for (WorkBean work : geek.workList) {
                if (work == null) {
                    continue;
                }
                work.respHighlightList = SelectionHighlightHelper.getInstance().removeHighlights(selection, work.responsibility, work.respHighlightList);
                work.workPerfHighlightList = SelectionHighlightHelper.getInstance().removeHighlights(selection, work.workEmphasis, work.workPerfHighlightList);
            }
        }
    }

    /**
     * 比较是否属于同一条数据
     */
    public static boolean matchesParam(SelectionResult result, ParamBean paramBean) {
        String selection = result.selectionContent;
        // A result matches when both ParamBeans exist, the selection is non-empty, and either
        // their securityIds are equal or, if the source has no securityId, both are the very same
        // instance.
        ParamBean source = result.paramBean;
        // 判断是否为同一个对象
        return source != null
                && paramBean != null
                && !TextUtils.isEmpty(selection)
                && (
                (!TextUtils.isEmpty(source.securityId) && source.securityId.equals(paramBean.securityId))
                        // 仅传递了同一个实例对象
                        || (TextUtils.isEmpty(source.securityId) && source == paramBean)
        );
    }
    /**
     * 获取选中高亮并应用
     */
    public static void applyHighlight(final SelectionResult result, final GeekBean geek, final ParamBean paramBean, final HighlightCallback callback) {
        // 判断是否为同一个对象
        if (SelectionHighlightUtils.matchesParam(result, paramBean)) {
            // matchesParam has already ensured selectionContent is non-empty. If the text is only
            // whitespace, the trim leaves it empty and nothing changes.
            final String selection = result.selectionContent.trim();
            // 过滤高亮
            HIGHLIGHT_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // isFollow true adds ranges for every occurrence, and false removes
                    // exact-match ranges of every occurrence.
                    if (result.isFollow) {
                        // 增加关注高亮
                        SelectionHighlightUtils.addHighlightsAll(selection, geek);
                    } else {
                        // 取消关注高亮
                        SelectionHighlightUtils.removeHighlightsAll(selection, geek);
                    }
                    // 回流更新高亮
                    ThreadHelper.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // 回调
                            if (callback != null) {
                                // This runs on the main thread after the changes, so the callback
                                // can update views straight from the changed geek.
                                callback.onHighlightApplied(result, geek);
                            }
                        }
                    });
                }
            });
        }
    }
}
