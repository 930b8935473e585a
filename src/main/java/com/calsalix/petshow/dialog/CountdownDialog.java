/*
 * Shows a dialog with a ten-minute countdown that updates a minutes:seconds label every second and
 * closes itself when the time runs out. The confirm text sets the confirmed flag, calls onConfirm
 * and dismisses. Every other way of closing (close icon, back press, outside touch, timer finish)
 * passes only through the shared dismiss listener. That listener calls onCancel unless confirmed
 * is set, then cancels the timer. The constructor creates the timer before showDialog, and
 * showDialog assigns the label the timer writes to before starting it.
 */
package com.calsalix.petshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calsalix.petshow.R;

/**
 * 倒计时dialog
 */
public class CountdownDialog {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public CountdownDialogListener listener;
    /**
     * Set only by the confirm handler. It lets the dismiss listener tell a confirm apart from
     * every other close, so onCancel does not also fire after onConfirm.
     */
    public boolean confirmed = false;
    public CountDownTimer timer;
    public TextView countdownText, confirmText;

    public CountdownDialog(Context context, CountdownDialogListener listener) {
        setListener(listener);
        this.context = context;
        //10分钟倒计时
        timer = new CountDownTimer(1000 * 60 * 10, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setText("" + toClockString(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // Dismissing here goes through the dismiss listener, so an expired countdown is
                // reported as onCancel.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_countdown, null);
        countdownText = contentView.findViewById(R.id.tv_countdown);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        confirmText = contentView.findViewById(R.id.tv_confirm);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so that the dismiss listener sees it and skips onCancel.
                confirmed = true;
                listener.onConfirm();
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //监听弹窗消失事件
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!confirmed) {
                    listener.onCancel();
                }
                // Stops the ticks once the dialog is gone, whatever closed it.
                timer.cancel();
                timer = null;
            }
        });

        dialog.show();

        dialog.setContentView(contentView);
        // Unlike the other dialogs here, back press also closes this one. Back press and outside
        // touch both count as a cancel through the dismiss listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        timer.start();

    }

    public void setListener(CountdownDialogListener listener) {
        this.listener = listener;
    }

    public interface CountdownDialogListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * Formats the remaining time as zero-padded MM:SS, using truncating division and no cap on
     * minutes. For example, 599500 ms gives 599 s, then 9 min 59 s, then "09:59"; 65000 ms gives
     * "01:05".
     */
    public final String toClockString(long millisUntilFinished) {
        long totalSeconds = millisUntilFinished / 1000;
        int totalMinutes = (int) (totalSeconds / 60);
        int seconds = (int) (totalSeconds % 60);
        return (new StringBuilder()).append(totalMinutes > 9 ? totalMinutes + "" : "0" + String.valueOf(totalMinutes)).append(":").append(seconds > 9 ? seconds + "" : "0" + String.valueOf(seconds)).toString();
    }
}
