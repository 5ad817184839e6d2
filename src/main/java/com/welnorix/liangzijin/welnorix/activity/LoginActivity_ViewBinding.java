/*
 * Connects LoginActivity's annotated fields to the views of its layout and routes clicks on the
 * back and login views to onViewClicked. The binding keeps the activity and the two clickable
 * views so that unbind can later clear the fields and detach the listeners. unbind can run only
 * once.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorix.liangzijin.welnorix.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View view2131230835;
    private View view2131230990;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Views are looked up from the window's decor view, so the layout must already be set, as
        // onCreate does with setContentView before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the id is missing
        // from the layout; castView throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept only so unbind can remove this view's listener.
        view2131230835 = view;
        // The debouncing listener drops a click that follows another too closely, so a fast double
        // tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields that take no clicks are looked up and type-checked in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        view2131230990 = view;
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
        LoginActivity target = this.target;
        // A second unbind throws, because the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etPassword = null;
        target.tvLogin = null;

        // Detaching the listeners drops the anonymous listeners' references to the activity.
        view2131230835.setOnClickListener(null);
        view2131230835 = null;
        view2131230990.setOnClickListener(null);
        view2131230990 = null;
    }
}
