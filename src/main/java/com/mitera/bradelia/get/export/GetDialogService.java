/*
 * Declares the service that other modules look up by key to show a consult dialog, along with its
 * serializable Consult argument. Consult is built with obj() and chained setters and read back
 * through getters; any field left unset stays null.
 */
package com.mitera.bradelia.get.export;

import android.content.Context;

/**
 * 社区模块对外的弹窗服务（Router 服务 key_get_consult_dialog_service）。
 */
public interface GetDialogService {

    void showConsultDialog(Context context, Consult consult);

    /** 咨询弹窗的参数 */
    class Consult implements java.io.Serializable {
        private String bossId;
        private String jobId;
        private String brandName;

        public static Consult obj() {
            return new Consult();
        }

        /**
         * Each setter stores one field and returns the same instance, so calls can be chained
         * after obj().
         */
        public Consult setBossId(String bossId) {
            this.bossId = bossId;
            return this;
        }

        public Consult setJobId(String jobId) {
            this.jobId = jobId;
            return this;
        }

        public Consult setBrandName(String brandName) {
            this.brandName = brandName;
            return this;
        }

        public String getBossId() {
            return bossId;
        }

        public String getJobId() {
            return jobId;
        }

        public String getBrandName() {
            return brandName;
        }
    }
}
