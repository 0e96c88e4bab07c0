/*
 * Maps a response that holds a BUTTONCODE string and a BUTTONS object of 36 String entries, each
 * bound to its JSON key by Gson's @SerializedName. Each key is a base name, an optional _n or _s
 * suffix, then '@' and a number. Because '@' cannot appear in a Java identifier, every field has a
 * different name from its key, and the annotation is the only link between them. Callers reach a
 * key's value only through the getter named after its field, so they need to know which field each
 * key maps to.
 */
package com.obvelix.NovelReader.http.DataInfo;

import com.google.gson.annotations.SerializedName;

public class GetButtonInfo {

    /**
     * Has no annotation, so Gson matches it to the JSON key of the same name as the field.
     */
    private String BUTTONCODE;
    /**
     * Gson leaves this null when the JSON has no BUTTONS object, and the getter does not create
     * one, so check it before reading any entry.
     */
    private BUTTONSBean BUTTONS;

    public String getBUTTONCODE() {
        return BUTTONCODE;
    }

    public void setBUTTONCODE(String BUTTONCODE) {
        this.BUTTONCODE = BUTTONCODE;
    }

    public BUTTONSBean getBUTTONS() {
        return BUTTONS;
    }

    public void setBUTTONS(BUTTONSBean BUTTONS) {
        this.BUTTONS = BUTTONS;
    }

    public static class BUTTONSBean {
        /**
         * A field name repeats its key's letters, capitalised, and its number, then adds more
         * digits that appear nowhere in the key. The annotation chooses the key, not those digits;
         * for example, _$Faxian_n46136 and _$Wode_n46136 end with the same digits.
         */
        @SerializedName("faxian_n@23")
        private String _$Faxian_n23302;
        @SerializedName("jingxuan_n@23")
        private String _$Jingxuan_n23109;
        @SerializedName("shujia_s@23")
        private String _$Shujia_s2389;
        @SerializedName("wode_n@23")
        private String _$Wode_n23298;
        @SerializedName("faxian_n@46")
        private String _$Faxian_n46136;
        @SerializedName("jingxuan_n@46")
        private String _$Jingxuan_n462;
        @SerializedName("shujia_n@46")
        private String _$Shujia_n46266;
        @SerializedName("wode_s@23")
        private String _$Wode_s2312;
        @SerializedName("wode_n@46")
        private String _$Wode_n46136;
        /**
         * Renaming a field does not change parsing, because the key lives in the annotation, but
         * every call to its old getter and setter must change too. Editing the annotation text
         * instead changes which JSON key fills the field.
         */
        @SerializedName("mianfei@90")
        private String _$Mianfei90112;
        @SerializedName("fenlei@90")
        private String _$Fenlei9075;
        @SerializedName("wanjie@90")
        private String _$Wanjie90258;
        @SerializedName("paihang@90")
        private String _$Paihang90303;
        @SerializedName("faxian_s@46")
        private String _$Faxian_s46290;
        @SerializedName("shujia_s@46")
        private String _$Shujia_s46150;
        @SerializedName("jingxuan_s@46")
        private String _$Jingxuan_s46153;
        @SerializedName("wode_s@46")
        private String _$Wode_s46211;
        @SerializedName("faxian_n@69")
        private String _$Faxian_n6954;
        @SerializedName("jingxuan_n@69")
        private String _$Jingxuan_n6979;
        @SerializedName("wode_s@69")
        private String _$Wode_s6959;
        @SerializedName("faxian_s@69")
        private String _$Faxian_s69212;
        @SerializedName("shujia_s@69")
        private String _$Shujia_s69263;
        @SerializedName("wode_n@69")
        private String _$Wode_n69284;
        @SerializedName("jingxuan_s@69")
        private String _$Jingxuan_s69186;
        @SerializedName("shujia_n@69")
        private String _$Shujia_n69244;
        @SerializedName("faxian_s@23")
        private String _$Faxian_s2315;
        @SerializedName("jingxuan_s@23")
        private String _$Jingxuan_s2355;
        @SerializedName("shujia_n@23")
        private String _$Shujia_n2345;
        /**
         * Gson rejects a class in which two fields declare the same serialized name, so any new
         * entry needs a key that is not already used here.
         */
        @SerializedName("wanjie@30")
        private String _$Wanjie30329;
        @SerializedName("paihang@30")
        private String _$Paihang30187;
        @SerializedName("fenlei@30")
        private String _$Fenlei30309;
        @SerializedName("mianfei@30")
        private String _$Mianfei30193;
        @SerializedName("wanjie@60")
        private String _$Wanjie60275;
        @SerializedName("fenlei@60")
        private String _$Fenlei60143;
        @SerializedName("mianfei@60")
        private String _$Mianfei60299;
        @SerializedName("paihang@60")
        private String _$Paihang6068;

