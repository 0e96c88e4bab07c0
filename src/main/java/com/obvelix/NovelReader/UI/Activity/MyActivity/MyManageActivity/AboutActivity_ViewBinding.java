/*
 * Assigns AboutActivity's four annotated view fields from a view tree and clears them again on
 * unbind. Each lookup is required, so ButterKnife throws if an id is absent or has another view
 * type.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    public AboutActivity_ViewBinding(AboutActivity target) {
        // With no source view given, the window's decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.ll_account_about_back = Utils.findRequiredViewAsType(source, R.id.ll_account_about_back, "field 'll_account_about_back'", LinearLayout.class);
        target.tv_about_ditionname = Utils.findRequiredViewAsType(source, R.id.tv_about_ditionname, "field 'tv_about_ditionname'", TextView.class);
        target.tv_perpoprovision = Utils.findRequiredViewAsType(source, R.id.tv_perpoprovision, "field 'tv_perpoprovision'", TextView.class);
        target.tv_provision = Utils.findRequiredViewAsType(source, R.id.tv_provision, "field 'tv_provision'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_account_about_back = null;
        target.tv_about_ditionname = null;
        target.tv_perpoprovision = null;
        target.tv_provision = null;
    }
}
