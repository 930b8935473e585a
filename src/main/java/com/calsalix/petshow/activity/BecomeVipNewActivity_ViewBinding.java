/*
 * Wires BecomeVipNewActivity's views and click handlers and undoes them in unbind. The commit view
 * and the two pay choice rows route to clickButtons, and the back view routes to clickBack, all
 * through debouncing listeners. Each listener's view is kept so unbind can detach it after the
 * activity's fields are set to null.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;

public class BecomeVipNewActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  public BecomeVipNewActivity target;

  public View commitView;

  public View backView;

  public View wxChoiceView;

  public View aliChoiceView;

  @UiThread
  public BecomeVipNewActivity_ViewBinding(final BecomeVipNewActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is missing or the view has the wrong type, which makes a
    // layout mismatch fail during binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.img_chooseAli = Utils.findRequiredViewAsType(source, R.id.img_chooseAli, "field 'img_chooseAli'", ImageView.class);
    target.img_chooseWx = Utils.findRequiredViewAsType(source, R.id.img_chooseWx, "field 'img_chooseWx'", ImageView.class);
    // The untyped lookup is used because this view needs both the tv_commit field and a listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'clickButtons'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    // The two pay choice rows have no fields in the activity; only their listeners and these
    // references are kept.
    view = Utils.findRequiredView(source, R.id.rl_wxPay, "method 'clickButtons'");
    wxChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtons(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aliPay, "method 'clickButtons'");
    aliChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickButtons(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BecomeVipNewActivity target = this.target;
    // A repeated unbind throws here instead of calling methods on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.img_chooseAli = null;
    target.img_chooseWx = null;
    target.tv_commit = null;

    // Clearing the listeners removes the views' references to the target held by the anonymous
    // listeners.
    commitView.setOnClickListener(null);
    commitView = null;
    backView.setOnClickListener(null);
    backView = null;
    wxChoiceView.setOnClickListener(null);
    wxChoiceView = null;
    aliChoiceView.setOnClickListener(null);
    aliChoiceView = null;
  }
}
