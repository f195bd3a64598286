/*
 * Code and name with a flag, a setting value and a sort order, all marked @Expose.
 */
package net.bradelia.api.bean;

import com.google.gson.annotations.Expose;

public class CodeNameFlagBean extends BaseServerBean {
    private static final long serialVersionUID = -9051551152949335122L;

    @Expose
    public long code;
    @Expose
    public String name;
    @Expose
    public int flag;
    @Expose
    public int settingValue;
    @Expose
    public int sort;

    /**
     * Prints code, name and flag only; settingValue and sort are left out of the output.
     */
    @Override
    public String toString() {
        return "CodeNameFlagBean{" +
                "code=" + code +
                ", name='" + name + '\'' +
                ", flag=" + flag +
                '}';
    }
}
