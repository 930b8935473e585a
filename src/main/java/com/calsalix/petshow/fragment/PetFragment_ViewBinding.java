/*
 * Connects PetFragment to its inflated layout. The constructor looks up each required view by id,
 * assigns the fragment's fields, and installs click listeners on the six tab containers, all of
 * which forward to clickView. The three image lists are built in tab order, so list index i
 * corresponds to tab i in selectTab. unbind reverses this by nulling the fragment's fields and
 * detaching every listener, and it may run only once per binding.
 */
package com.calsalix.petshow.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;

public class PetFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and a null target marks the binding as already released.
   */
  public PetFragment target;

  /**
   * Each click view is kept so unbind can remove its listener.
   */
  public View tabFirstView;

  public View tabSecondView;

  public View tabThirdView;

  public View tabFirstAltView;

  public View tabSecondAltView;

  public View tabThirdAltView;

  @UiThread
  public PetFragment_ViewBinding(final PetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. A layout
    // change therefore fails here instead of as a later null.
    target.sv_pet = Utils.findRequiredViewAsType(source, R.id.sv_pet, "field 'sv_pet'", NestedScrollView.class);
    target.ll_tabTitle = Utils.findRequiredViewAsType(source, R.id.ll_tabTitle, "field 'll_tabTitle'", LinearLayout.class);
    target.gv_pet = Utils.findRequiredViewAsType(source, R.id.gv_pet, "field 'gv_pet'", GridView.class);
    view = Utils.findRequiredView(source, R.id.rl_petTab0, "method 'clickView'");
    tabFirstView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then passes the clicked view on so
    // clickView can tell the tab ids apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_petTab1, "method 'clickView'");
    tabSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_petTab2, "method 'clickView'");
    tabThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The _alt containers belong to the second tab row and forward to the same handler as the main
    // row.
    view = Utils.findRequiredView(source, R.id.rl_petTab0_alt, "method 'clickView'");
    tabFirstAltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_petTab1_alt, "method 'clickView'");
    tabSecondAltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_petTab2_alt, "method 'clickView'");
    tabThirdAltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Arguments are given in tab order 0, 1, 2. listFilteringNull drops null entries, which cannot
    // occur here because each lookup is required.
    target.petImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_petTab0, "field 'petImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_petTab1, "field 'petImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_petTab2, "field 'petImages'", ImageView.class));
    target.petTitleImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_petTab0_title, "field 'petTitleImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_petTab1_title, "field 'petTitleImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_petTab2_title, "field 'petTitleImages'", ImageView.class));
    target.preImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_pre0, "field 'preImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_pre1, "field 'preImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_pre2, "field 'preImages'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PetFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields become null, so the fragment must not touch them after its
    // onDestroy.
    target.sv_pet = null;
    target.ll_tabTitle = null;
    target.gv_pet = null;
    target.petImages = null;
    target.petTitleImages = null;
    target.preImages = null;

    // Listeners are removed before the references are dropped, so the views stop referring back to
    // the fragment.
    tabFirstView.setOnClickListener(null);
    tabFirstView = null;
    tabSecondView.setOnClickListener(null);
    tabSecondView = null;
    tabThirdView.setOnClickListener(null);
    tabThirdView = null;
    tabFirstAltView.setOnClickListener(null);
    tabFirstAltView = null;
    tabSecondAltView.setOnClickListener(null);
    tabSecondAltView = null;
    tabThirdAltView.setOnClickListener(null);
    tabThirdAltView = null;
  }
}
