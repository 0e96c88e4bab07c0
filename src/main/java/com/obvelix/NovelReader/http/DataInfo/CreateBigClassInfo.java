/*
 * Wraps a list under BOOKBT whose entries pair a name string BTNAME with an id string BTID. The
 * list reference passes through the getter and setter unchanged.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class CreateBigClassInfo {


    private List<BOOKBTBean> BOOKBT;

    public List<BOOKBTBean> getBOOKBT() {
        return BOOKBT;
    }

    public void setBOOKBT(List<BOOKBTBean> BOOKBT) {
        this.BOOKBT = BOOKBT;
    }

    public static class BOOKBTBean {
        /**
         * BTNAME : 情色衍生
         * BTID : 20054
         */

        private String BTNAME;
        /**
         * BTID is kept as text, so an id such as "20054" is matched with equals on the string
         * rather than compared as a number.
         */
        private String BTID;

        public String getBTNAME() {
            return BTNAME;
        }

        public void setBTNAME(String BTNAME) {
            this.BTNAME = BTNAME;
        }

        public String getBTID() {
            return BTID;
        }

        public void setBTID(String BTID) {
            this.BTID = BTID;
        }
    }
}
