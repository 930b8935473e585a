/*
 * Shows a phone-code login dialog from the constructor and at once requests an SMS code for the
 * phone. Confirm sends the trimmed code to ApiClient.loginByPhone. A returned LoginBean goes
 * through CollectionUtils.saveLoginInfo, and only that second success closes the dialog. Every
 * failure shows a toast and leaves the dialog open, so the user can retry. The listener is
 * optional and checked for null.
 */
package com.calsalix.petshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.bean.LoginBean;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.CollectionUtils;
import com.calsalix.petshow.utils.ToastUtils;

/**
 * 验证码dialog: shows at once on construction and asks the server to send a code to the phone.
 * The entered code is checked by the server; a good code logs the user in and reports onSuccess
 * once the user is stored. Cancel reports onCancel.
 */
public class VerifyCodeDialog {
    public Context context;
    public String phone;
    public Dialog dialog;
    public View contentView;
    public EditText et_code;
    public OnResultListener listener;

    /**
     * The listener can only be set after construction, so callers call setOnResultListener right
     * away; it is read when a button is pressed.
     */
    public VerifyCodeDialog(Context context, String phone) {
        this.context = context;
        this.phone = phone;
        showDialog();
        // Runs after showDialog, so the dialog is already on screen while the send request is in
        // flight.
        sendCode();
    }

    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_verify_code, null);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        TextView tvPhone = contentView.findViewById(R.id.tv_phone);
        // The text says the code was sent before the send request has answered; a failed send is
        // only reported by a toast.
        tvPhone.setText("验证码已发送至 " + phone);
        et_code = contentView.findViewById(R.id.et_code);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a code typed with stray spaces still matches; all-space input
                // becomes empty and is refused in checkCode.
                checkCode(et_code.getText().toString().trim());
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.show();

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
    }

    public final void sendCode() {
        ApiClient.sendSmsCode(phone, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String code, String message, String toastType) {
                // Falls back to a fixed text when the server message is empty or null, so the
                // toast is never blank.
                ToastUtils.showToast(context, TextUtils.isEmpty(message) ? "验证码发送失败" : message);
            }
        });
    }

    public final void checkCode(String code) {
        // Stops empty input locally, without a login request.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(context, "请输入验证码");
            return;
        }
        ApiClient.loginByPhone(phone, code, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // data is cast to LoginBean, so loginByPhone must deliver one; the dialog stays
                // open until the login is stored.
                CollectionUtils.saveLoginInfo(context, (LoginBean) data, new RequestCallback() {
                    @Override
                    public void onSuccess(Object user) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(String code, String message, String toastType) {
                        // Storing the login failed after the code was accepted; the dialog stays
                        // open and onSuccess is not called.
                        ToastUtils.showToast(context, "登录失败");
                    }
                });
            }

            @Override
            public void onError(String code, String message, String toastType) {
                // A rejected code keeps the dialog and the typed text, so the user can correct it
                // and confirm again.
                ToastUtils.showToast(context, TextUtils.isEmpty(message) ? "验证码错误" : message);
            }
        });
    }

    /**
     * onSuccess comes only after the login is stored and the dialog is dismissed; onCancel only
     * from the cancel button.
     */
    public interface OnResultListener {

        void onSuccess();

        void onCancel();
    }
}
