/*
 * Option inside a GeekServerFilterBean, with a code, a name and nested filter groups in
 * subFilterList.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GeekServerFilterOptionBean extends BaseServerBean {


    @Expose
    public List<GeekServerFilterBean> subFilterList;
    @Expose
    public long   code;
    @Expose
    public String name;

}
