/*
 * Search list row holding a CompanyQueryBean, set once in the constructor and never changed.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.item;

import com.mitera.bradelia.module.main.fragment.contacts.search.bean.CompanyQueryBean;

public class CompanyQueryItem implements SearchItemType{
    public final CompanyQueryBean companyQuery;
    public CompanyQueryItem(CompanyQueryBean companyQuery) {
        this.companyQuery = companyQuery;
    }
}
