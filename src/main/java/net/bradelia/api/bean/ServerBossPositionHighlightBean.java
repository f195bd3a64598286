/*
 * Position name with a list of AutoCompleteIndexBean highlight entries, the same shape that
 * ServerCompanySuggestBean uses.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import java.util.List;

public class ServerBossPositionHighlightBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<AutoCompleteIndexBean> highlightList;
    public String name;
}
