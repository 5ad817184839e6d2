/*
 * Wires RepaymentActivity2 to its layout. It looks up each annotated view by id in the given root,
 * assigns it to the activity's field, and routes clicks on the back and next views to
 * onViewClicked. unbind later clears those fields and listeners.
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

public class RepaymentActivity2_ViewBinding implements Unbinder {
  private RepaymentActivity2 target;

  private View ivBackView;
  private View tvNextView;

  @UiThread
  public RepaymentActivity2_ViewBinding(RepaymentActivity2 target) {
    // With no root given, the activity window's decor view is used, so every id is searched across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepaymentActivity2_ViewBinding(final RepaymentActivity2 target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, for the error raised when this required
    // view is not in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can remove the click listener it attaches here.
    ivBackView = view;
    // The listener filters out rapid repeated taps before it forwards the view to onViewClicked,
    // where the switch on its id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'tvMoney2'", TextView.class);
    target.tvBenjin = Utils.findRequiredViewAsType(source, R.id.tv_benjin, "field 'tvBenjin'", TextView.class);
    target.tvYuqi = Utils.findRequiredViewAsType(source, R.id.tv_yuqi, "field 'tvYuqi'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvZhanghu = Utils.findRequiredViewAsType(source, R.id.tv_zhanghu, "field 'tvZhanghu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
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
    RepaymentActivity2 target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.tvBenjin = null;
    target.tvYuqi = null;
    target.tvType = null;
    target.tvZhanghu = null;
    target.tvNext = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
