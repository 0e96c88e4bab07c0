/*
 * Mirrors the shelf reply: a return code and a message, plus DATA. The book lists in DATA reuse
 * Shelfbooks' item types rather than defining new ones. Recommendations are nested two levels
 * deep, with each channel key holding a list of lists of books.
 */
package com.obvelix.NovelReader.rackModule.data;

import com.obvelix.NovelReader.UI.base.Shelfbooks;

import java.util.List;

/**
 * /app/fav/shelfbooks 的结果。书籍项与 Shelfbooks 相同，另有推荐列表 COMMENDLIST
 */
public class RackInfo {

    /**
     * Read as an int, so callers compare it with numbers, not strings.
     */
    private int RETCODE;
    private String MSG;
    private DATABean DATA;

    public int getRETCODE() {
        return RETCODE;
    }

    public String getMSG() {
        return MSG;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        private List<Shelfbooks.DATABean.KEYLISTBean> KEYLIST;
        private List<Shelfbooks.DATABean.UCLISTBean> UCLIST;
        private List<TIPLISTBean> TIPLIST;
        private COMMENDLISTBean COMMENDLIST;

        public List<Shelfbooks.DATABean.KEYLISTBean> getKEYLIST() {
            return KEYLIST;
        }

        public List<Shelfbooks.DATABean.UCLISTBean> getUCLIST() {
            return UCLIST;
        }

        public List<TIPLISTBean> getTIPLIST() {
            return TIPLIST;
        }

        public COMMENDLISTBean getCOMMENDLIST() {
            return COMMENDLIST;
        }

        //书架通知
        public static class TIPLISTBean extends Shelfbooks.DATABean.TIPLISTBean {
        }

        //按频道（10、20、50）分组的推荐书籍
        public static class COMMENDLISTBean {
            /**
             * Each outer entry is one group of books, so reading a single book takes two indexes;
             * for example, getSORTLIST_10().get(0).get(2) is the third book of the first group.
             */
            private List<List<Shelfbooks.DATABean.KEYLISTBean>> SORTLIST_10;
            private List<List<Shelfbooks.DATABean.KEYLISTBean>> SORTLIST_20;
            private List<List<Shelfbooks.DATABean.KEYLISTBean>> SORTLIST_50;

            public List<List<Shelfbooks.DATABean.KEYLISTBean>> getSORTLIST_10() {
                return SORTLIST_10;
            }

            public List<List<Shelfbooks.DATABean.KEYLISTBean>> getSORTLIST_20() {
                return SORTLIST_20;
            }

            public List<List<Shelfbooks.DATABean.KEYLISTBean>> getSORTLIST_50() {
                return SORTLIST_50;
            }
        }
    }
}
