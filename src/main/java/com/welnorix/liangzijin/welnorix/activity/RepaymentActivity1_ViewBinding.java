/*
 * Connects RepaymentActivity1's annotated fields to views in its layout and routes taps on the
 * back, rollover and repayment views to onViewClicked. The constructor finds each required view
 * and casts it to the field's type. For the three clickable views it also keeps the view, so
 * unbind can later remove the listener. unbind clears every field and listener, and it may run
 * only once.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorix.liangzijin.welnorix.R;

public class RepaymentActivity1_ViewBinding implements Unbinder {
  private RepaymentActivity1 target;

  private View ivBackView;
  private View tvZhanqiView;
  private View tvRepaymentView;

  @UiThread
  public RepaymentActivity1_ViewBinding(RepaymentActivity1 target) {
    // Searches from the window's decor view, so setContentView must run before binding, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepaymentActivity1_ViewBinding(final RepaymentActivity1 target, View source) {
    this.target = target;

    View view;
    // The description names the field and method so that the exception thrown for a missing id
    // identifies them.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener forwards to doClick, which passes the tapped view so onViewClicked
    // can choose its case by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'tvMoney1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zhanqi, "field 'tvZhanqi' and method 'onViewClicked'");
    target.tvZhanqi = Utils.castView(view, R.id.tv_zhanqi, "field 'tvZhanqi'", TextView.class);
    tvZhanqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_repayment, "field 'tvRepayment' and method 'onViewClicked'");
    target.tvRepayment = Utils.castView(view, R.id.tv_repayment, "field 'tvRepayment'", TextView.class);
    tvRepaymentView = view;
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
    RepaymentActivity1 target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvMoney1 = null;
    target.tvZhanqi = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvDay = null;
    target.tvRepayment = null;

    // Removing the listeners leaves the views with no reference back to the activity through this
    // binding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvZhanqiView.setOnClickListener(null);
    tvZhanqiView = null;
    tvRepaymentView.setOnClickListener(null);
    tvRepaymentView = null;
  }
}
