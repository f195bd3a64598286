/*
 * One filter choice: its display text, its parameter name and a selected flag.
 */
package net.bradelia.api.bean;

public class FilterOptionListBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public boolean isSelected;
    public String optionContent;
    public String optionParamName;
}
