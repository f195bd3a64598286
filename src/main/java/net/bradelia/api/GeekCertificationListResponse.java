/*
 * Response whose result field holds the list of CertificationItemBean entries, null until filled.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.entity.CertificationItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GeekCertificationListResponse extends HttpResponse {
    public List<CertificationItemBean> result;
}
