/*
 * Carries one selected text snippet between Android components as a Parcelable, together with its
 * follow flag, security id and request parameters. The fluent setters return this, so a result can
 * be built in one chain. getJobId and getUserId read through paramBean and fall back to 0 when it
 * is absent.
 */
package com.mitera.bosszhpin.module_boss.component.resume.selection.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mitera.bradelia.module.commend.entity.ParamBean;

public class SelectionResult implements Parcelable {
    public boolean isFollow;
    public String selectionContent;
    public String securityJid;
    public ParamBean paramBean;

    public SelectionResult setFollow(boolean follow) {
        isFollow = follow;
        return this;
    }

    public SelectionResult setSelectionContent(String selectionContent) {
        this.selectionContent = selectionContent;
        return this;
    }

    public SelectionResult setSecurityJid(String securityJid) {
        this.securityJid = securityJid;
        return this;
    }

    public SelectionResult setParamBean(ParamBean paramBean) {
        this.paramBean = paramBean;
        return this;
    }

    public Long getJobId() {
        return this.paramBean != null ? this.paramBean.jobId : 0L;
    }

    public Long getUserId() {
        return this.paramBean != null ? this.paramBean.userId : 0L;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must stay identical to the reads in the Parcel constructor. The flag
     * travels as one byte, 1 or 0, and paramBean is written as a Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isFollow ? (byte) 1 : (byte) 0);
        dest.writeString(this.selectionContent);
        dest.writeString(this.securityJid);
        dest.writeSerializable(this.paramBean);
    }

    public SelectionResult() {
    }

    /**
     * Fields are read in write order. Any nonzero byte counts as true, and a null paramBean comes
     * back as null.
     */
    protected SelectionResult(Parcel in) {
        this.isFollow = in.readByte() != 0;
        this.selectionContent = in.readString();
        this.securityJid = in.readString();
        this.paramBean = (ParamBean) in.readSerializable();
    }

    public static final Parcelable.Creator<SelectionResult> CREATOR = new Parcelable.Creator<SelectionResult>() {
        @Override
        public SelectionResult createFromParcel(Parcel source) {
            return new SelectionResult(source);
        }

        @Override
        public SelectionResult[] newArray(int size) {
            return new SelectionResult[size];
        }
    };
}
