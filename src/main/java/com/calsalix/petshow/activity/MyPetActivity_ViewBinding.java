/*
 * Extends the base activity binding to fill MyPetActivity's count TextView and pet GridView by id.
 * unbind nulls both fields before the superclass unbinds.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity_ViewBinding;

public class MyPetActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MyPetActivity target;

  @UiThread
  public MyPetActivity_ViewBinding(MyPetActivity target, View source) {
    // The base binding runs first on the same source view.
    super(target, source);

    this.target = target;

    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView
        .class);
    target.gv_pet = Utils.findRequiredViewAsType(source, R.id.gv_pet, "field 'gv_pet'", GridView.class);
  }

  @Override
  public void unbind() {
    MyPetActivity target = this.target;
    // A second unbind throws; this class clears its fields before calling super.unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count = null;
    target.gv_pet = null;

    super.unbind();
  }
}
