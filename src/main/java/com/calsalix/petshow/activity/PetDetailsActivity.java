/*
 * Shows one pet passed in under the intent extra "data", and lets the user apply it. The screen
 * shows the pet's animated images, its name, an optional skill, and a frame chosen by its type.
 * launch is the entry point: it stores the PetInfo that initView reads back. Pressing install
 * first checks a permission through ActivityUtils. Once it is granted, a member status of "1" or
 * an app config value other than "0" opens a SettingsDialog; otherwise a VipDialog opens. Either
 * dialog's onApply sends a "PET_SHOW" broadcast carrying the pet, a size and an offset.
 */
package com.calsalix.petshow.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.R;
import com.calsalix.petshow.adapter.SkillListAdapter;
import com.calsalix.petshow.base.BaseActivity;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.bean.SkillInfo;
import com.calsalix.petshow.dialog.PromptDialog;
import com.calsalix.petshow.dialog.VipDialog;
import com.calsalix.petshow.dialog.SettingsDialog;
import com.calsalix.petshow.utils.ActivityUtils;
import com.calsalix.petshow.utils.ImageLoader;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.AssetUtils;

import java.util.ArrayList;

public class PetDetailsActivity extends BaseActivity {

    @BindView(R.id.img_bg)
    public ImageView img_bg;
    @BindView(R.id.img_top)
    public ImageView img_top;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pet_details;
    }

    @BindView(R.id.rv_skill)
    public RecyclerView rv_skill;
    /**
     * Created only when the pet has a skill description; otherwise it stays null.
     */
    public SkillListAdapter skillAdapter;
    public ArrayList<SkillInfo> skills = new ArrayList<>();

    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_nameTip)
    public TextView tv_nameTip;

    @BindView(R.id.rl_skill)
    public RelativeLayout rl_skill;
    @BindView(R.id.rl_skillTip)
    public RelativeLayout rl_skillTip;

    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.img_petBg)
    public ImageView img_petBg;

    /**
     * Read from the intent in initView and sent again with the broadcast; it stays null when no
     * extra is given.
     */
    public PetInfo petInfo;

    @Override
    public void initView() {
        // Without extras, or without a PetInfo under "data", nothing is filled in and the layout
        // keeps its defaults.
        if (getIntent().getExtras() != null) {
            // The cast needs the extra to be a PetInfo, which is how launch stores it.
            petInfo = (PetInfo) getIntent().getExtras().get("data");
            if (petInfo != null) {
                //初始化技能列表
                if (!TextUtils.isEmpty(petInfo.getSkillDesc())) {
                    SkillInfo skillInfo = new SkillInfo();
                    skillInfo.setName(petInfo.getSkillDesc());
                    skillInfo.setResourceId(petInfo.getSkillResourceId());
                    // When shown, the list always has exactly two entries: this skill, then the
                    // blank one added below.
                    skills.add(skillInfo);
                    //增加一个空的
                    SkillInfo skillInfo2 = new SkillInfo();
                    skills.add(skillInfo2);

                    skillAdapter = new SkillListAdapter(skills);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    // Horizontal, so the two entries sit side by side.
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rv_skill.setLayoutManager(layoutManager);
                    rv_skill.setAdapter(skillAdapter);
                } else {
                    // INVISIBLE rather than GONE keeps the space these rows take, so the rest of
                    // the layout does not shift.
                    rl_skill.setVisibility(View.INVISIBLE);
                    rl_skillTip.setVisibility(View.INVISIBLE);
                }

                // A background GIF name takes priority over the static background resource id.
                if (!TextUtils.isEmpty(petInfo.getBgGifName())) {
                    ImageLoader.loadNoPlaceholder(this, AssetUtils.getGifAssetUrl(petInfo.getBgGifName()), img_bg);
                } else {
                    img_bg.setImageResource(petInfo.getBgResourceId());
                }
                // The same GIF is loaded into two views, img_top and imageView.
                ImageLoader.loadNoPlaceholder(this, AssetUtils.getGifAssetUrl(petInfo.getGifName()), img_top);

                ImageLoader.loadNoPlaceholder(this, AssetUtils.getGifAssetUrl(petInfo.getGifName()), imageView);

                // An empty name leaves whatever text the layout already holds.
                if (!TextUtils.isEmpty(petInfo.getName())) {
                    tv_name.setText(petInfo.getName());
                    tv_nameTip.setText(petInfo.getName());
                }
                // Types 0, 1 and 2 each pick a frame image; any other type leaves img_petBg
                // unchanged.
                switch (petInfo.getType()) {
                    case 0:
                        img_petBg.setImageResource(R.mipmap.img_pet_ordinary);
                        break;
                    case 1:
                        img_petBg.setImageResource(R.mipmap.img_pet_gold);
                        break;
                    case 2:
                        img_petBg.setImageResource(R.mipmap.img_pet_seResult);
                        break;
                }
            }
        }
    }

    /**
     * Callers open this screen through this method; putExtra only accepts the PetInfo if it is
     * Parcelable or Serializable.
     */
    public static void launch(Context context, PetInfo petInfo) {
        Intent intent = new Intent(context, PetDetailsActivity.class);
        intent.putExtra("data", petInfo);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_install})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.btn_install:
                //去设置
                if (!ActivityUtils.checkPermission(this)) {
                    //去申请权限
                    new PromptDialog(this, new PromptDialog.PromptDialogListener() {
                        @Override
                        public void onConfirm() {
                            // 1003 is the request code that identifies this permission request
                            // when its result comes back to the activity.
                            ActivityUtils.requestPermission(PetDetailsActivity.this, 1003);
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                } else {
                    // Either check alone is enough to open the full settings dialog. Otherwise the
                    // VipDialog opens with the same listener type, and its onApply also ends in
                    // sendPetBroadcast.
                    if ("1".equals(MyApplication.getUserInfo().getMemberStatus()) || !"0".equals(PrefsStore.getAppConfigInfo(this).getValue())) {
                        new SettingsDialog(PetDetailsActivity.this, petInfo, new SettingsDialog.SettingsDialogListener() {
                            @Override
                            public void onApply(int height, float bottomPadding) {
                                sendPetBroadcast(height, bottomPadding);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        new VipDialog(PetDetailsActivity.this, petInfo, new SettingsDialog.SettingsDialogListener() {
                            @Override
                            public void onApply(int height, float bottomPadding) {
                                sendPetBroadcast(height, bottomPadding);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Receivers of the "PET_SHOW" action get the pet under "data", the chosen height under "size"
     * and the bottom padding under "translate".
     */
    public final void sendPetBroadcast(int height, float bottomPadding) {
        Intent intent = new Intent();
        intent.setAction("PET_SHOW");
        intent.putExtra("data", petInfo);
        intent.putExtra("size", height);
        intent.putExtra("translate", bottomPadding);
        sendBroadcast(intent);
    }
}
