/*
 * Binds YYSActivity's back view and title to its layout and forwards back clicks to onViewClicked.
 * The back view is kept so that unbind, which may run only once, can remove its listener.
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

public class YYSActivity_ViewBinding implements Unbinder {
    private YYSActivity target;

    private View view2131230835;

    @UiThread
    public YYSActivity_ViewBinding(YYSActivity target) {
        // Looks up views from the window's decor view, so setContentView must run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YYSActivity_ViewBinding(final YYSActivity target, View source) {
        this.target = target;

        View view;
        // Throws naming the field and method if the id is missing or the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131230835 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title has no listener, so it is only found and type-checked.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YYSActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;

        // Removing the listener drops its reference to the activity.
        view2131230835.setOnClickListener(null);
        view2131230835 = null;
    }
}
