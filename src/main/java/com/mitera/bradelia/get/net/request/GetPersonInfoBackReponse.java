/*
 * Response with personal info to prefill; personalTags starts as an empty list, unlike the other
 * fields, which start null or zero.
 */
package com.mitera.bradelia.get.net.request;

import net.bradelia.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * GetPersonInfoBackRequest 的返回：引导里回填的个人信息
 */
public class GetPersonInfoBackReponse extends HttpResponse {
    public String name;
    public String lastCompany;
    public String positionName;
    public int workYears;
    public String advantage;
    public List<String> personalTags = new ArrayList<>();
}
