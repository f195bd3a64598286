/*
 * Serializable record for one person in the ask-an-expert list, with public fields filled directly
 * and one derived check on the certification code.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 请教大牛列表中的一位：头像、标题、品牌与标签，identity 0 为牛人
 */
public class AskGeekListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String securityId;
    public int identity;
    public String avatar;
    public int certification;
    public String title;
    public String subTitle;
    public String companies;
    public int hasAskButton;
    public int isAsked;
    public List<String> otherTags;
    public List<String> commonTags;

    /**
     * True only when certification is exactly 1; 0, 2 or any other value counts as not certified.
     */
    public boolean isCertification() {
        return certification == 1;
    }
}
