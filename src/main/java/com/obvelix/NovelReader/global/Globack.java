/*
 * Holds one shared integer constant, CLOSE_ALL1, with the value 100.
 */
package com.obvelix.NovelReader.global;

public class Globack {
    public static final int CLOSE_ALL1 = 100;
}
