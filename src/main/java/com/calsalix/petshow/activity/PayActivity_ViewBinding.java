/*
 * Connects PayActivity's layout to its fields and its click handler. The constructor finds each
 * required view in source, assigns the grid and the two check images to the activity, and sends
 * clicks on the Alipay, WeChat and submit buttons to clickPay. The three button views are kept in
 * fields so unbind can detach their listeners; unbind then clears everything and may run only
 * once.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity_ViewBinding;

public class PayActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Needed by unbind to clear the activity's fields; unbind sets it to null, which is how a second
   * call is detected.
   */
  public PayActivity target;

  public View viewAliPay;

  public View viewWxPay;

  public View viewSubmit;

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If a view is missing or has another type, the lookup fails with an exception whose message
    // names the field in quotes.
    target.gv_product = Utils.findRequiredViewAsType(source, R.id.gv_product, "field 'gv_product'", GridView.class);
    target.img_chooseAli = Utils.findRequiredViewAsType(source, R.id.img_chooseAli, "field 'img_chooseAli'", ImageView.class);
    target.img_chooseWx = Utils.findRequiredViewAsType(source, R.id.img_chooseWx, "field 'img_chooseWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_ailPay, "method 'clickPay'");
    viewAliPay = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap on a
    // button reaches clickPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPay(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wxPay, "method 'clickPay'");
    viewWxPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPay(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'clickPay'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickPay(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_product = null;
    target.img_chooseAli = null;
    target.img_chooseWx = null;

    // Removing the listeners stops these views from reaching the activity through the anonymous
    // listener classes.
    viewAliPay.setOnClickListener(null);
    viewAliPay = null;
    viewWxPay.setOnClickListener(null);
    viewWxPay = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
