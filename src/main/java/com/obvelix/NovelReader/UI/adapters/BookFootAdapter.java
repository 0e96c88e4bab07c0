/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.obvelix.NovelReader.UI.adapters;

public class BookFootAdapter
{
}