        public String get_$Paihang90303() {
            return _$Paihang90303;
        }

        public void set_$Paihang90303(String _$Paihang90303) {
            this._$Paihang90303 = _$Paihang90303;
        }

        public String get_$Paihang6068() {
            return _$Paihang6068;
        }

        public void set_$Paihang6068(String _$Paihang6068) {
            this._$Paihang6068 = _$Paihang6068;
        }

        public String get_$Paihang30187() {
            return _$Paihang30187;
        }

        public void set_$Paihang30187(String _$Paihang30187) {
            this._$Paihang30187 = _$Paihang30187;
        }

        public String get_$Fenlei9075() {
            return _$Fenlei9075;
        }

        public void set_$Fenlei9075(String _$Fenlei9075) {
            this._$Fenlei9075 = _$Fenlei9075;
        }

        public String get_$Fenlei60143() {
            return _$Fenlei60143;
        }

        public void set_$Fenlei60143(String _$Fenlei60143) {
            this._$Fenlei60143 = _$Fenlei60143;
        }

        public String get_$Fenlei30309() {
            return _$Fenlei30309;
        }

        public void set_$Fenlei30309(String _$Fenlei30309) {
            this._$Fenlei30309 = _$Fenlei30309;
        }

        public String get_$Mianfei90112() {
            return _$Mianfei90112;
        }

        public void set_$Mianfei90112(String _$Mianfei90112) {
            this._$Mianfei90112 = _$Mianfei90112;
        }

        public String get_$Mianfei60299() {
            return _$Mianfei60299;
        }

        public void set_$Mianfei60299(String _$Mianfei60299) {
            this._$Mianfei60299 = _$Mianfei60299;
        }

        public String get_$Mianfei30193() {
            return _$Mianfei30193;
        }

        public void set_$Mianfei30193(String _$Mianfei30193) {
            this._$Mianfei30193 = _$Mianfei30193;
        }

        public String get_$Wanjie90258() {
            return _$Wanjie90258;
        }

        public void set_$Wanjie90258(String _$Wanjie90258) {
            this._$Wanjie90258 = _$Wanjie90258;
        }

        public String get_$Wanjie60275() {
            return _$Wanjie60275;
        }

        public void set_$Wanjie60275(String _$Wanjie60275) {
            this._$Wanjie60275 = _$Wanjie60275;
        }

        public String get_$Wanjie30329() {
            return _$Wanjie30329;
        }

        public void set_$Wanjie30329(String _$Wanjie30329) {
            this._$Wanjie30329 = _$Wanjie30329;
        }

        public String get_$Shujia_n69244() {
            return _$Shujia_n69244;
        }

        public void set_$Shujia_n69244(String _$Shujia_n69244) {
            this._$Shujia_n69244 = _$Shujia_n69244;
        }

        public String get_$Shujia_n46266() {
            return _$Shujia_n46266;
        }

        public void set_$Shujia_n46266(String _$Shujia_n46266) {
            this._$Shujia_n46266 = _$Shujia_n46266;
        }

        public String get_$Shujia_n2345() {
            return _$Shujia_n2345;
        }

        public void set_$Shujia_n2345(String _$Shujia_n2345) {
            this._$Shujia_n2345 = _$Shujia_n2345;
        }

        public String get_$Shujia_s69263() {
            return _$Shujia_s69263;
        }

        public void set_$Shujia_s69263(String _$Shujia_s69263) {
            this._$Shujia_s69263 = _$Shujia_s69263;
        }

        public String get_$Shujia_s46150() {
            return _$Shujia_s46150;
        }

        public void set_$Shujia_s46150(String _$Shujia_s46150) {
            this._$Shujia_s46150 = _$Shujia_s46150;
        }

        public String get_$Shujia_s2389() {
            return _$Shujia_s2389;
        }

