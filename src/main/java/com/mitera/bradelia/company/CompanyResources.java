package com.mitera.bradelia.company;

import com.mitera.bradelia.R;

/**
 * 公司模块用到的资源 id：各常量即同名的 R 值
 */
public final class CompanyResources {

    private CompanyResources() {
    }

    public static final class layout {
        public static final int company_fragment_listview = R.layout.company_fragment_listview;
    }

    public static final class id {
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int list_view = R.id.list_view;
    }
}
