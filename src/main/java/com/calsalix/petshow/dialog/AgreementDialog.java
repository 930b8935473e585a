/*
 * Builds a full-width agreement dialog over the given activity and shows it from the constructor.
 * The service and privacy texts each open WebViewActivity and leave the dialog open. Agree and
 * disagree both dismiss the dialog and then call the callback. The callback is called without a
 * null check, so it must be non-null.
 */
package com.calsalix.petshow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.activity.WebViewActivity;
import com.calsalix.petshow.interfacers.AgreementCallback;
import com.calsalix.petshow.utils.PrefsStore;

/**
 * 用户协议dialog: shows at once on construction and can only be left through agree or disagree.
 * Agreeing is stored before the callback runs.
 */
public class AgreementDialog {
    public Activity activity;
    public Dialog dialog;
    public View contentView;
    public AgreementCallback callback;

    public AgreementDialog(Activity activity, AgreementCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Shows from the constructor, so creating an instance is enough to put the dialog on
        // screen.
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(activity, R.style.DialogTheme);
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);

        Window dialogWindow = dialog.getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the layout span the full window width
        // instead of the dialog theme's default inset.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        TextView tvService = contentView.findViewById(R.id.tv_agreement_service);
        TextView tvPrivacy = contentView.findViewById(R.id.tv_agreement_privacy);
        TextView tvAgree = contentView.findViewById(R.id.tv_agree);
        TextView tvDisagree = contentView.findViewById(R.id.tv_disagree);

        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service text opens WebViewActivity with 0 and the privacy text with 1; the
                // dialog stays open under it, so the user returns to the same choice.
                WebViewActivity.start(activity, 0);
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(activity, 1);
            }
        });
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before dismiss and the callback, so code in onAgree already sees the stored
                // agreement.
                PrefsStore.setAgree(activity, true);
                dialog.dismiss();
                callback.onAgree();
            }
        });
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree stores nothing, so the agreement flag keeps whatever value it had
                // before.
                dialog.dismiss();
                callback.onDisagree();
            }
        });

        dialog.show();

        // The content view is set after show(); the size attributes were set on the window before
        // show.
        dialog.setContentView(contentView);
        // With both flags off, back and outside touches do nothing, so the two buttons are the
        // only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
