/*
 * Fills LoanActivity's title, amount labels, seek bar, day label and clickable views from its
 * layout. Clicks on back, the day row and next all go to onViewClicked. The seek bar and labels
 * get no listener here, so any handling of them lives in LoanActivity. unbind clears every field
 * and the three listeners, and may run only once.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorix.liangzijin.welnorix.R;

public class LoanActivity_ViewBinding implements Unbinder {
    private LoanActivity target;

    /**
     * The three clickable views are kept for unbind.
     */
    private View view2131230835;
    private View view2131230897;
    private View view2131231002;

    @UiThread
    public LoanActivity_ViewBinding(LoanActivity target) {
        // Binds against the whole window, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoanActivity_ViewBinding(final LoanActivity target, View source) {
        this.target = target;

        View view;
        // A view missing from the layout makes binding throw with this description.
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
        // The min, current and max amount labels are bound by type with no listener.
        target.tvMinMoney = Utils.findRequiredViewAsType(source, R.id.tv_min_money, "field 'tvMinMoney'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMaxMoney = Utils.findRequiredViewAsType(source, R.id.tv_max_money, "field 'tvMaxMoney'", TextView.class);
        // A view with this id that is not a SeekBar makes the cast fail.
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
        // The day row is a RelativeLayout whose clicks are routed like the buttons.
        view = Utils.findRequiredView(source, R.id.rl_day, "field 'rlDay' and method 'onViewClicked'");
        target.rlDay = Utils.castView(view, R.id.rl_day, "field 'rlDay'", RelativeLayout.class);
        view2131230897 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        view2131231002 = view;
        // Debouncing drops rapid repeat taps on next.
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
        LoanActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled on the saved local target, since this.target is already cleared.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvMinMoney = null;
        target.tvMoney = null;
        target.tvMaxMoney = null;
        target.seekbar = null;
        target.tvDay = null;
        target.rlDay = null;
        target.tvNext = null;

        // Removing the listeners drops the views' references back to the activity.
        view2131230835.setOnClickListener(null);
        view2131230835 = null;
        view2131230897.setOnClickListener(null);
        view2131230897 = null;
        view2131231002.setOnClickListener(null);
        view2131231002 = null;
    }
}
