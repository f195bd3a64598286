/*
 * Carries one group member's profile and per-group settings, with equality and hashing keyed on
 * userId alone, so two beans with the same userId count as one member in sets, maps and list
 * lookups.
 */
package net.bradelia.api.bean;

public class ServerGroupMemberBean extends BaseServerBean {
    public long userId;
    public String uid; // 用于用户身份精准锁定
    public String gid; // 用于群身份精准的锁定
    public String name;
    public String avatarUrl;
    public int gender;
    public long addTime;
    public String company;
    public String position;
    public String signature;
    public String email;
    public String prefix;
    public int isAdmin;
    public int identity;//1:牛人,2:商家,3:真人求职者
    public int watch;
    public int silent;
    public long groupId;
    public int certification;
    public int initFlag;//是否初始化名片 1:未初始化,0其他

    public boolean isCertificate() {
        return certification == 1;
    }
    /**
     * True only when initFlag is 0; 1 and any other value count as incomplete.
     */
    public boolean isGroupCardComplete() {
        return initFlag == 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance is never equal to a plain member
        // bean, even with the same userId.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ServerGroupMemberBean bean = (ServerGroupMemberBean) obj;
        return userId == bean.userId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit userId into 32 bits the way Long.hashCode does, which keeps the hash
        // consistent with the userId-only equals.
        return (int) (userId ^ (userId >>> 32));
    }
}
