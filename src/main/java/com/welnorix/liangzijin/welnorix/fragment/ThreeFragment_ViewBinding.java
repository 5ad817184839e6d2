/*
 * Connects ThreeFragment to its inflated layout. The constructor finds each required view by id,
 * stores it in the fragment's field and, for the seven clickable items, installs a
 * DebouncingOnClickListener that forwards to onViewClicked. Each clickable view is also kept in a
 * private field so unbind can detach its listener later. unbind clears the fragment's fields and
 * those listeners, and it may run only once.
 */
package com.welnorix.liangzijin.welnorix.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorix.liangzijin.welnorix.R;

/**
 * Implements Unbinder, which is the type ThreeFragment keeps in its unbinder field and releases in
 * onDestroyView.
 */
public class ThreeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to detect a second call.
   */
  private ThreeFragment target;

  /**
   * This field and the six like it are kept only so unbind can remove each view's click listener.
   */
  private View view2131230856;

  private View view2131230857;

  private View view2131230895;

  private View view2131230894;

  private View view2131230975;

  private View view2131230903;

  private View view2131230898;

  @UiThread
  public ThreeFragment_ViewBinding(final ThreeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has the wrong type.
    // The quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The same View is both the field value and the click source, so it is found once and then
    // cast to the field's type.
    view = Utils.findRequiredView(source, R.id.ll_jkjl, "field 'llJkjl' and method 'onViewClicked'");
    target.llJkjl = Utils.castView(view, R.id.ll_jkjl, "field 'llJkjl'", LinearLayout.class);
    view2131230856 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two
    // activities or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rzzz, "field 'llRzzz' and method 'onViewClicked'");
    target.llRzzz = Utils.castView(view, R.id.ll_rzzz, "field 'llRzzz'", LinearLayout.class);
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_black_list, "field 'rlBlackList' and method 'onViewClicked'");
    target.rlBlackList = Utils.castView(view, R.id.rl_black_list, "field 'rlBlackList'", RelativeLayout.class);
    view2131230895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_card, "field 'rlBankCard' and method 'onViewClicked'");
    target.rlBankCard = Utils.castView(view, R.id.rl_bank_card, "field 'rlBankCard'", RelativeLayout.class);
    view2131230894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This tv_exit is the fragment's exit text. The tv_exit inside the logout popup is a separate
    // view in another layout.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_woyohuankuan, "field 'rlWoyohuankuan' and method 'onViewClicked'");
    target.rlWoyohuankuan = Utils.castView(view, R.id.rl_woyohuankuan, "field 'rlWoyohuankuan'", RelativeLayout.class);
    view2131230903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_erweima, "field 'rlErweima' and method 'onViewClicked'");
    target.rlErweima = Utils.castView(view, R.id.rl_erweima, "field 'rlErweima'", RelativeLayout.class);
    view2131230898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeFragment target = this.target;
    // A second call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no views after its view is destroyed.
    target.tvName = null;
    target.tvPhone = null;
    target.llJkjl = null;
    target.llRzzz = null;
    target.rlBlackList = null;
    target.rlBankCard = null;
    target.tvExit = null;
    target.rlWoyohuankuan = null;
    target.rlErweima = null;

    // Removing listeners breaks each view's reference back to target through the anonymous
    // listener classes.
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131230895.setOnClickListener(null);
    view2131230895 = null;
    view2131230894.setOnClickListener(null);
    view2131230894 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131230903.setOnClickListener(null);
    view2131230903 = null;
    view2131230898.setOnClickListener(null);
    view2131230898 = null;
  }
}
