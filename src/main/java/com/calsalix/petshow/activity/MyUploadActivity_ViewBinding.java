/*
 * Extends the base activity binding to fill MyUploadActivity's tabLayout and viewPager fields by
 * id. unbind nulls both fields, then lets the superclass unbind.
 */
package com.calsalix.petshow.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity_ViewBinding;

public class MyUploadActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MyUploadActivity target;

  @UiThread
  public MyUploadActivity_ViewBinding(MyUploadActivity target, View source) {
    // The base binding runs first on the same source view; the two required lookups below then
    // throw if an id is missing or the view type differs.
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout
        .class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager
        .class);
  }

  @Override
  public void unbind() {
    MyUploadActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
