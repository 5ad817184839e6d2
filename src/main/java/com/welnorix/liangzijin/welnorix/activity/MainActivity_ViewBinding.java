/*
 * Connects MainActivity's fields to its layout and sends clicks on the two tab labels to
 * onViewClicked, which picks the tab by the id of the clicked view. The two clickable views are
 * kept so unbind can detach their listeners after clearing the fields. unbind may run only once.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorix.liangzijin.welnorix.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View view2131231020;
    private View view2131231021;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Looks up views from the window's decor view, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // flContent has no click handler, so it is looked up and cast in one step.
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        // Throws with this description if the id is missing, naming both the field and the method
        // that needed it.
        view = Utils.findRequiredView(source, R.id.tv_tab_loan, "field 'tvTabLoan' and method 'onViewClicked'");
        target.tvTabLoan = Utils.castView(view, R.id.tv_tab_loan, "field 'tvTabLoan'", TextView.class);
        view2131231020 = view;
        // Passing the clicked view lets the single onViewClicked tell the two tabs apart by id;
        // the debouncing listener drops clicks that follow too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_mine, "field 'tvTabMine' and method 'onViewClicked'");
        target.tvTabMine = Utils.castView(view, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
        view2131231021 = view;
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
        MainActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.tvTabLoan = null;
        target.tvTabMine = null;

        // Removing the listeners drops their references to the activity.
        view2131231020.setOnClickListener(null);
        view2131231020 = null;
        view2131231021.setOnClickListener(null);
        view2131231021 = null;
    }
}
