/*
 * Holds one brand id in a static field for the whole process, 0 until set. CompanyFragment uses it
 * when its intent yields no positive brand id.
 */
package com.mitera.bradelia.company.module.homepage.ui;

/**
 * 编辑自己的公司主页时选中的品牌
 */
public class BrandSelection {

    private static long brandId;

    public static long getBrandId() {
        return brandId;
    }

    public static void setBrandId(long id) {
        brandId = id;
    }
}
