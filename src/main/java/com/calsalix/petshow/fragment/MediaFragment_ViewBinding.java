/*
 * Connects MediaFragment to its layout. It looks up the pager, the refresh layout and the two
 * button containers by id and stores them in the fragment's fields. It also sends clicks on the
 * desktop and lock text views to clickView through debouncing listeners. unbind reverses all of
 * this once.
 */
package com.calsalix.petshow.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calsalix.petshow.R;

public class MediaFragment_ViewBinding implements Unbinder {
  public MediaFragment target;

  /**
   * Keeps the desktop text view so unbind can remove its listener later.
   */
  public View view2131298610;

  /**
   * Keeps the lock text view for the same reason.
   */
  public View view2131298611;

  @UiThread
  public MediaFragment_ViewBinding(final MediaFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist with the given type. A layout without one of these
    // ids fails here, when the binding is created.
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rl_setDesktop = Utils.findRequiredViewAsType(source, R.id.rl_setDesktop, "field 'rl_setDesktop'", RelativeLayout.class);
    target.rl_setLock = Utils.findRequiredViewAsType(source, R.id.rl_setLock, "field 'rl_setLock'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setDesktop, "method 'clickView'");
    view2131298610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setLock, "method 'clickView'");
    view2131298611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFragment target = this.target;
    // Clearing target makes any second unbind call throw. MediaFragment calls unbind once, from
    // onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.swipeRefreshLayout = null;
    target.rl_setDesktop = null;
    target.rl_setLock = null;

    view2131298610.setOnClickListener(null);
    view2131298610 = null;
    view2131298611.setOnClickListener(null);
    view2131298611 = null;
  }
}
