/*
 * Shows a full-width confirmation dialog as soon as the object is built and reports the user's
 * choice through a two-method callback. The constructor stores the listener and context and then
 * calls showDialog. showDialog inflates the layout, wires the right text to onConfirm and both the
 * left text and the close icon to onCancel, and shows the dialog. Each click handler calls its
 * callback before it dismisses the dialog.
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
 * 确认dialog
 */
public class ConfirmDialog {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public ConfirmDialogListener listener;

    /**
     * Building the object also shows the dialog, so callers make no separate show call. The
     * listener field is read only when a button is clicked, so it must be non-null by then.
     */
    public ConfirmDialog(Context context, ConfirmDialogListener listener) {
        setListener(listener);
        this.context = context;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);

        Window dialogWindow = dialog.getWindow();
        // Removing the decor padding and setting a MATCH_PARENT width lets the dialog span the
        // whole window width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        TextView tvConfirm = contentView.findViewById(R.id.tv_right);
        TextView tvCancel = contentView.findViewById(R.id.tv_left);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dialog.dismiss();
            }
        });

        dialog.show();

        // The content view is attached after show(), to the window that is already visible.
        dialog.setContentView(contentView);
        // Back press does not close the dialog, but a touch outside does. That path calls neither
        // onConfirm nor onCancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public interface ConfirmDialogListener {

        void onConfirm();

        void onCancel();
    }
}
