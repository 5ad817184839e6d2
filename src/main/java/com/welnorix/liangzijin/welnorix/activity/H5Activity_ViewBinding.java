/*
 * Fills H5Activity's back, title and WebView fields from its layout and sends back clicks to
 * onViewClicked; unbind clears the fields and the listener and may run only once.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorix.liangzijin.welnorix.R;

public class H5Activity_ViewBinding implements Unbinder {
    private H5Activity target;

    /**
     * The back view is kept so that unbind can detach its listener.
     */
    private View view2131230835;

    @UiThread
    public H5Activity_ViewBinding(H5Activity target) {
        // Looks in the whole window, so call this after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public H5Activity_ViewBinding(final H5Activity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout has no such view.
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
        // The WebView is found by type and cast, failing if the view is of another class.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        H5Activity target = this.target;
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.webView = null;

        view2131230835.setOnClickListener(null);
        view2131230835 = null;
    }
}
