/*
 * Connects AuthenticationActivity's annotated fields and its click handler to the layout, and
 * later undoes the connection. The constructor finds each view by id, casts it and stores it on
 * the activity. For the six clickable views it also keeps its own reference and installs a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind clears the activity's fields
 * and detaches those listeners, and it may run only once.
 */
package com.welnorix.liangzijin.welnorix.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welnorix.liangzijin.welnorix.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AuthenticationActivity target;

  /**
   * References to the clickable views, kept so unbind can still remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131230835;
  private View view2131230899;
  private View view2131230902;
  private View view2131230905;
  private View view2131230904;
  private View view2131231002;

  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    // Searches from the window's decor view, so views anywhere in the content are found. The
    // content must already be set, which is why ButterKnife.bind runs after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message naming the field and method that
    // need it, so a layout missing any of these ids fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230835 = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvGrsf = Utils.findRequiredViewAsType(source, R.id.tv_grsf, "field 'tvGrsf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_grsf, "field 'rlGrsf' and method 'onViewClicked'");
    target.rlGrsf = Utils.castView(view, R.id.rl_grsf, "field 'rlGrsf'", RelativeLayout.class);
    view2131230899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJbxx = Utils.findRequiredViewAsType(source, R.id.tv_jbxx, "field 'tvJbxx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jbxx, "field 'rlJbxx' and method 'onViewClicked'");
    target.rlJbxx = Utils.castView(view, R.id.rl_jbxx, "field 'rlJbxx'", RelativeLayout.class);
    view2131230902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYys = Utils.findRequiredViewAsType(source, R.id.tv_yys, "field 'tvYys'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yys, "field 'rlYys' and method 'onViewClicked'");
    target.rlYys = Utils.castView(view, R.id.rl_yys, "field 'rlYys'", RelativeLayout.class);
    view2131230905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYyk = Utils.findRequiredViewAsType(source, R.id.tv_yyk, "field 'tvYyk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yhk, "field 'rlYhk' and method 'onViewClicked'");
    target.rlYhk = Utils.castView(view, R.id.rl_yhk, "field 'rlYhk'", RelativeLayout.class);
    view2131230904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    AuthenticationActivity target = this.target;
    // A second call throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvGrsf = null;
    target.rlGrsf = null;
    target.tvJbxx = null;
    target.rlJbxx = null;
    target.tvYys = null;
    target.rlYys = null;
    target.tvYyk = null;
    target.rlYhk = null;
    target.tvNext = null;

    // Detaching the listeners means the views no longer hold callbacks into the activity.
    view2131230835.setOnClickListener(null);
    view2131230835 = null;
    view2131230899.setOnClickListener(null);
    view2131230899 = null;
    view2131230902.setOnClickListener(null);
    view2131230902 = null;
    view2131230905.setOnClickListener(null);
    view2131230905 = null;
    view2131230904.setOnClickListener(null);
    view2131230904 = null;
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
  }
}
