/*
 * Holds the reply to the work-list GET as one ArrayList of GeekInfoWorkExpBean. The field has no
 * initializer, so it is null until assigned.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.geekhomepage.data.GeekInfoWorkExpBean;

import java.util.ArrayList;

import net.bradelia.base.HttpResponse;

public class GetGeekWorkExpListResponse extends HttpResponse {
    private static final long serialVersionUID = 9041921969838432124L;

    public ArrayList<GeekInfoWorkExpBean> list;
}
