/*
 * Receives the result of a certificate picker: the category it came from, plus the newly checked
 * and the unchecked certificates.
 */
package com.mitera.bradelia.module.my.activity.geek.callback;

import com.mitera.bradelia.module.my.entity.CertificationItemBean;

import java.util.List;

/**
 * 证书选择弹框确认后的回调：所在分类、新勾选的与取消勾选的证书
 */
public interface CertificationCallback {
    void onCertificationSelected(CertificationItemBean item, List<CertificationItemBean> checked, List<CertificationItemBean> unChecked);
}
