/*
 * Shows a full-width prompt with a confirm text and a close icon. Each one reports through its own
 * callback, onConfirm or onClose, before the dialog is dismissed. All of this happens in the
 * constructor through showDialog, so creating the object shows it.
 */
package com.calsalix.petshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalix.petshow.R;

/**
 * 提示dialog
 */
public class PromptDialog {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public PromptDialogListener listener;

    public PromptDialog(Context context, PromptDialogListener listener) {
        setListener(listener);
        this.context = context;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, while the dialog is still showing.
                listener.onConfirm();
                dialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.setContentView(contentView);
        // Back press does nothing, while an outside touch dismisses silently and calls neither
        // onConfirm nor onClose.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

    }

    public void setListener(PromptDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Confirm and close are reported separately. A dismissal by outside touch gets no callback at
     * all.
     */
    public interface PromptDialogListener {

        void onConfirm();

        void onClose();
    }
}
