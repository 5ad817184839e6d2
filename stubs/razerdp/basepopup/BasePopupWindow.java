/*
 * Stand-in for razerdp's BasePopupWindow (no registry serves a version that fits): only the members
 * this app calls. The content is built in the constructor and shown centred over the activity in a
 * PopupWindow, over a dimmed background when blur is asked for.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final View contentView;
    private final PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.context = context;
        contentView = onCreateContentView();
        FrameLayout root = new FrameLayout(context);
        root.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public abstract View onCreateContentView();

    protected abstract Animation onCreateShowAnimation();

    protected abstract Animation onCreateDismissAnimation();

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public BasePopupWindow setBlurBackgroundEnable(boolean blur) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(blur ? 0x99000000 : 0x00000000));
        return this;
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            contentView.startAnimation(animation);
        }
    }

    public void dismiss() {
        if (!popupWindow.isShowing()) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            popupWindow.dismiss();
            return;
        }
        contentView.startAnimation(animation);
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
            }
        }, animation.getDuration());
    }

    protected Animation getDefaultScaleAnimation(boolean in) {
        Animation animation = new ScaleAnimation(in ? 0f : 1f, in ? 1f : 0f, in ? 0f : 1f, in ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }
}
