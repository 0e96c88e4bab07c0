/*
 * Wraps a list of BOXLISTBean entries, each carrying a single KEYNAME string. The list is null
 * until setBOXLIST runs, and it is stored by reference, not copied.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SearchBoxInfo {


    private List<BOXLISTBean> BOXLIST;

    public List<BOXLISTBean> getBOXLIST() {
        return BOXLIST;
    }

    public void setBOXLIST(List<BOXLISTBean> BOXLIST) {
        this.BOXLIST = BOXLIST;
    }

    public static class BOXLISTBean {

        private String KEYNAME;

        public String getKEYNAME() {
            return KEYNAME;
        }

        public void setKEYNAME(String KEYNAME) {
            this.KEYNAME = KEYNAME;
        }
    }
}
