/*
 * Wires RepairPermissionActivity's four status TextViews and five tappable views in the
 * ButterKnife style. The constructor runs the base binding first, then looks up each view by id,
 * stores the TextViews on the activity, and routes every tap through a debouncing listener to the
 * single clickPermission handler. Each clickable view is kept in a field only so unbind can detach
 * its listener. unbind clears the activity's fields, removes the listeners, and ends with the base
 * class's unbind.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity_ViewBinding;

public class RepairPermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind. unbind uses null to detect a second call.
   */
  public RepairPermissionActivity target;

  public View floatPermissionView;

  public View readPermissionView;

  public View whiteListView;

  public View permissionView;

  public View updateSystemView;

  @UiThread
  public RepairPermissionActivity_ViewBinding(final RepairPermissionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch surfaces at bind time with the field name in the message.
    target.tv_readPermission = Utils.findRequiredViewAsType(source, R.id.tv_readPermission, "field 'tv_readPermission'", TextView.class);
    target.tv_floatPermission = Utils.findRequiredViewAsType(source, R.id.tv_floatPermission, "field 'tv_floatPermission'", TextView.class);
    target.tv_updateSystem = Utils.findRequiredViewAsType(source, R.id.tv_updateSystem, "field 'tv_updateSystem'", TextView.class);
    target.tv_whiteList = Utils.findRequiredViewAsType(source, R.id.tv_whiteList, "field 'tv_whiteList'", TextView.class);
    // All five click targets share clickPermission, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_updateSystem, "method 'clickPermission'");
    updateSystemView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it after
    // the previous click, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_readPermission, "method 'clickPermission'");
    readPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_floatPermission, "method 'clickPermission'");
    floatPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_whiteList, "method 'clickPermission'");
    whiteListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission, "method 'clickPermission'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermission(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RepairPermissionActivity target = this.target;
    // A second unbind fails fast instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_readPermission = null;
    target.tv_floatPermission = null;
    target.tv_updateSystem = null;
    target.tv_whiteList = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so the views
    // no longer hold it.
    updateSystemView.setOnClickListener(null);
    updateSystemView = null;
    readPermissionView.setOnClickListener(null);
    readPermissionView = null;
    floatPermissionView.setOnClickListener(null);
    floatPermissionView = null;
    whiteListView.setOnClickListener(null);
    whiteListView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;

    // The base unbind runs last, after this subclass's own state is cleared.
    super.unbind();
  }
}
