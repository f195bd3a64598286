/*
 * Two-level industry entry: code and name plus a list of CodeAndNameBean children, which cannot
 * nest further.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class IndustryConfigBean extends BaseServerBean {

    private static final long serialVersionUID = 3041814158932864717L;

    @Expose
    public long code;
    @Expose
    public String name;
    @Expose
    public List<CodeAndNameBean> subLevelModelList;
}
