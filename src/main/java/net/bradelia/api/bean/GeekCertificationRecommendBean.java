/*
 * Recommendation name with its ServerHighlightListBean highlight entries.
 */
package net.bradelia.api.bean;

import java.util.List;

public class GeekCertificationRecommendBean extends BaseServerBean {

    public String name;

    public List<ServerHighlightListBean> highlight;
}
