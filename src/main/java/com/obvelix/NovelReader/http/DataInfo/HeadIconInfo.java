/*
 * Pairs a LOGIN string with a list of URL strings; the getter returns the stored list itself,
 * which is null until setURL is called.
 */
package com.obvelix.NovelReader.http.DataInfo;

import java.util.List;

public class HeadIconInfo {
    private String LOGIN;
    private List<String> URL;

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public List<String> getURL() {
        return URL;
    }

    public void setURL(List<String> URL) {
        this.URL = URL;
    }
}
