/*
 * Read-only profile data for a user: an introduction, an advantage text, two tag lists and lists
 * of work and education experiences, each exposed through a getter.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.geekhomepage.data.GeekInfoEduExpBean;
import com.mitera.bradelia.get.geekhomepage.data.GeekInfoWorkExpBean;

import net.bradelia.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * GetGeekUserInfoRequest 的返回
 */
public class GetGeekUserInfoResponse extends HttpResponse {

    private String introduction;
    private List<String> commonTags;
    private List<String> otherTags;
    /**
     * Both experience lists start as empty lists, so they are non-null unless something sets them
     * to null; the two tag lists have no such default and start null.
     */
    private List<GeekInfoWorkExpBean> geekWorkExperiences = new ArrayList<>();
    private List<GeekInfoEduExpBean> geekEduExperiences = new ArrayList<>();
    private String advantage;

    public String getIntroduction() {
        return introduction;
    }

    public List<String> getCommonTags() {
        return commonTags;
    }

    public List<String> getOtherTags() {
        return otherTags;
    }

    public List<GeekInfoWorkExpBean> getGeekWorkExperiences() {
        return geekWorkExperiences;
    }

    public List<GeekInfoEduExpBean> getGeekEduExperiences() {
        return geekEduExperiences;
    }

    public String getAdvantage() {
        return advantage;
    }
}
