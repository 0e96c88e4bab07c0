/*
 * Looks up the preference screen's back row and four text views by resource id, stores them in the
 * activity's fields, and clears those fields in unbind. Binding happens once, in the constructor,
 * and unbind may run only once after that.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class ReadingPreferenceActivity_ViewBinding implements Unbinder {
  private ReadingPreferenceActivity target;

  public ReadingPreferenceActivity_ViewBinding(ReadingPreferenceActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be set or
    // the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public ReadingPreferenceActivity_ViewBinding(ReadingPreferenceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.ll_reading_preferemce_back = Utils.findRequiredViewAsType(source, R.id.ll_reading_preferemce_back, "field 'll_reading_preferemce_back'", LinearLayout.class);
    target.tv_reading_preferemce_man = Utils.findRequiredViewAsType(source, R.id.tv_reading_preferemce_man, "field 'tv_reading_preferemce_man'", TextView.class);
    target.tv_reading_preferemce_woman = Utils.findRequiredViewAsType(source, R.id.tv_reading_preferemce_woman, "field 'tv_reading_preferemce_woman'", TextView.class);
    target.tv_reading_preferemce_tanbi = Utils.findRequiredViewAsType(source, R.id.tv_reading_preferemce_tanbi, "field 'tv_reading_preferemce_tanbi'", TextView.class);
    target.tv_reading_preferemce_complete = Utils.findRequiredViewAsType(source, R.id.tv_reading_preferemce_complete, "field 'tv_reading_preferemce_complete'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadingPreferenceActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.ll_reading_preferemce_back = null;
    target.tv_reading_preferemce_man = null;
    target.tv_reading_preferemce_woman = null;
    target.tv_reading_preferemce_tanbi = null;
    target.tv_reading_preferemce_complete = null;
  }
}
