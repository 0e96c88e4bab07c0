/*
 * Connects the activity's view fields to the views in its layout, and disconnects them again. The
 * one-argument constructor looks the views up under the activity's window decor view; each lookup
 * is a required one, so a missing id or a view of another type stops construction. unbind nulls
 * every field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyManageActivity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;

public class AccountManagementActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private AccountManagementActivity target;

    public AccountManagementActivity_ViewBinding(AccountManagementActivity target) {
        // Searches from the decor view, so it must run after setContentView has inflated the
        // layout, as initView does.
        this(target, target.getWindow().getDecorView());
    }

    public AccountManagementActivity_ViewBinding(AccountManagementActivity target, View source) {
        this.target = target;

        // The quoted field description only appears in the error raised when the id is missing or
        // the view has another type.
        target.tv_account_management_phone = Utils.findRequiredViewAsType(source, R.id.tv_account_management_phone, "field 'tv_account_management_phone'", TextView.class);
        target.tv_account_management_wb = Utils.findRequiredViewAsType(source, R.id.tv_account_management_wb, "field 'tv_account_management_wb'", TextView.class);
        target.tv_account_management_qq = Utils.findRequiredViewAsType(source, R.id.tv_account_management_qq, "field 'tv_account_management_qq'", TextView.class);
        target.tv_account_management_wx = Utils.findRequiredViewAsType(source, R.id.tv_account_management_wx, "field 'tv_account_management_wx'", TextView.class);
        target.ll_account_management_back = Utils.findRequiredViewAsType(source, R.id.ll_account_management_back, "field 'll_account_management_back'", LinearLayout.class);
        target.rl_account_management_phone = Utils.findRequiredViewAsType(source, R.id.rl_account_management_phone, "field 'rl_account_management_phone'", RelativeLayout.class);
        target.rl_account_management_login = Utils.findRequiredViewAsType(source, R.id.rl_account_management_login, "field 'rl_account_management_login'", RelativeLayout.class);
        target.rl_account_management_wb = Utils.findRequiredViewAsType(source, R.id.rl_account_management_wb, "field 'rl_account_management_wb'", RelativeLayout.class);
        target.rl_account_management_qq = Utils.findRequiredViewAsType(source, R.id.rl_account_management_qq, "field 'rl_account_management_qq'", RelativeLayout.class);
        target.rl_account_management_wx = Utils.findRequiredViewAsType(source, R.id.rl_account_management_wx, "field 'rl_account_management_wx'", RelativeLayout.class);
        target.rl_account_management_cancellation = Utils.findRequiredViewAsType(source, R.id.rl_account_management_cancellation, "field 'rl_account_management_cancellation'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AccountManagementActivity target = this.target;
        // The target is cleared just below, so a second call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so onClick, showView or any late network
        // callback touching them would meet null views.
        target.tv_account_management_phone = null;
        target.tv_account_management_wb = null;
        target.tv_account_management_qq = null;
        target.tv_account_management_wx = null;
        target.ll_account_management_back = null;
        target.rl_account_management_phone = null;
        target.rl_account_management_login = null;
        target.rl_account_management_wb = null;
        target.rl_account_management_qq = null;
        target.rl_account_management_wx = null;
        target.rl_account_management_cancellation = null;
    }
}
