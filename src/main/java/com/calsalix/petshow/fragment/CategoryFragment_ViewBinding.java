/*
 * Binds CategoryFragment's tab layout and view pager from an inflated view, and clears them again
 * on unbind. The constructor looks up both required views by id and expected type. unbind drops
 * the target, nulls both fields and may be called only once.
 */
package com.calsalix.petshow.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calsalix.petshow.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  public CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    target.tabLayoutOfDynamic = Utils.findRequiredViewAsType(source, R.id.tabLayoutOfDynamic, "field 'tabLayoutOfDynamic'", TabLayout.class);
    target.viewPagerOfDynamic = Utils.findRequiredViewAsType(source, R.id.viewPagerOfDynamic, "field 'viewPagerOfDynamic'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayoutOfDynamic = null;
    target.viewPagerOfDynamic = null;
  }
}
