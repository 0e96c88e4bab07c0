/*
 * Wraps a list of VINFOBean entries, each holding four strings: VID, VINTRO, VNAME and ISEDIT. The
 * accessors only store and return references, so the list is null until setVINFO is called.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SubsectionContentInfo {


    private List<VINFOBean> VINFO;

    public List<VINFOBean> getVINFO() {
        return VINFO;
    }

    public void setVINFO(List<VINFOBean> VINFO) {
        this.VINFO = VINFO;
    }

    /**
     * Adds VINTRO to the three fields that SubsectionListInfo.VLISTBean also has. The two classes
     * are unrelated types, so values must be copied field by field to move between them.
     */
    public static class VINFOBean {

        private String VID;
        private String VINTRO;
        private String VNAME;
        private String ISEDIT;

        public String getVID() {
            return VID;
        }

        public void setVID(String VID) {
            this.VID = VID;
        }

        public String getVINTRO() {
            return VINTRO;
        }

        public void setVINTRO(String VINTRO) {
            this.VINTRO = VINTRO;
        }

        public String getVNAME() {
            return VNAME;
        }

        public void setVNAME(String VNAME) {
            this.VNAME = VNAME;
        }

        public String getISEDIT() {
            return ISEDIT;
        }

        public void setISEDIT(String ISEDIT) {
            this.ISEDIT = ISEDIT;
        }
    }
}
