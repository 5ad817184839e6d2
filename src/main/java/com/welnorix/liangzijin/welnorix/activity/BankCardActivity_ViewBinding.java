/*
 * Binds BankCardActivity's four annotated views from the decor view. Clicks on the back icon and
 * the add-card text go to onViewClicked through debouncing listeners. Those two views are also
 * kept here so unbind can detach their listeners after clearing the activity's fields; calling
 * unbind a second time throws IllegalStateException.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorix.liangzijin.welnorix.R;

public class BankCardActivity_ViewBinding implements Unbinder {
  private BankCardActivity target;

  private View view2131230835;
  private View view2131230964;

  @UiThread
  public BankCardActivity_ViewBinding(BankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardActivity_ViewBinding(final BankCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Typed lookup that fails at bind time if rv_list is missing or is not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'tvAddCard' and method 'onViewClicked'");
    target.tvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'tvAddCard'", TextView.class);
    view2131230964 = view;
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
    BankCardActivity target = this.target;
    // A null target means the bindings are already gone, so target also serves as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvList = null;
    target.tvAddCard = null;

    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
  }
}
