/*
 * Binds SettingActivity's switch image and logout row, and routes seven menu views to clickMenu
 * through debouncing listeners after the base binding has run. Each clickable view is kept in a
 * field so unbind can detach its listener. The logout row is both a field on the activity and a
 * click source.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind, so a null value marks the binding as already released.
   */
  public SettingActivity target;

  public View loginOutView;

  public View aboutUsView;

  public View lxljView;

  public View userAgreementView;

  public View switchView;

  public View suggestionView;

  public View versionView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The switch image is only a field, not a click target. Its taps reach clickMenu through
    // another view.
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'img_switch'", ImageView.class);
    // One lookup serves both roles. castView checks that the same view is a RelativeLayout before
    // assigning tv_loginOut, and its listener is set next.
    view = Utils.findRequiredView(source, R.id.tv_loginOut, "field 'tv_loginOut' and method 'clickMenu'");
    target.tv_loginOut = Utils.castView(view, R.id.tv_loginOut, "field 'tv_loginOut'", RelativeLayout.class);
    loginOutView = view;
    // Every row shares clickMenu, which adds its own 1500 ms throttle on top of this listener's
    // debouncing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutUs, "method 'clickMenu'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacyPolicy, "method 'clickMenu'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userAgreement, "method 'clickMenu'");
    lxljView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_push, "method 'clickMenu'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_checkUpdate, "method 'clickMenu'");
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_suggestion, "method 'clickMenu'");
    suggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws rather than going over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_switch = null;
    target.tv_loginOut = null;

    // Detaching each listener removes the anonymous listeners' references to the activity from the
    // views.
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    lxljView.setOnClickListener(null);
    lxljView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    suggestionView.setOnClickListener(null);
    suggestionView = null;

    // The base binding is released last.
    super.unbind();
  }
}
