/*
 * Builds a full-width dialog with a message and confirm and cancel buttons, and shows it from the
 * constructor. Each button dismisses the dialog first and then calls the matching listener method.
 * The listener is called without a null check, so it must be non-null.
 */
package com.calsalix.petshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calsalix.petshow.R;

/**
 * 确认dialog with a message: shows at once on construction; either button closes it.
 */
public class ConfirmDialog2 {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public ConfirmListener listener;

    public ConfirmDialog2(Context context, String message, ConfirmListener listener) {
        this.context = context;
        this.listener = listener;
        // Shows from the constructor, so there is no separate show call; a new instance is needed
        // for each confirmation.
        showDialog(message);
    }

    public final void showDialog(String message) {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm2, null);

        Window dialogWindow = dialog.getWindow();
        // Zero decor padding and MATCH_PARENT width make the dialog span the window width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        TextView tvMessage = contentView.findViewById(R.id.tv_message);
        tvMessage.setText(message);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing before the callback means a listener that opens another dialog does
                // not stack it over this one.
                listener.onConfirm();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onCancel();
            }
        });

        dialog.show();

        dialog.setContentView(contentView);
        // Because setCancelable(false) blocks Dialog's outside-touch cancel too, neither back nor
        // an outside tap closes it, and no path skips both listener methods.
        dialog.setCancelable(false);
    }

    /**
     * Both methods are abstract, so every implementer must handle confirm and cancel.
     */
    public interface ConfirmListener {

        void onConfirm();

        void onCancel();
    }
}
