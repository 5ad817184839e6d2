/*
 * Connects RepaymentRecodeActivity's back view, money text and list to its layout and sends back
 * clicks to its onViewClicked. Only the back view carries a listener, so it is the only view the
 * binding keeps for unbind.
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

public class RepaymentRecodeActivity_ViewBinding implements Unbinder {
    private RepaymentRecodeActivity target;

    private View view2131230835;

    @UiThread
    public RepaymentRecodeActivity_ViewBinding(RepaymentRecodeActivity target) {
        // Looks up views from the window's decor view, so the layout must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepaymentRecodeActivity_ViewBinding(final RepaymentRecodeActivity target, View source) {
        this.target = target;

        View view;
        // Throws naming the field and method if the id is missing, or if the view is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131230835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This target's onViewClicked takes no view, so the clicked view is not passed on;
                // there is only one click source to tell apart.
                target.onViewClicked();
            }
        });
        // The money text and the RecyclerView are only looked up and type-checked; filling them is
        // left to the activity.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepaymentRecodeActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvMoney = null;
        target.rvList = null;

        // Detaching the listener drops its reference to the activity.
        view2131230835.setOnClickListener(null);
        view2131230835 = null;
    }
}
