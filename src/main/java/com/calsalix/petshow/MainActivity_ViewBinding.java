/*
 * Wires MainActivity's bottom bar to its layout: the constructor looks up each required view in
 * source and stores the container views and three five-item lists (images, texts, selected-state
 * images) on the target. It also attaches debounced click listeners that forward to the target's
 * click methods. The five clicked views are also kept in fields here so unbind can detach their
 * listeners. The constructor must run on the UI thread before the activity reads those fields, and
 * unbind may run only once, after which the target's bound fields are null.
 */
package com.calsalix.petshow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released,
   * which is how a second unbind call is detected.
   */
  public MainActivity target;

  /**
   * Held only so unbind can remove the listener; ll_game is also stored on the target, while the
   * other four clicked views are kept only here.
   */
  public View viewGame;

  public View viewHome;

  public View viewUpload;

  public View viewRing;

  public View viewMine;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so every binding
    // below assumes the layout contains all these ids; the description string only appears in that
    // failure message.
    view = Utils.findRequiredView(source, R.id.ll_game, "field 'll_game' and method 'clickGame'");
    target.ll_game = Utils.castView(view, R.id.ll_game, "field 'll_game'", ConstraintLayout.class);
    viewGame = view;
    // DebouncingOnClickListener ignores clicks arriving while an earlier click is still pending,
    // so rapid taps reach clickGame once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickGame(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'clickHome'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickHome(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload, "method 'clickUpload'");
    viewUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickUpload(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ring, "method 'clickRing'");
    viewRing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickRing(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'clickMine'");
    viewMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickMine(clicked);
      }
    });
    // Each list keeps the order bar1, bar2, upload, bar4, bar5, so index 0 to 4 means the same tab
    // across imageViews, textViews and selectedViews; listFilteringNull would drop nulls, but
    // findRequiredViewAsType throws rather than returning null.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_bar1, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bar2, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bar4, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bar5, "field 'imageViews'", ImageView.class));
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_bar1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bar2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_upload, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bar4, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_bar5, "field 'textViews'", TextView.class));
    // Index 2 is the same iv_upload view that sits at index 2 of imageViews, so any change applied
    // to selectedViews.get(2) acts on the upload icon itself.
    target.selectedViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_bar1_selected, "field 'selectedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bar2_selected, "field 'selectedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'selectedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bar4_selected, "field 'selectedViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.iv_bar5_selected, "field 'selectedViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Taking a local copy and nulling the field first means a second unbind call throws here
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.ll_game = null;
    target.imageViews = null;
    target.textViews = null;
    target.selectedViews = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that reference the target activity.
    viewGame.setOnClickListener(null);
    viewGame = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewUpload.setOnClickListener(null);
    viewUpload = null;
    viewRing.setOnClickListener(null);
    viewRing = null;
    viewMine.setOnClickListener(null);
    viewMine = null;
  }
}