        public void set_$Shujia_s2389(String _$Shujia_s2389) {
            this._$Shujia_s2389 = _$Shujia_s2389;
        }

        public String get_$Jingxuan_n6979() {
            return _$Jingxuan_n6979;
        }

        public void set_$Jingxuan_n6979(String _$Jingxuan_n6979) {
            this._$Jingxuan_n6979 = _$Jingxuan_n6979;
        }

        public String get_$Jingxuan_n462() {
            return _$Jingxuan_n462;
        }

        public void set_$Jingxuan_n462(String _$Jingxuan_n462) {
            this._$Jingxuan_n462 = _$Jingxuan_n462;
        }

        public String get_$Jingxuan_n23109() {
            return _$Jingxuan_n23109;
        }

        public void set_$Jingxuan_n23109(String _$Jingxuan_n23109) {
            this._$Jingxuan_n23109 = _$Jingxuan_n23109;
        }

        public String get_$Jingxuan_s69186() {
            return _$Jingxuan_s69186;
        }

        public void set_$Jingxuan_s69186(String _$Jingxuan_s69186) {
            this._$Jingxuan_s69186 = _$Jingxuan_s69186;
        }

        public String get_$Jingxuan_s46153() {
            return _$Jingxuan_s46153;
        }

        public void set_$Jingxuan_s46153(String _$Jingxuan_s46153) {
            this._$Jingxuan_s46153 = _$Jingxuan_s46153;
        }

        public String get_$Jingxuan_s2355() {
            return _$Jingxuan_s2355;
        }

        public void set_$Jingxuan_s2355(String _$Jingxuan_s2355) {
            this._$Jingxuan_s2355 = _$Jingxuan_s2355;
        }

        public String get_$Faxian_n6954() {
            return _$Faxian_n6954;
        }

        public void set_$Faxian_n6954(String _$Faxian_n6954) {
            this._$Faxian_n6954 = _$Faxian_n6954;
        }

        public String get_$Faxian_n46136() {
            return _$Faxian_n46136;
        }

        public void set_$Faxian_n46136(String _$Faxian_n46136) {
            this._$Faxian_n46136 = _$Faxian_n46136;
        }

        public String get_$Faxian_n23302() {
            return _$Faxian_n23302;
        }

        public void set_$Faxian_n23302(String _$Faxian_n23302) {
            this._$Faxian_n23302 = _$Faxian_n23302;
        }

        public String get_$Faxian_s69212() {
            return _$Faxian_s69212;
        }

        public void set_$Faxian_s69212(String _$Faxian_s69212) {
            this._$Faxian_s69212 = _$Faxian_s69212;
        }

        public String get_$Faxian_s46290() {
            return _$Faxian_s46290;
        }

        public void set_$Faxian_s46290(String _$Faxian_s46290) {
            this._$Faxian_s46290 = _$Faxian_s46290;
        }

        public String get_$Faxian_s2315() {
            return _$Faxian_s2315;
        }

        public void set_$Faxian_s2315(String _$Faxian_s2315) {
            this._$Faxian_s2315 = _$Faxian_s2315;
        }

        public String get_$Wode_n69284() {
            return _$Wode_n69284;
        }

        public void set_$Wode_n69284(String _$Wode_n69284) {
            this._$Wode_n69284 = _$Wode_n69284;
        }

        public String get_$Wode_n46136() {
            return _$Wode_n46136;
        }

        public void set_$Wode_n46136(String _$Wode_n46136) {
            this._$Wode_n46136 = _$Wode_n46136;
        }

        public String get_$Wode_n23298() {
            return _$Wode_n23298;
        }

        public void set_$Wode_n23298(String _$Wode_n23298) {
            this._$Wode_n23298 = _$Wode_n23298;
        }

        public String get_$Wode_s6959() {
            return _$Wode_s6959;
        }

        public void set_$Wode_s6959(String _$Wode_s6959) {
            this._$Wode_s6959 = _$Wode_s6959;
        }

        public String get_$Wode_s46211() {
            return _$Wode_s46211;
        }

        public void set_$Wode_s46211(String _$Wode_s46211) {
            this._$Wode_s46211 = _$Wode_s46211;
        }

        public String get_$Wode_s2312() {
            return _$Wode_s2312;
        }

        public void set_$Wode_s2312(String _$Wode_s2312) {
            this._$Wode_s2312 = _$Wode_s2312;
        }
    }
}
