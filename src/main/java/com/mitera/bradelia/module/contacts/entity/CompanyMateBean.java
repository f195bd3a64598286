package com.mitera.bradelia.module.contacts.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 公司同事
 */
public class CompanyMateBean implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    public long userId;
    public String encryptUserId;
    public String name;
    // 头像小图
    public String tiny;

    public CompanyMateBean() {
    }

    protected CompanyMateBean(Parcel in) {
        userId = in.readLong();
        encryptUserId = in.readString();
        name = in.readString();
        tiny = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(encryptUserId);
        dest.writeString(name);
        dest.writeString(tiny);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CompanyMateBean> CREATOR = new Creator<CompanyMateBean>() {
        @Override
        public CompanyMateBean createFromParcel(Parcel in) {
            return new CompanyMateBean(in);
        }

        @Override
        public CompanyMateBean[] newArray(int size) {
            return new CompanyMateBean[size];
        }
    };
}
