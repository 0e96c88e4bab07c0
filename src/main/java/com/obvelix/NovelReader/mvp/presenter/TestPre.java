/*
 * Contract with one void method, testData, taking a single string.
 */
package com.obvelix.NovelReader.mvp.presenter;

public interface TestPre {
    void testData(String i);
}
