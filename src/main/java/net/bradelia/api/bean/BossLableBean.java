/*
 * Label with a support count and supporter avatars that can cross an Android Parcel and be cloned.
 * Equality and hash use only label, so two beans with the same text but different counts are equal
 * and collapse into one entry in a HashSet.
 */
package net.bradelia.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitera.bradelia.base.BaseEntity;

import java.util.ArrayList;

public class BossLableBean extends BaseEntity implements Parcelable, Cloneable{
    private static final long serialVersionUID = -2101395372273878132L;

    public String label;//标签内容
    public long supportCount;//点赞数
    public ArrayList<String> supporterAvatarList;
    public String firstSupporterName;//首个点赞用户
    public String lastestSupporterName;//最新点赞用户

    public BossLableBean(String label) {
        this.label = label;
    }

    public BossLableBean(String label, long supportCount, ArrayList<String> supporterAvatarList) {
        this.label = label;
        this.supportCount = supportCount;
        this.supporterAvatarList = supporterAvatarList;
    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a BossLableBean, and
     * only label is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this== o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BossLableBean that = (BossLableBean) o;

        return label.equals(that.label);

    }

    /**
     * super.clone makes a shallow copy, so the avatar list is cloned again. Editing the copy's
     * list then leaves the original's list unchanged, while the strings inside are shared.
     */
    @Override
    public BossLableBean clone() throws CloneNotSupportedException{
        BossLableBean cloneData = (BossLableBean)super.clone();
        cloneData.supporterAvatarList = this.supporterAvatarList != null ? (ArrayList<String>)this.supporterAvatarList.clone() : null;
        return cloneData;
    }

    /**
     * Kept in step with equals: both depend on label alone.
     */
    @Override
    public int hashCode() {
        return label.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format: label, count, avatars, first name, latest name. The
     * Parcel constructor reads in this same order, so a new field must go at the same spot in
     * both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeLong(this.supportCount);
        dest.writeStringList(this.supporterAvatarList);
        dest.writeString(this.firstSupporterName);
        dest.writeString(this.lastestSupporterName);
    }

    /**
     * createStringArrayList pairs with writeStringList and gives back null when a null list was
     * written.
     */
    protected BossLableBean(Parcel in) {
        this.label = in.readString();
        this.supportCount = in.readLong();
        this.supporterAvatarList = in.createStringArrayList();
        this.firstSupporterName = in.readString();
        this.lastestSupporterName = in.readString();
    }

    /**
     * Android looks up CREATOR by name to rebuild the bean from a Parcel. newArray makes typed
     * arrays of it.
     */
    public static final Parcelable.Creator<BossLableBean> CREATOR = new Parcelable.Creator<BossLableBean>() {
        @Override
        public BossLableBean createFromParcel(Parcel source) {
            return new BossLableBean(source);
        }

        @Override
        public BossLableBean[] newArray(int size) {
            return new BossLableBean[size];
        }
    };
}
