/*
 * Extends the base activity binding for MediaDetailsActivity. It binds the fl_media_details frame
 * into frameLayout and sends debounced back-button taps to clickBack. unbind clears these before
 * the superclass clears its own.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity_ViewBinding;

public class MediaDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MediaDetailsActivity target;

  public View backView;

  @UiThread
  public MediaDetailsActivity_ViewBinding(
      final MediaDetailsActivity target,
      View source) {
    // The superclass constructor binds the base activity's views first, using the same source
    // view.
    super(target, source);

    // Kept separately from the superclass's own target so that unbind can reach the subclass
    // fields.
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_media_details, "field 'frameLayout'",
        FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MediaDetailsActivity target = this.target;
    // A second unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    // The superclass unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
