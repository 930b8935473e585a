/*
 * Connects a MineFragment to the views under a given root. The constructor looks up each required
 * view by id, stores seven of them in the fragment's fields, and gives ten of them a click
 * listener that passes the tapped view to target.clickMenu. It keeps its own reference to each of
 * the ten clickable views so unbind can detach their listeners later. unbind is the one teardown
 * step: it nulls the fragment's view fields and throws if called a second time.
 */
package com.calsalix.petshow.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the marker that the bindings are
   * already cleared.
   */
  public MineFragment target;

  /**
   * This and the nine View fields below exist only so unbind can reach each clickable view. The
   * names do not always follow the ids: menuItemView holds ll_myRing and menuEntryView holds
   * rl_becomeVip.
   */
  public View headView;

  public View nickNameView;

  public View makerView;

  public View myPetView;

  public View likeView;

  public View downloadView;

  public View menuItemView;

  public View settingView;

  public View menuImageView;

  public View menuEntryView;

  /**
   * Must run on the UI thread. source is the root searched for every id, and target receives both
   * the view fields and the click callbacks.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description names the field and method that need this id, so a layout without it fails
    // here with a readable message instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'clickMenu'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    headView = view;
    // Debouncing drops a click that arrives while an earlier one is still pending, so a fast
    // double tap reaches clickMenu once. Every clickable view calls the same clickMenu and passes
    // itself as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickName, "field 'tv_nickName' and method 'clickMenu'");
    target.tv_nickName = Utils.castView(view, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_maker, "field 'img_maker' and method 'clickMenu'");
    target.img_maker = Utils.castView(view, R.id.img_maker, "field 'img_maker'", ImageView.class);
    makerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    // These four are display-only: they are looked up with a type check but get no listener, so
    // unbind only nulls them.
    target.tv_petCount = Utils.findRequiredViewAsType(source, R.id.tv_petCount, "field 'tv_petCount'", TextView.class);
    target.tv_petMax = Utils.findRequiredViewAsType(source, R.id.tv_petMax, "field 'tv_petMax'", TextView.class);
    target.ll_vipTip = Utils.findRequiredViewAsType(source, R.id.ll_vipTip, "field 'll_vipTip'", LinearLayout.class);
    target.tv_valid = Utils.findRequiredViewAsType(source, R.id.tv_valid, "field 'tv_valid'", TextView.class);
    // From here on the views are click targets only. The fragment holds no field for them, so the
    // binding's own field is the only handle unbind has for detaching the listener.
    view = Utils.findRequiredView(source, R.id.ll_myPet, "method 'clickMenu'");
    myPetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'clickMenu'");
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'clickMenu'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myRing, "method 'clickMenu'");
    menuItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'clickMenu'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_myPet, "method 'clickMenu'");
    menuImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_becomeVip, "method 'clickMenu'");
    menuEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_nickName = null;
    target.img_maker = null;
    target.tv_petCount = null;
    target.tv_petMax = null;
    target.ll_vipTip = null;
    target.tv_valid = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // reachable after unbind.
    headView.setOnClickListener(null);
    headView = null;
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    makerView.setOnClickListener(null);
    makerView = null;
    myPetView.setOnClickListener(null);
    myPetView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    menuItemView.setOnClickListener(null);
    menuItemView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    menuImageView.setOnClickListener(null);
    menuImageView = null;
    menuEntryView.setOnClickListener(null);
    menuEntryView = null;
  }
}
