/*
 * Declares an empty Android activity that adds nothing to Activity's defaults.
 */
package com.obvelix.NovelReader.UI.Activity.BookDetailActivity.BookReadMapActivity;

import android.app.Activity;

public class BookCatalogActivity extends Activity {
}
