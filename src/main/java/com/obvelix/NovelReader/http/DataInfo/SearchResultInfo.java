/*
 * Only public fields, with no accessors: KEYHOT lists AppInfo entries whose KEYNAME is read
 * directly. AppInfo is an inner class, not a static one, so creating one needs an enclosing
 * SearchResultInfo instance.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class SearchResultInfo {


    public List<AppInfo> KEYHOT;
    public class AppInfo{

        public String KEYNAME;
    }
}
