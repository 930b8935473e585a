/*
 * Binds and clears ContactUsActivity's number row, on top of the bindings kept by
 * BaseActivity_ViewBinding.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity_ViewBinding;

/**
 * Binding follows ButterKnife's two-step order: the base class binds its views first in the
 * constructor and clears them last in unbind.
 */
public class ContactUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ContactUsActivity target;

    @UiThread
    public ContactUsActivity_ViewBinding(ContactUsActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the layout has no ll_number view or that view is not a
        // LinearLayout, so a bad layout fails here rather than at first use.
        target.ll_number = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'll_number'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        // A second unbind call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_number = null;

        super.unbind();
    }
}
