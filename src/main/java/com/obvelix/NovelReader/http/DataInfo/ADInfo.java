/*
 * Holds the image address of one carousel entry.
 */
package com.obvelix.NovelReader.http.DataInfo;

/**
 * 轮播图的一项，url为图片地址
 */
public class ADInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
