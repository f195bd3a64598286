/*
 * Wraps a single url string in a serializable bean.
 */
package net.bradelia.api.bean;

public class ImageUrlBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String url;
}
