/*
 * Connects ResetPhoneActivity's annotated fields and click handler to the views of its layout. The
 * constructor finds each view by id under the source view, which is the window's decor view by
 * default, and assigns it to the activity's field. For each of the four clickable views, it keeps
 * a reference and attaches a listener that forwards to onViewClicked. unbind reverses this by
 * clearing the fields and listeners, and it works only once.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity.MyPersonalActivity.Binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.CounterDownButton;

public class ResetPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to detect a second call.
   */
  private ResetPhoneActivity target;

  /**
   * Kept so that unbind can detach the click listeners installed here.
   */
  private View llCheckNewPhoneBackView;
  private View btnCountryView;
  private View checkNewPhoneCounterDownButtonView;
  private View btnCheckNewPhoneView;

  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target) {
    // Binds against the decor view, so the activity's content view must already be set, or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPhoneActivity_ViewBinding(final ResetPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ll_check_new_phone_back, "field 'mLlCheckNewPhoneBack' and method 'onViewClicked'");
    target.mLlCheckNewPhoneBack = Utils.castView(view, R.id.ll_check_new_phone_back, "field 'mLlCheckNewPhoneBack'", LinearLayout.class);
    llCheckNewPhoneBackView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_country, "field 'mBtnCountry' and method 'onViewClicked'");
    target.mBtnCountry = Utils.castView(view, R.id.btn_country, "field 'mBtnCountry'", TextView.class);
    btnCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditTextCheckNewPhoneAccount = Utils.findRequiredViewAsType(source, R.id.EditText_check_new_phone_Account, "field 'mEditTextCheckNewPhoneAccount'", EditText.class);
    // iv and reset_phone_password_iv are bound as plain Views with no type check.
    target.iv = Utils.findRequiredView(source, R.id.iv, "field 'iv'");
    target.mEditTextCheckNewPhonePwd = Utils.findRequiredViewAsType(source, R.id.EditText_check_new_phone_Pwd, "field 'mEditTextCheckNewPhonePwd'", EditText.class);
    target.reset_phone_password_iv = Utils.findRequiredView(source, R.id.reset_phone_password_iv, "field 'reset_phone_password_iv'");
    view = Utils.findRequiredView(source, R.id.check_new_phone_CounterDownButton, "field 'mCheckNewPhoneCounterDownButton' and method 'onViewClicked'");
    target.mCheckNewPhoneCounterDownButton = Utils.castView(view, R.id.check_new_phone_CounterDownButton, "field 'mCheckNewPhoneCounterDownButton'", CounterDownButton.class);
    checkNewPhoneCounterDownButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_new_phone, "field 'mBtnCheckNewPhone' and method 'onViewClicked'");
    target.mBtnCheckNewPhone = Utils.castView(view, R.id.btn_check_new_phone, "field 'mBtnCheckNewPhone'", TextView.class);
    btnCheckNewPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPhoneActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlCheckNewPhoneBack = null;
    target.mTvTitle = null;
    target.mBtnCountry = null;
    target.mEditTextCheckNewPhoneAccount = null;
    target.iv = null;
    target.mEditTextCheckNewPhonePwd = null;
    target.reset_phone_password_iv = null;
    target.mCheckNewPhoneCounterDownButton = null;
    target.mBtnCheckNewPhone = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    llCheckNewPhoneBackView.setOnClickListener(null);
    llCheckNewPhoneBackView = null;
    btnCountryView.setOnClickListener(null);
    btnCountryView = null;
    checkNewPhoneCounterDownButtonView.setOnClickListener(null);
    checkNewPhoneCounterDownButtonView = null;
    btnCheckNewPhoneView.setOnClickListener(null);
    btnCheckNewPhoneView = null;
  }
}
