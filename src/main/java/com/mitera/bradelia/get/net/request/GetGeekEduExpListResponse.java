/*
 * Holds the reply to the education-list GET as one ArrayList of GeekInfoEduExpBean. The field has
 * no initializer, so it is null until assigned.
 */
package com.mitera.bradelia.get.net.request;

import com.mitera.bradelia.get.geekhomepage.data.GeekInfoEduExpBean;

import java.util.ArrayList;

import net.bradelia.base.HttpResponse;

public class GetGeekEduExpListResponse extends HttpResponse {
    private static final long serialVersionUID = 2156056202815612723L;

    public ArrayList<GeekInfoEduExpBean> list;
}
