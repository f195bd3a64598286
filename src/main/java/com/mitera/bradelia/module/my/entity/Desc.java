/*
 * Gson-mapped text entry with a name and a keyword highlight list, shaped like Company. The
 * explicit SerializedName keys keep JSON parsing stable if the fields are renamed.
 */
package com.mitera.bradelia.module.my.entity;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.base.BaseEntityAuto;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;

import java.util.List;

public class Desc extends BaseEntityAuto {
    private static final long serialVersionUID = -5437185409897824838L;

    @SerializedName("name")
    public String name;

    /**
     * 关键字高亮显示列表
     */
    @SerializedName("highlightList")
    public List<AutoCompleteIndexBean> highlightList;

}
