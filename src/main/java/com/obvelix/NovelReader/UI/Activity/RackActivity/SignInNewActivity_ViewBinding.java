/*
 * Looks up a fixed set of views inside a source view and stores them in fields of a
 * SignInNewActivity, then clears those fields again on unbind. The one-argument constructor
 * searches the activity window's decor view, so it only finds the views once the activity's
 * content view has been set. unbind is meant to be called once: it nulls the stored target first,
 * so a second call finds nothing and throws.
 */
package com.obvelix.NovelReader.UI.Activity.RackActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.IOSButton.button.ToggleButton;

public class SignInNewActivity_ViewBinding implements Unbinder {
    private SignInNewActivity target;

    public SignInNewActivity_ViewBinding(SignInNewActivity target) {
        // Uses the whole window's decor view as the search root. The content view must already be
        // inflated, otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public SignInNewActivity_ViewBinding(SignInNewActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception if the id is absent from the source tree or
        // the view is not of the given class. The quoted field name appears in that error message.
        target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
        target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
        target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
        target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tab4'", TextView.class);
        target.tv_sign_day = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tv_sign_day'", TextView.class);
        target.tv_sign_rest = Utils.findRequiredViewAsType(source, R.id.tv_sign_rest, "field 'tv_sign_rest'", TextView.class);
        target.ll_sign_in_back = Utils.findRequiredViewAsType(source, R.id.ll_sign_in_back, "field 'll_sign_in_back'", LinearLayout.class);
        target.ll_video = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'll_video'", LinearLayout.class);
        target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
        target.tv_sign_explain = Utils.findRequiredViewAsType(source, R.id.tv_sign_explain, "field 'tv_sign_explain'", TextView.class);
        target.tv_sign_get_gift = Utils.findRequiredViewAsType(source, R.id.tv_sign_get_gift, "field 'tv_sign_get_gift'", TextView.class);
        target.switch_os = Utils.findRequiredViewAsType(source, R.id.switch_os, "field 'switch_os'", ToggleButton.class);
    }

    @Override
    public void unbind() {
        SignInNewActivity target = this.target;
        // The null target marks bindings that are already cleared, so a second unbind is rejected
        // rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the view tree, so the views are
        // not held after unbind.
        target.tab1 = null;
        target.tab2 = null;
        target.tab3 = null;
        target.tab4 = null;
        target.tv_sign_day = null;
        target.tv_sign_rest = null;
        target.ll_sign_in_back = null;
        target.ll_video = null;
        target.tv_video = null;
        target.tv_sign_explain = null;
        target.tv_sign_get_gift = null;
        target.switch_os = null;
    }
}
