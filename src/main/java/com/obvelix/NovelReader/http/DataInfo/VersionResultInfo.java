/*
 * Holds a list of VERSIONBean entries, each made of six strings. Nothing here compares versions or
 * decides whether to update. Callers read the fields, make that decision themselves and guard
 * against a null list.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class VersionResultInfo {

    private List<VERSIONBean> VERSION;

    public List<VERSIONBean> getVERSION() {
        return VERSION;
    }

    public void setVERSION(List<VERSIONBean> VERSION) {
        this.VERSION = VERSION;
    }

    public static class VERSIONBean {
        /**
         * ISUPDATE is text, so it must be compared as a string, with null handled, rather than
         * tested as a boolean.
         */
        private String ISUPDATE;
        private String APK_DOWNLOAD_TYPE;
        private String APK_DOWNLOAD_URL;
        private String APK_UPDATE_INFO;
        private String NEW_VERSION_NAME;
        /**
         * NEW_VERSION_CODE is a String, so comparing it with a numeric version code needs parsing
         * first. As text, "100" sorts before "99".
         */
        private String NEW_VERSION_CODE;

        public String getISUPDATE() {
            return ISUPDATE;
        }

        public void setISUPDATE(String ISUPDATE) {
            this.ISUPDATE = ISUPDATE;
        }

        public String getAPK_DOWNLOAD_TYPE() {
            return APK_DOWNLOAD_TYPE;
        }

        public void setAPK_DOWNLOAD_TYPE(String APK_DOWNLOAD_TYPE) {
            this.APK_DOWNLOAD_TYPE = APK_DOWNLOAD_TYPE;
        }

        public String getAPK_DOWNLOAD_URL() {
            return APK_DOWNLOAD_URL;
        }

        public void setAPK_DOWNLOAD_URL(String APK_DOWNLOAD_URL) {
            this.APK_DOWNLOAD_URL = APK_DOWNLOAD_URL;
        }

        public String getAPK_UPDATE_INFO() {
            return APK_UPDATE_INFO;
        }

        public void setAPK_UPDATE_INFO(String APK_UPDATE_INFO) {
            this.APK_UPDATE_INFO = APK_UPDATE_INFO;
        }

        public String getNEW_VERSION_NAME() {
            return NEW_VERSION_NAME;
        }

        public void setNEW_VERSION_NAME(String NEW_VERSION_NAME) {
            this.NEW_VERSION_NAME = NEW_VERSION_NAME;
        }

        public String getNEW_VERSION_CODE() {
            return NEW_VERSION_CODE;
        }

        public void setNEW_VERSION_CODE(String NEW_VERSION_CODE) {
            this.NEW_VERSION_CODE = NEW_VERSION_CODE;
        }
    }
}
