/*
 * Connects a LoginByWxActivity to its layout. The constructor stores the service TextView and the
 * agree ImageView in the activity's fields. It routes taps on five views (agree, close, WeChat
 * login, mobile login and agreement) through debounced listeners to the one method clickView. Each
 * tapped view is also kept in a field here, so that unbind can detach its listener, null
 * everything and refuse a second call.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;

public class LoginByWxActivity_ViewBinding implements Unbinder
{
  /**
   * Holds the activity until unbind; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public LoginByWxActivity target;

  /**
   * The view fields below exist only so that unbind can reach the views again to remove their
   * click listeners.
   */
  public View wxLoginView;

  public View mobileLoginView;

  public View agreementView;

  public View agreeView;

  public View closeView;

  @UiThread public LoginByWxActivity_ViewBinding(final LoginByWxActivity target, View source)
  {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout or the view is not a TextView.
    // The quoted description names the field in that error message.
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'",
        TextView.class);
    // img_agree is both a bound field and a click source, so one lookup serves both: the view is
    // cast into the field and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.img_agree, "field 'img_agree' and method 'clickView'");
    target.img_agree = Utils.castView(view, R.id.img_agree, "field 'img_agree'", ImageView.class);
    agreeView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap reaches clickView
    // once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        // All five views call the same clickView, so the activity must tell them apart, for
        // example by the id of the view passed in.
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'clickView'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx_login, "method 'clickView'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mobile_login, "method 'clickView'");
    mobileLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agreement, "method 'clickView'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(View p0)
      {
        target.clickView(p0);
      }
    });
  }

  @CallSuper @Override public void unbind()
  {
    LoginByWxActivity target = this.target;
    // A second unbind throws here instead of hitting the nulled view fields.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_service = null;
    target.img_agree = null;

    // Setting the listener to null drops the anonymous listener, and with it that listener's
    // reference to the activity.
    agreeView.setOnClickListener(null);
    agreeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    mobileLoginView.setOnClickListener(null);
    mobileLoginView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
  }
}
