/*
 * Serializable contact-filter group holding a label and its options; each option carries a label,
 * a value and a public isSelected flag that callers change directly, since there are no setters.
 */
package com.mitera.bradelia.views.listview;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人过滤的一组条件：组名和可选项，选中状态记在选项上
 */
public class ChatFilterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String filterLabel;
    private List<FilterOptionsBean> filterOptions;

    public String getFilterLabel() {
        return filterLabel;
    }

    public List<FilterOptionsBean> getFilterOptions() {
        return filterOptions;
    }

    public static class FilterOptionsBean implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Public and mutable, unlike the read-only label and value.
         */
        public boolean isSelected;
        private String optionLabel;
        private String optionValue;

        public String getOptionLabel() {
            return optionLabel;
        }

        public String getOptionValue() {
            return optionValue;
        }
    }
}
