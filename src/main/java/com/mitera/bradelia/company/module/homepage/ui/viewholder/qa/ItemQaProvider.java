/*
 * Builds the company Q&A section. buildItems turns up to three questions from the brand data into
 * rows and puts a title item in front of them; the provider registered for TYPE_COM_QA_TITLE draws
 * that title. convert shows each question's title with its answer and like counts.
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder.qa;

import android.view.View;

import com.mitera.bradelia.company.CompanyResources;
import com.mitera.bradelia.company.module.homepage.ui.adapter.CBaseViewHolder;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.BrandInfoParams;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.ComItemType;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.CompanyItemProvider;
import com.mitera.bradelia.company.module.homepage.ui.viewholder.part4.ItemComTitleProvider;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.BrandQuestionListBean;

/**
 * 公司问答：标题（QaExtraProvider 画）加最多 3 条提问，点提问看详情
 */
public class ItemQaProvider extends CompanyItemProvider<ItemQaProvider.ComQaBean> {

    public static class ComQaBean extends CompanyItemProvider.ComItemBean {
        public BrandQuestionListBean question;

        public ComQaBean(BrandQuestionListBean question) {
            this.question = question;
        }
    }

    @Override
    public int getViewType() {
        return ComItemType.TYPE_COM_QA.getViewType();
    }

    @Override
    public int getLayoutId() {
        return CompanyResources.layout.company_item_type_qa;
    }

    @Override
    protected List<ComItemBean> buildItems(ComItemType type, BrandInfoParams params) {
        // A missing question list gives no section; an empty or all-null list also ends in null
        // below.
        List<BrandQuestionListBean> questions = params.brandInfo.getBrandQuestionList();
        if (questions == null) {
            return null;
        }
        List<ComItemBean> list = new ArrayList<>();
        for (BrandQuestionListBean question : questions) {
            // The cap counts only added rows, so null entries do not use a slot: questions A,
            // null, B, C, D give rows A, B and C.
            if (list.size() >= 3) {
                break;
            }
            if (question != null) {
                // Rows are typed TYPE_COM_QA whatever type was passed in.
                list.add(new ComQaBean(question).setComItemType(ComItemType.TYPE_COM_QA));
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        // The title is added only after at least one question is kept, so it never appears alone.
        list.add(0, new ItemComTitleProvider.ComTitleBean("公司问答", "", false).setComItemType(ComItemType.TYPE_COM_QA_TITLE));
        return list;
    }

    @Override
    public void convert(CBaseViewHolder holder, ComQaBean bean, int position) {
        BrandQuestionListBean question = bean.question;
        holder.setText(CompanyResources.id.tv_title, question.getQuestionTitle())
                .setText(CompanyResources.id.tv_desc, question.getAnswerCount() + " 个回答 · " + question.getLikeCount() + " 赞");
        // Visibility is set on every bind, so a reused row always shows the counts line.
        holder.getView(CompanyResources.id.tv_desc).setVisibility(View.VISIBLE);
    }
}
