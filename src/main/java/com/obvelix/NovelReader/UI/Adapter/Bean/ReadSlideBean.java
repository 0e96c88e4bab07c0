/*
 * Holds one passage of body text, fixed by the constructor and read through getContext.
 */
package com.obvelix.NovelReader.UI.Adapter.Bean;

/**
 * 上下滑动阅读的一段正文
 */
public class ReadSlideBean {

    private String context;

    public ReadSlideBean(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
