/*
 * Salary type with an int code, a name and a list of salaryTypeLimit integers.
 */
package net.bradelia.api.bean;

import java.util.List;

public class SalaryTypeBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int code;
    public String name;
    public List<Integer> salaryTypeLimit;
}
