/*
 * Exposes the reply's nested DATA.RESULT string; both levels can be null, so DATA must be checked
 * before RESULT is read.
 */
package com.obvelix.NovelReader.rackModule.data;

/**
 * /app/user/delBookShelf 的结果：DATA.RESULT 为"TRUE"时删除成功
 */
public class DelBookShelfInfo {

    private DATABean DATA;

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        private String RESULT;

        public String getRESULT() {
            return RESULT;
        }
    }
}
