/*
 * Binds AccountCancellationActivity's five annotated view fields to the views with matching ids
 * and nulls them on unbind. The one-argument constructor searches the window's decor view. Every
 * lookup is required, so ButterKnife throws when an id is missing or has the wrong view type.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class AccountCancellationActivity_ViewBinding implements Unbinder {
    private AccountCancellationActivity target;

    public AccountCancellationActivity_ViewBinding(AccountCancellationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountCancellationActivity_ViewBinding(AccountCancellationActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the error ButterKnife reports when that lookup fails.
        target.ll_account_cancellation_back = Utils.findRequiredViewAsType(source, R.id.ll_account_cancellation_back, "field 'll_account_cancellation_back'", LinearLayout.class);
        target.xieyi_selector = Utils.findRequiredViewAsType(source, R.id.xieyi_selector, "field 'xieyi_selector'", ImageView.class);
        target.xieyi_normal = Utils.findRequiredViewAsType(source, R.id.xieyi_normal, "field 'xieyi_normal'", ImageView.class);
        target.tv_perpoprovision = Utils.findRequiredViewAsType(source, R.id.tv_perpoprovision, "field 'tv_perpoprovision'", TextView.class);
        target.tv_cancellation_check = Utils.findRequiredViewAsType(source, R.id.tv_cancellation_check, "field 'tv_cancellation_check'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountCancellationActivity target = this.target;
        // Unbinding twice throws, since the first call clears target before nulling the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_account_cancellation_back = null;
        target.xieyi_selector = null;
        target.xieyi_normal = null;
        target.tv_perpoprovision = null;
        target.tv_cancellation_check = null;
    }
}
