/*
 * Binds each work-experience entry to one row. The author line joins user name, user title and,
 * for requestType 2, brand name with " · ". The body joins the content sections, and the bottom
 * line shows view and like counts unless previewMode hides it.
 */
package com.mitera.bradelia.company.module.exp;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.company.CompanyResources;

import java.util.List;

import net.bradelia.api.CompanyWorkExpListReponse.ContentListBean;


/**
 * 工作体验列表：作者、标题、各段问答内容、看过和点赞数
 */
public class ComWorkExpAdapter extends BaseQuickAdapter<ContentListBean, BaseViewHolder> {

    private final int requestType;
    private final boolean previewMode;

    public ComWorkExpAdapter(List<ContentListBean> data, Activity activity, int requestType, boolean previewMode) {
        super(CompanyResources.layout.company_item_work_exp, data);
        this.requestType = requestType;
        this.previewMode = previewMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentListBean item) {
        // A null userName starts the author line empty, so a separator can lead, for example " ·
        // Engineer".
        StringBuilder author = new StringBuilder(item.userName == null ? "" : item.userName);
        if (!TextUtils.isEmpty(item.userTitle)) {
            author.append(" · ").append(item.userTitle);
        }
        // 话题进来的列表（requestType 2）按公司区分，显示公司名
        if (requestType == 2 && !TextUtils.isEmpty(item.brandName)) {
            author.append(" · ").append(item.brandName);
        }
        StringBuilder content = new StringBuilder();
        if (item.content != null) {
            for (ContentListBean.ContentBean bean : item.content) {
                if (bean == null) {
                    continue;
                }
                // Sections are separated by one newline, and a section with a subtitle puts it on
                // its own line first. So sections (A, x) and (no subtitle, y) give A, x and y on
                // three lines. Null entries are skipped and add no separator.
                if (content.length() > 0) {
                    content.append('\n');
                }
                if (!TextUtils.isEmpty(bean.subTitle)) {
                    content.append(bean.subTitle).append('\n');
                }
                content.append(bean.desc == null ? "" : bean.desc);
            }
        }
        helper.setText(CompanyResources.id.tv_name, author.toString())
                .setText(CompanyResources.id.tv_title, item.title)
                .setText(CompanyResources.id.tv_content, content.toString())
                .setText(CompanyResources.id.tv_desc, item.seeCount + " 看过 · " + item.likeCount + " 赞");
        // 预览时不显示看过和点赞
        helper.getView(CompanyResources.id.tv_desc).setVisibility(previewMode ? View.GONE : View.VISIBLE);
    }
}
