/*
 * Connects PetDetailsActivity's nine view fields to the views found in source, and sends clicks on
 * the install button to clickView. The install view is kept in a field so unbind can remove its
 * listener. unbind clears the activity's fields, refuses a second call, and then lets the base
 * class unbind.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity_ViewBinding;

public class PetDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind.
   */
  public PetDetailsActivity target;

  public View viewInstall;

  @UiThread
  public PetDetailsActivity_ViewBinding(final PetDetailsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If any of these ids is missing from the layout or has the wrong type, the lookup throws an
    // exception naming the field, so binding stops at the first bad view.
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.img_top = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'img_top'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.rl_skillTip = Utils.findRequiredViewAsType(source, R.id.rl_skillTip, "field 'rl_skillTip'", RelativeLayout.class);
    target.rl_skill = Utils.findRequiredViewAsType(source, R.id.rl_skill, "field 'rl_skill'", RelativeLayout.class);
    target.tv_nameTip = Utils.findRequiredViewAsType(source, R.id.tv_nameTip, "field 'tv_nameTip'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.rv_skill = Utils.findRequiredViewAsType(source, R.id.rv_skill, "field 'rv_skill'", RecyclerView.class);
    target.img_petBg = Utils.findRequiredViewAsType(source, R.id.img_petBg, "field 'img_petBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_install, "method 'clickView'");
    viewInstall = view;
    // Rapid repeated taps on install are filtered out before clickView runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PetDetailsActivity target = this.target;
    // A cleared target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_bg = null;
    target.img_top = null;
    target.imageView = null;
    target.rl_skillTip = null;
    target.rl_skill = null;
    target.tv_nameTip = null;
    target.tv_name = null;
    target.rv_skill = null;
    target.img_petBg = null;

    // Removing the listener stops the install view from reaching the activity.
    viewInstall.setOnClickListener(null);
    viewInstall = null;

    super.unbind();
  }
}
