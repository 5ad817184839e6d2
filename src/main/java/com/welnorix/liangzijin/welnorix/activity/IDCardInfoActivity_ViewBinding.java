/*
 * Fills IDCardInfoActivity's fields from its layout and routes clicks on the back, front image,
 * back image and next views to the single onViewClicked, which tells them apart by view id. unbind
 * nulls the fields and detaches all four listeners, and may run only once.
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

public class IDCardInfoActivity_ViewBinding implements Unbinder {
    private IDCardInfoActivity target;

    /**
     * Each clickable view is kept here so that unbind can detach its listener.
     */
    private View view2131230835;
    private View view2131230840;
    private View view2131230841;
    private View view2131231002;

    @UiThread
    public IDCardInfoActivity_ViewBinding(IDCardInfoActivity target) {
        // Uses the window's decor view, so the layout must be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IDCardInfoActivity_ViewBinding(final IDCardInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field and method names if the view is
        // missing.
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
        // The front image view is both a field and a click target, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.iv_positive, "field 'ivPositive' and method 'onViewClicked'");
        target.ivPositive = Utils.castView(view, R.id.iv_positive, "field 'ivPositive'", ImageView.class);
        view2131230840 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back image view is wired the same way as the front.
        view = Utils.findRequiredView(source, R.id.iv_reverse, "field 'ivReverse' and method 'onViewClicked'");
        target.ivReverse = Utils.castView(view, R.id.iv_reverse, "field 'ivReverse'", ImageView.class);
        view2131230841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Rapid repeat taps on next are dropped by the debouncing listener, as on the other views.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2131231002 = view;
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
        IDCardInfoActivity target = this.target;
        // target is nulled first so that a repeated unbind fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivPositive = null;
        target.ivReverse = null;
        target.tvNext = null;

        // Detaching the listeners drops their references to the activity.
        view2131230835.setOnClickListener(null);
        view2131230835 = null;
        view2131230840.setOnClickListener(null);
        view2131230840 = null;
        view2131230841.setOnClickListener(null);
        view2131230841 = null;
        view2131231002.setOnClickListener(null);
        view2131231002 = null;
    }
}
