/*
 * Plain data holder for one contact matched by company name. Its nested Builder fills the fields
 * through chained setters that write straight into a single instance, and build returns that
 * instance.
 */
package com.mitera.bradelia.module.main.fragment.contacts.search.bean;

/**
 * 联系人搜索：按公司名命中的联系人
 */
public class CompanyQueryBean {
    public long friendId;
    public String friendDefaultAvatar;
    public String friendName;
    public String bossJobPosition;
    public String friendCompanies;
    public String securityId;
    /**
     * Fields the Builder never sets keep Java defaults: friendId and friendSource stay 0, and the
     * String fields stay null.
     */
    public int friendSource;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build returns this same object rather than a copy. Setters called after build still
         * change the returned bean, and two build calls give one shared instance.
         */
        private final CompanyQueryBean bean = new CompanyQueryBean();

        public Builder friendId(long friendId) {
            bean.friendId = friendId;
            return this;
        }

        public Builder friendDefaultAvatar(String friendDefaultAvatar) {
            bean.friendDefaultAvatar = friendDefaultAvatar;
            return this;
        }

        public Builder friendName(String friendName) {
            bean.friendName = friendName;
            return this;
        }

        public Builder bossJobPosition(String bossJobPosition) {
            bean.bossJobPosition = bossJobPosition;
            return this;
        }

        public Builder friendCompanies(String friendCompanies) {
            bean.friendCompanies = friendCompanies;
            return this;
        }

        public Builder securityId(String securityId) {
            bean.securityId = securityId;
            return this;
        }

        public Builder friendSource(int friendSource) {
            bean.friendSource = friendSource;
            return this;
        }

        public CompanyQueryBean build() {
            return bean;
        }
    }
}
