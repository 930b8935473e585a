/*
 * Shows a dialog inviting the user to start a trial. Its button label is a fixed prefix followed
 * by the app name from resources. Pressing the button marks confirmed, calls onConfirm if a
 * listener is set, may start an ad through AdHelper, and dismisses. The dismiss listener calls
 * onCancel only when confirmed is not set. Back press and outside touch are both disabled, so the
 * button is the only control in the dialog that closes it.
 */
package com.calsalix.petshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.utils.PrefsStore;

/**
 * 体验dialog
 */
public class TrialDialog {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public TrialDialogListener listener;
    /**
     * Set in the click handler before dismiss, so the dismiss listener skips onCancel.
     */
    public boolean confirmed = false;
    public TextView actionText;

    public TrialDialog(Context context, TrialDialogListener listener) {
        setListener(listener);
        this.context = context;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_trial, null);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        actionText = contentView.findViewById(R.id.tv_confirm);
        String appName = context.getResources().getString(R.string.app_name);
        actionText.setText("开启体验" + appName);
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;
                // The listener may be null. Both this call and the one in the dismiss listener are
                // guarded.
                if (listener != null) {
                    listener.onConfirm();
                }
                //是否显示广告
                if (!"1".equals(PrefsStore.getAppConfigInfo(context).getValue()) && (MyApplication.getUserInfo() == null ||
                        !"1".equals(MyApplication.getUserInfo().getMemberStatus()) || System.currentTimeMillis() >= MyApplication.getUserInfo().getMemberEnd())) {
                    // Reached only when the app config value is not "1" and the user is not an
                    // active member: no user info, a member status other than "1", or a current
                    // time at or past memberEnd. So a user with status "1" whose memberEnd has
                    // passed still gets the ad.
                    new AdHelper(context).show();
                }
                // The ad is started before the dialog is dismissed. The dismiss then reaches the
                // dismiss listener with confirmed already true.
                dialog.dismiss();
            }
        });

        //监听弹窗消失事件
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!confirmed && listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.show();

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // With back press and outside touch disabled, onCancel fires only when the public dialog
        // field is dismissed by code other than the button.
        dialog.setCanceledOnTouchOutside(false);

    }

    public void setListener(TrialDialogListener listener) {
        this.listener = listener;
    }

    public interface TrialDialogListener {

        void onConfirm();

        void onCancel();
    }
}
