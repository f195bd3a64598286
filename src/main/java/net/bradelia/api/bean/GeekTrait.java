/*
 * Serializable pair of a trait text and the web URL linked to it.
 */
package net.bradelia.api.bean;

public class GeekTrait extends BaseServerBean {

    private static final long serialVersionUID = 4822322999135257047L;

    /**
     * 特征
     */
    public String traits;

    /**
     * 特征链接
     */
    public String webUrl;
}
