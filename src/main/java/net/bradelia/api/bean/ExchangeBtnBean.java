/*
 * Button definition made of a label string and a url string.
 */
package net.bradelia.api.bean;

public class ExchangeBtnBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String label;
    public String url;
}
