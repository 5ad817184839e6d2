/*
 * Fills LoanResultActivity's back, title, result and confirm fields from its layout and routes
 * back and confirm clicks to onViewClicked; unbind reverses this, once only.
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

public class LoanResultActivity_ViewBinding implements Unbinder {
    private LoanResultActivity target;

    /**
     * Kept so that unbind can detach the two click listeners.
     */
    private View view2131230835;
    private View view2131230972;

    @UiThread
    public LoanResultActivity_ViewBinding(LoanResultActivity target) {
        // Searches the decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoanResultActivity_ViewBinding(final LoanResultActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted names when the layout lacks the view.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131230835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Title and result are display-only and get no listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        // The confirm view is routed to the same handler as back.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view2131230972 = view;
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
        LoanResultActivity target = this.target;
        // A second unbind throws, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvResult = null;
        target.tvConfirm = null;

        // Each listener is removed before its reference is dropped.
        view2131230835.setOnClickListener(null);
        view2131230835 = null;
        view2131230972.setOnClickListener(null);
        view2131230972 = null;
    }
}
