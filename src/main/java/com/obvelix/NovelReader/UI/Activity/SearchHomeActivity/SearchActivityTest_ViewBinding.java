/*
 * Finds the views of a SearchActivityTest inside a source view and stores them in its fields. It
 * also routes clicks on five of those views (search icon, back button, history row, hint row and
 * hint word-wrap view) to target.onClicked through debouncing listeners. Each clickable view is
 * also kept in a field of its own, so unbind can detach exactly the listeners it attached. unbind
 * clears the activity's fields and those listeners, and rejects a second call because the stored
 * target is nulled first.
 */
package com.obvelix.NovelReader.UI.Activity.SearchHomeActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.view.WordWrapView;

public class SearchActivityTest_ViewBinding implements Unbinder {
  private SearchActivityTest target;

  /**
   * Holds the search icon so unbind can remove its click listener. Without that, the listener
   * would keep the activity referenced. The other view fields below serve the same purpose for
   * their views.
   */
  private View view7f090276;

  private View view7f090502;

  private View view7f0904d3;

  private View view7f0904d2;

  private View view7f090785;

  public SearchActivityTest_ViewBinding(SearchActivityTest target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivityTest_ViewBinding(final SearchActivityTest target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are done separately so the same found view can be both stored in the
    // activity and given the click listener. Either step throws if the id is missing or the type
    // does not match.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    view7f090276 = view;
    // The debouncing wrapper stops rapid repeated taps from reaching onClicked in quick
    // succession. It then passes the clicked view, whose id onClicked switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // Non-clickable views use the combined lookup-and-cast, since no separate reference is needed
    // for unbind.
    target.searchEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'searchEtInput'", EditText.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search_btn_back, "field 'searchBtnBack' and method 'onClicked'");
    target.searchBtnBack = Utils.castView(view, R.id.search_btn_back, "field 'searchBtnBack'", TextView.class);
    view7f090502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_history, "field 'rlSearchHistory' and method 'onClicked'");
    target.rlSearchHistory = Utils.castView(view, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    view7f0904d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.wwSearchHistory = Utils.findRequiredViewAsType(source, R.id.ww_search_history, "field 'wwSearchHistory'", WordWrapView.class);
    view = Utils.findRequiredView(source, R.id.rl_search_hint, "field 'rlSearchHint' and method 'onClicked'");
    target.rlSearchHint = Utils.castView(view, R.id.rl_search_hint, "field 'rlSearchHint'", RelativeLayout.class);
    view7f0904d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ww_search_hint, "field 'wwSearchHint' and method 'onClicked'");
    target.wwSearchHint = Utils.castView(view, R.id.ww_search_hint, "field 'wwSearchHint'", WordWrapView.class);
    view7f090785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.llSearchHome = Utils.findRequiredViewAsType(source, R.id.ll_search_home, "field 'llSearchHome'", LinearLayout.class);
    target.lvSearchHint = Utils.findRequiredViewAsType(source, R.id.lv_search_hint, "field 'lvSearchHint'", RecyclerView.class);
    target.flSearchContent = Utils.findRequiredViewAsType(source, R.id.fl_search_content, "field 'flSearchContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivityTest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail the check above instead of repeating
    // the cleanup.
    this.target = null;

    target.ivSearch = null;
    target.searchEtInput = null;
    target.iv = null;
    target.searchBtnBack = null;
    target.rlSearchHistory = null;
    target.wwSearchHistory = null;
    target.rlSearchHint = null;
    target.wwSearchHint = null;
    target.llSearchHome = null;
    target.lvSearchHint = null;
    target.flSearchContent = null;

    // Removing each listener breaks the link from the views back to the activity before the stored
    // references are dropped.
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f090502.setOnClickListener(null);
    view7f090502 = null;
    view7f0904d3.setOnClickListener(null);
    view7f0904d3 = null;
    view7f0904d2.setOnClickListener(null);
    view7f0904d2 = null;
    view7f090785.setOnClickListener(null);
    view7f090785 = null;
  }
}
