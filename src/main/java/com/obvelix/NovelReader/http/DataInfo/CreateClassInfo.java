/*
 * Wraps a list under BOOKST whose entries pair an id string STID with a name string STNAME. The
 * list reference is stored and returned without copying.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class CreateClassInfo {


    private List<BOOKSTBean> BOOKST;

    public List<BOOKSTBean> getBOOKST() {
        return BOOKST;
    }

    public void setBOOKST(List<BOOKSTBean> BOOKST) {
        this.BOOKST = BOOKST;
    }

    /**
     * STID holds an id such as "19200" as text. A caller that needs a number must parse it and
     * allow for null, which is its value until set.
     */
    public static class BOOKSTBean {
        /**
         * STID : 19200
         * STNAME : 都会品味
         */

        private String STID;
        private String STNAME;

        public String getSTID() {
            return STID;
        }

        public void setSTID(String STID) {
            this.STID = STID;
        }

        public String getSTNAME() {
            return STNAME;
        }

        public void setSTNAME(String STNAME) {
            this.STNAME = STNAME;
        }
    }
}
