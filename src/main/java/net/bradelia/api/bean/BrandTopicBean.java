/*
 * Pairs a long brandId with its brandName and has no behaviour.
 */
package net.bradelia.api.bean;

public class BrandTopicBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long brandId;
    public String brandName;
}
