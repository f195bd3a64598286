/*
 * Serializable outer type for the nested ReportItem, which describes one press report by title,
 * source name, display time text and link.
 */
package com.mitera.bradelia.module.company.entity;

import java.io.Serializable;

/**
 * 品牌与公司的外部信息
 */
public class BrandAndCompanyInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 一条相关报道
     */
    public static class ReportItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String sourceName;
        public String timeDesc;
        public String url;
    }
}
