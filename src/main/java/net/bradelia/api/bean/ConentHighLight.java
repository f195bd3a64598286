/*
 * Text content paired with a list of HighLight index entries; JobRecommendCard holds two of these.
 */
package net.bradelia.api.bean;

import com.mitera.bradelia.module.contacts.entity.HighLight;

import java.util.List;

public class ConentHighLight extends BaseServerBean {
    private static final long serialVersionUID = 4809687970802261474L;
    public String content;
    public List<HighLight> indexList;
}
