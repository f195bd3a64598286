/*
 * Uses the same AutoCompleteIndexBean highlight list as ServerBossPositionHighlightBean and adds a
 * long comId; the class has no methods.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;

import java.util.List;

/**
 * 公司联想的一项：公司 id、名称与名称里匹配关键字的高亮区间
 */
public class ServerCompanySuggestBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long comId;
    public String name;
    public List<AutoCompleteIndexBean> highlightList;
}
