/*
 * Wraps a detail and its params as detail-list item type 4, and offers a check on remark lists.
 */
package com.mitera.bradelia.module.interview.entity.detail;

import android.text.TextUtils;

import com.mitera.bradelia.module.interview.entity.InterviewParams;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.api.bean.ServerInterviewRemarkBean;

import java.util.List;

/**
 * 用户点评
 */
public class InterviewRemarkInfoBean extends InterviewInfoBaseBean {
    private static final long serialVersionUID = 1L;

    public ServerInterviewDetailBean interviewDetailBean;
    public InterviewParams params;

    public InterviewRemarkInfoBean(ServerInterviewDetailBean interviewDetailBean, InterviewParams params) {
        this.itemType = 4;
        this.interviewDetailBean = interviewDetailBean;
        this.params = params;
    }

    /**
     * A remark with a comment or labels is enough to show the remark item.
     */
    public static boolean hasRemark(List<ServerInterviewRemarkBean> remarks) {
        // A null list returns false and null entries are skipped; the first remark with a
        // non-empty comment or any label returns true, so [null, an empty comment with no labels,
        // a comment] is true at the third entry.
        if (remarks != null) {
            for (ServerInterviewRemarkBean remark : remarks) {
                if (remark != null && (!TextUtils.isEmpty(remark.comment) || !LList.isEmpty(remark.labels))) {
                    return true;
                }
            }
        }
        return false;
    }
}
