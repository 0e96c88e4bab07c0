/*
 * Declares a class with no members, so its instances carry no data.
 */
package com.obvelix.NovelReader.UI.view.EventBus;

public class ChoicenessBus {
}
