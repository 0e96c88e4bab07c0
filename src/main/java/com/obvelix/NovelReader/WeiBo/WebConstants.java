/*
 * Holds a login host address, a null scope and an app key.
 */
package com.obvelix.NovelReader.WeiBo;

public interface WebConstants {

    String HOSTTHIRD = "http://account.books.example/weibo/login";

    String SCOPE = null;

    /**
     * App Key
     */
    String APP_KEY = "YOUR_WEIBO_APP_KEY";

}
