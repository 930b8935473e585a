/*
 * Shows a dialog offering two ways to unlock a pet, becoming a member or watching ads, and then
 * opens SettingsDialog for that pet. Watching ads is a chain. Each AdHelper callback, success or
 * failure, decrements remainingCount. While the count stays above zero, the badge is selected, the
 * count label set to "1", and another ad started. At zero, tryUnlock records the pet in PrefsStore
 * history, shows either PetDialog or SettingsDialog, and dismisses this dialog. The SettingsDialog
 * listener passed in is reused as the listener of the settings dialog opened later.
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
import com.calsalix.petshow.activity.BecomeVipNewActivity;
import com.calsalix.petshow.adUtils.AdHelper;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.interfacers.InitCallback;
import com.calsalix.petshow.utils.AssetUtils;
import com.calsalix.petshow.utils.ImageLoader;
import com.calsalix.petshow.utils.PrefsStore;

/**
 * vip dialog
 */
public class VipDialog {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public SettingsDialog.SettingsDialogListener listener;
    public PetInfo pet;
    /**
     * Traced from 2: the first ad callback leaves 1 and starts a second ad, and the second
     * callback leaves 0 and calls tryUnlock.
     */
    public int remainingCount = 2;//需要看2次广告
    public ImageView badgeView;
    public TextView countText;

    public VipDialog(Context context, PetInfo pet, SettingsDialog.SettingsDialogListener listener) {
        this.context = context;
        this.pet = pet;
        this.listener = listener;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        TextView tvName = contentView.findViewById(R.id.tv_name), tvName2 = contentView.findViewById(R.id.tv_name2), tvWatchAd = contentView.findViewById(R.id.tv_watch_ad);
        countText = contentView.findViewById(R.id.tv_count);
        tvName.setText(pet.getName());
        tvName2.setText(pet.getName());
        ImageView ivPet = contentView.findViewById(R.id.iv_pet), ivPet2 = contentView.findViewById(R.id.iv_pet2);
        badgeView = contentView.findViewById(R.id.badge_view);
        ImageLoader.loadNoPlaceholder(context, AssetUtils.getGifAssetUrl(pet.getGifName()), ivPet);
        ImageLoader.loadNoPlaceholder(context, AssetUtils.getGifAssetUrl(pet.getGifName()), ivPet2);
        TextView tvAdd = contentView.findViewById(R.id.tv_add);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member route opens the membership screen and closes this dialog without
                // calling any listener method.
                BecomeVipNewActivity.start(context, 1);
                dismissDialog();
            }
        });

        tvWatchAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchAd();
            }
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close icon reports onCancel. An outside touch dismisses silently.
                listener.onCancel();
                dismissDialog();
            }
        });

        dialog.show();

        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

    }

    public final void tryUnlock() {
        // The boolean returned by addPetHistory decides whether PetDialog comes first. In that
        // branch SettingsDialog opens only once PetDialog's onConfirm fires; otherwise it opens
        // immediately.
        boolean mightNoVip = PrefsStore.addPetHistory(context, pet);
        if (mightNoVip) {
            new PetDialog(context, pet, new PetDialog.PetDialogListener() {
                @Override
                public void onConfirm() {
                    showSettingsDialog();
                }
            });
        } else {
            showSettingsDialog();
        }
        // The next dialog is already showing, because its constructor shows it, before this one is
        // dismissed.
        dismissDialog();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public final void watchAd() {
        // Failure takes the same path as success, so an ad that fails still counts toward the two
        // required.
        new AdHelper(context, new InitCallback() {
            @Override
            public void success() {
                remainingCount -= 1;
                if (remainingCount > 0) {
                    badgeView.setSelected(true);
                    // The label is set to the fixed text "1", which matches remainingCount only
                    // when it starts at 2.
                    countText.setText("1");
                    watchAd();
                } else {
                    tryUnlock();
                }
            }

            @Override
            public void onFailure() {
                remainingCount -= 1;
                if (remainingCount > 0) {
                    badgeView.setSelected(true);
                    countText.setText("1");
                    watchAd();
                } else {
                    tryUnlock();
                }
            }
        }).show();
    }

    public final void showSettingsDialog() {
        // Constructing SettingsDialog shows it, and the reference is not kept.
        new SettingsDialog(context, pet, listener);
    }
}
