/*
 * Connects a LoginMobileAfterActivity to its layout. The phone EditText and tip TextView go into
 * the activity's fields. Taps on the close and commit views go through debounced listeners to
 * clickClose and clickCommit. unbind nulls the fields, detaches both listeners and throws if
 * called a second time.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;

public class LoginMobileAfterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  public LoginMobileAfterActivity target;

  public View closeView;

  public View commitView;

  @UiThread
  public LoginMobileAfterActivity_ViewBinding(
      final LoginMobileAfterActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks this id or holds a different view type. Both
    // fields must therefore exist in the layout that onCreate inflates before ButterKnife.bind
    // runs.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText
        .class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView
        .class);
    // The quoted description names the target method in the error raised when img_close is
    // missing.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'clickCommit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCommit(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    LoginMobileAfterActivity target = this.target;
    // Guards against double unbinding; the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.tv_tip = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
