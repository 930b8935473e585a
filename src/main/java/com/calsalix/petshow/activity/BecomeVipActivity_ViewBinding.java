/*
 * Wires BecomeVipActivity's views and click handlers from a view hierarchy and undoes that wiring
 * in unbind. The constructor assigns each field by id and keeps every view that received a
 * listener so unbind can detach it later. The two pay buttons and tv_commit are routed to
 * clickButtons, and the back view to clickBack, all through debouncing listeners. The class
 * implements Unbinder directly because the activity extends AppCompatActivity rather than
 * BaseActivity.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;
import com.calsalix.petshow.widget.PayButtonView;

public class BecomeVipActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  public BecomeVipActivity target;

  /**
   * Views that carry listeners are kept here so unbind can still reach them after the target's
   * fields are set to null.
   */
  public View wxPayButtonView;

  public View aliPayButtonView;

  public View tvCommitView;

  public View backView;

  @UiThread
  public BecomeVipActivity_ViewBinding(final BecomeVipActivity target, View source) {
    this.target = target;

    // This local is reused for each view that needs both a field and a listener.
    View view;
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The untyped lookup is used because the same view also needs a listener; castView then checks
    // that it is a PayButtonView.
    view = Utils.findRequiredView(source, R.id.wxPayButton, "field 'wxPayButton' and method 'clickButtons'");
    target.wxPayButton = Utils.castView(view, R.id.wxPayButton, "field 'wxPayButton'", PayButtonView.class);
    wxPayButtonView = view;
    // ButterKnife's DebouncingOnClickListener suppresses clicks that arrive in quick succession,
    // and the suppression is shared across all its instances, so fast taps on different views are
    // also dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliPayButton, "field 'aliPayButton' and method 'clickButtons'");
    target.aliPayButton = Utils.castView(view, R.id.aliPayButton, "field 'aliPayButton'", PayButtonView.class);
    aliPayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'clickButtons'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtons(v);
      }
    });
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.gv_vipPower = Utils.findRequiredViewAsType(source, R.id.gv_vipPower, "field 'gv_vipPower'", GridView.class);
    // The back view has no field in the activity, so only its listener and the backView reference
    // are kept.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeVipActivity target = this.target;
    // This guard makes a repeated unbind fail at once instead of calling methods on views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_name = null;
    target.recyclerView = null;
    target.wxPayButton = null;
    target.aliPayButton = null;
    target.tv_commit = null;
    target.tv_service = null;
    target.gv_vipPower = null;

    // Removing the listeners drops the anonymous listeners' references to the target from the
    // views.
    wxPayButtonView.setOnClickListener(null);
    wxPayButtonView = null;
    aliPayButtonView.setOnClickListener(null);
    aliPayButtonView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
