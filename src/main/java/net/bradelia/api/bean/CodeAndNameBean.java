/*
 * Minimal code-and-name pair, with both fields marked @Expose for Gson.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

public class CodeAndNameBean extends BaseServerBean {
    private static final long serialVersionUID = -4113983260627812571L;

    @Expose
    public long code;
    @Expose
    public String name;

}
