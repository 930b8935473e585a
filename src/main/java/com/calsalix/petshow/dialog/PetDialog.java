/*
 * Shows a full-width dialog with a pet's name, its animated GIF (loaded from assets through
 * ImageLoader) and a single confirm text. The constructor stores the listener, context and pet,
 * then calls showDialog. The confirm click calls onConfirm and then dismisses. VipDialog uses this
 * dialog after an unlock, and its onConfirm opens the settings dialog.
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
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.utils.AssetUtils;
import com.calsalix.petshow.utils.ImageLoader;

/**
 * 宠物dialog
 */
public class PetDialog {
    public Context context;
    public Dialog dialog;
    public View contentView;
    public PetDialogListener listener;
    public PetInfo pet;

    /**
     * pet is assigned before showDialog because showDialog reads its name and GIF name straight
     * away, so pet must be non-null.
     */
    public PetDialog(Context context, PetInfo pet, PetDialogListener listener) {
        setListener(listener);
        this.context = context;
        this.pet = pet;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pet, null);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        TextView tvName = contentView.findViewById(R.id.tv_name);
        ImageView ivPet = contentView.findViewById(R.id.iv_pet);
        tvName.setText(pet.getName());
        // The GIF location comes from the pet's GIF name via AssetUtils. The same lookup is used
        // in SettingsDialog and VipDialog.
        ImageLoader.loadNoPlaceholder(context, AssetUtils.getGifAssetUrl(pet.getGifName()), ivPet);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });

        dialog.show();

        dialog.setContentView(contentView);
        // Back press is ignored, but an outside touch dismisses the dialog without calling
        // onConfirm. A caller that chains work on onConfirm, as VipDialog does, gets nothing in
        // that case.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

    }

    public void setListener(PetDialogListener listener) {
        this.listener = listener;
    }

    public interface PetDialogListener {

        void onConfirm();
    }
}
