/*
 * Shows a settings dialog for a pet with two SeekBars, whose positions become a pixel size and an
 * opacity value passed to onApply. The close icon reports onCancel instead. Both bars swallow
 * touches unless the current user's member status is "1", and show a toast in that case, so other
 * users cannot move them. The add text opens BecomeVipNewActivity and leaves the dialog open. The
 * constructor sets the listener, context and pet before showDialog, which reads the pet at once.
 */
package com.calsalix.petshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.R;
import com.calsalix.petshow.activity.BecomeVipNewActivity;
import com.calsalix.petshow.adUtils.DensityUtils;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.utils.AssetUtils;
import com.calsalix.petshow.utils.ImageLoader;
import com.calsalix.petshow.utils.ToastUtils;

/**
 * 设置弹窗dialog
 */
public class SettingsDialog {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public SettingsDialogListener listener;
    public PetInfo pet;

    public SettingsDialog(Context context, PetInfo pet, SettingsDialogListener listener) {
        setListener(listener);
        this.context = context;
        this.pet = pet;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_settings, null);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        ImageView ivPet = contentView.findViewById(R.id.iv_pet);
        ImageLoader.loadNoPlaceholder(context, AssetUtils.getGifAssetUrl(pet.getGifName()), ivPet);
        SeekBar seekBar = contentView.findViewById(R.id.seekBar), seekBar2 = contentView.findViewById(R.id.seekBar2);

        // The member check runs on every touch event, so a status change takes effect without
        // reopening the dialog. Returning true consumes the event so the SeekBar never sees it,
        // while returning false lets the bar handle the drag as usual.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getUserInfo() is dereferenced here without a null check, unlike the guarded
                // check in TrialDialog.
                if (!"1".equals(MyApplication.getUserInfo().getMemberStatus())) {
                    ToastUtils.showToast(context, "请成为会员再来设置哦~");
                    return true;
                }
                return false;
            }
        });
        seekBar2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!"1".equals(MyApplication.getUserInfo().getMemberStatus())) {
                    ToastUtils.showToast(context, "请成为会员再来设置哦~");
                    return true;
                }
                return false;
            }
        });
        TextView tvAdd = contentView.findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the membership screen with argument 1 and does not dismiss this dialog.
                BecomeVipNewActivity.start(context, 1);
            }
        });

        ImageView ivClose = contentView.findViewById(R.id.iv_close);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size is 50 dp plus the first bar's progress read as dp, each converted
                // separately. For example, progress 30 gives dp2px(50) + dp2px(30), about 80 dp in
                // pixels.
                int size = DensityUtils.dp2px(context, 50) + DensityUtils.dp2px(context, seekBar.getProgress());
                // The opacity is the second bar's progress / 100 + 0.1, capped at 1. For example,
                // progress 50 gives 0.6, progress 95 gives 1.05 which is clamped to 1, and
                // progress 0 gives 0.1.
                float scale = (float) (seekBar2.getProgress() / 100.0 + 0.1);
                if (scale > (float) 1) {
                    scale = (float) 1;
                }
                // The clamped value arrives as onApply's opacity parameter, and the dp-based pixel
                // value as size.
                listener.onApply(size, scale);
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

        dialog.show();

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        // Back press is ignored, but an outside touch dismisses without calling onApply or
        // onCancel.
        dialog.setCanceledOnTouchOutside(true);

    }

    public void setListener(SettingsDialogListener listener) {
        this.listener = listener;
    }

    public interface SettingsDialogListener {

        void onApply(int size, float opacity);

        void onCancel();
    }
}
