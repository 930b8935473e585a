/*
 * Runs as a foreground service that draws a draggable pet image over other apps, along with a
 * pop-up menu for it. onCreate posts the ongoing notification and registers a receiver that is not
 * exported to other apps. A PET_SHOW broadcast carries the pet, the image height and the alpha to
 * showPetWindow, which replaces any pet view already shown. Dragging the pet moves its window, and
 * a move event arriving more than 1.5 s after touch-down with no large step pops the menu.
 * windowManager and the pet's layoutParams are set in showPetWindow and shared with the touch
 * listener and showMenuWindow.
 */
package com.calsalix.petshow.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.calsalix.petshow.R;
import com.calsalix.petshow.adUtils.DensityUtils;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.utils.ActivityUtils;
import com.calsalix.petshow.utils.AssetUtils;
import com.calsalix.petshow.utils.CollectionUtils;
import com.calsalix.petshow.utils.ImageLoader;
import com.calsalix.petshow.utils.RomUtils;

public class FloatWindowService extends Service {
    /**
     * Set only in showPetWindow. removeFloatView skips its work while this is null. showMenuWindow
     * relies on it being set, which holds because the menu opens only from the pet's touch
     * listener.
     */
    public WindowManager windowManager;
    public View menuView;
    public View petView;
    public PetControlReceiver controlReceiver;
    /**
     * Window params of the pet view. The touch listener changes x and y in place and hands this
     * same object back to updateViewLayout.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into a delta.
     */
    public int lastTouchX, lastTouchY;
    /**
     * Set once a single move step exceeds 20 px. It then blocks the long-press menu for the rest
     * of the gesture, until the next ACTION_DOWN clears it.
     */
    public boolean moved = false;

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotice();
        controlReceiver = new PetControlReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PET_SHOW");
        // Only the PET_SHOW action is handled.
        ContextCompat.registerReceiver(this, controlReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed. The intent is
        // ignored, so a recreated service shows nothing until the next PET_SHOW broadcast.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both removals do nothing for views that were never added or were already removed.
        removeFloatView(menuView);
        removeFloatView(petView);
        // The receiver is registered in onCreate, so it is unregistered here to release it along
        // with the service.
        if (controlReceiver != null) {
            unregisterReceiver(controlReceiver);
        }
    }

    public class PetControlReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            PetInfo petInfo = null;
            // Defaults used when the broadcast has no extras: an image height of 100 px and full
            // opacity.
            int imgSize = 100;
            float transfrom = 1.0f;
            if (intent.getExtras() != null) {
                // With no extras, petInfo stays null, and showPetWindow then returns without
                // drawing.
                petInfo = (PetInfo) intent.getExtras().get("data");
                imgSize = intent.getExtras().getInt("size", 100);
                transfrom = intent.getExtras().getFloat("translate", 1.0f);
            }
            if ("PET_SHOW".equals(action)) {
                showPetWindow(petInfo, imgSize, transfrom);
            }
        }
    }

    public final void startForegroundNotice() {
        // On Android O and later, the channel has to exist before the notification that names it
        // is posted.
        createNotificationChannel();

        String channelTitle = "欢迎使用" + getString(R.string.app_name);
        String channelContent = "建议保留该通知，以便宠物正常使用";
        androidx.core.app.NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "FloatWindowService")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap())
                .setContentTitle(channelTitle)
                .setContentText(channelContent)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // The content intent opens the app's launch activity. FLAG_UPDATE_CURRENT reuses a
        // matching pending intent and refreshes its extras.
        startForeground(4097, builder.setContentIntent(PendingIntent.getActivity(getApplicationContext()
                , 0, createLaunchIntent(getApplicationContext()), PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(false).build());
    }

    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Name";
            String description = "Description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id FloatWindowService must match the channel id given to the notification
            // builder in startForegroundNotice.
            NotificationChannel channel = new NotificationChannel("FloatWindowService", name, importance);
            channel.setDescription(description);
            // Stops the launcher badge from counting this ongoing notification.
            channel.setShowBadge(false);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public final Intent createLaunchIntent(Context context) {
        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(AppUtils.getAppPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity.
        // NEW_TASK is needed because the activity is started from a service rather than an
        // activity.
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return launchIntent;
    }

    public final void removeFloatView(View view) {
        // The isAttachedToWindow check avoids calling removeView on a view the WindowManager does
        // not hold, which would throw.
        if (view != null && windowManager != null && view.isAttachedToWindow()) {
            // Hiding the view first keeps it from drawing while the removal completes.
            view.setVisibility(View.GONE);
            windowManager.removeView(view);
        }
    }

    public final void showMenuWindow() {
        int version = Build.VERSION.SDK_INT;
        boolean hasFloatingPermission = ActivityUtils.hasOverlayPermission(this);
        System.out.println("FloatWindowService==========floatPermission = "+hasFloatingPermission);
        // Without overlay permission, nothing is drawn and no error is reported.
        if(!hasFloatingPermission){
            return;
        }
        // Drops any menu already shown, so at most one menu window exists at a time.
        if (menuView != null && windowManager != null && menuView.isAttachedToWindow()) {
            removeFloatView(menuView);
        }
        menuView = LayoutInflater.from(this).inflate(R.layout.layout_float_menu, null);
        menuView.findViewById(R.id.tv_closePet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the pet removes both windows. The service and its receiver stay alive,
                // so a later PET_SHOW can show the pet again.
                removeFloatView(petView);
                removeFloatView(menuView);
            }
        });
        menuView.findViewById(R.id.tv_openApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectionUtils.launchApp(FloatWindowService.this);
                removeFloatView(menuView);
            }
        });
        menuView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeFloatView(menuView);
            }
        });

        // This local variable shadows the field, so the menu's window params stay separate from
        // the pet's.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Picks the window type by ROM and SDK level. For example, on a non-special ROM, SDK 22
        // gets TYPE_TOAST, SDK 23 gets TYPE_PHONE, and SDK 28 gets TYPE_APPLICATION_OVERLAY with
        // short-edge cutout layout.
        if (RomUtils.isSpecialRom()) {
            if (version >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {

            if (version >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                if (version >= Build.VERSION_CODES.P) {
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            } else if (version >= Build.VERSION_CODES.KITKAT && version < Build.VERSION_CODES.M) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

        }
        layoutParams.packageName = AppUtils.getAppPackageName();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        // Not focusable and not touch-modal, so the keyboard stays with the app underneath and
        // touches outside this window pass through to it.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        // The menu spans the full width and sits centered on screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSPARENT;
        layoutParams.gravity = Gravity.CENTER;
        windowManager.addView(menuView, layoutParams);
    }

    public final void showPetWindow(PetInfo petInfo, int imgSize, float transfrom) {
        int version = Build.VERSION.SDK_INT;
        // A missing pet ends the call before the permission check and before any view is created.
        if (petInfo == null) {
            return;
        }
        boolean hasFloatingPermission = ActivityUtils.hasOverlayPermission(this);
        System.out.println("FloatWindowService==========floatPermission = "+hasFloatingPermission);
        if(!hasFloatingPermission){
            return;
        }
        // Removes the old pet view so that a new broadcast replaces the pet instead of stacking a
        // second one.
        if (petView != null && windowManager != null && petView.isAttachedToWindow()) {
            removeFloatView(petView);
        }
        petView = LayoutInflater.from(this).inflate(R.layout.layout_float_pet, null);
        ImageView petImg = petView.findViewById(R.id.icon);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) petImg.getLayoutParams();
        // Only the image height is set from imgSize, in pixels.
        layoutParams1.height = imgSize;
        petImg.setLayoutParams(layoutParams1);
        // The alpha comes from the "translate" extra, where 1.0 is fully opaque.
        petImg.setAlpha(transfrom);
        petView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                switch (action) {
                    // Each gesture starts here: the anchor point is recorded and moved is cleared.
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = (int) event.getRawX();
                        lastTouchY = (int) event.getRawY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int cursorX = (int) event.getRawX();
                        int cursorY = (int) event.getRawY();
                        // Example: with the previous point at (500,300) and the current one at
                        // (530,310), moveX is 30 and moveY is 10. Because 30 > 20, moved is set,
                        // and the window shifts 30 px right and 10 px down.
                        int moveX = cursorX - lastTouchX;
                        int moveY = cursorY - lastTouchY;
                        lastTouchX = cursorX;
                        lastTouchY = cursorY;
                        //根据偏移量计算悬浮框位置
                        if (Math.abs(moveX) > 20 || Math.abs(moveY) > 20) {
                            moved = true;
                        }
                        layoutParams.x += moveX;
                        layoutParams.y += moveY;
                        //用这个偏移量去改变悬浮框在屏幕的位置updateViewLayout
                        windowManager.updateViewLayout(petView, layoutParams);
                        System.out.println("移动窗口至："+layoutParams.x+","+layoutParams.y);
                        // The menu opens only on a move event, so holding perfectly still sends no
                        // event and shows nothing. The menu check also prevents a second menu
                        // while one is attached.
                        if (event.getEventTime() - event.getDownTime() > 1500 && !moved && (menuView == null || !menuView.isAttachedToWindow())) {
                            showMenuWindow();
                        }
                        break;
                }
                // Returning true consumes every event, so this view receives the whole gesture.
                // ACTION_UP falls through with no action.
                return true;
            }
        });
        ImageLoader.loadNoPlaceholder(this, AssetUtils.getGifAssetUrl(petInfo.getGifName()), petImg);

        // Assigned after the listener is set, which is fine because touches can only arrive once
        // addView below has run.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        if (RomUtils.isSpecialRom()) {
            if (version >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        } else {

            if (version >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                if (version >= Build.VERSION_CODES.P) {
                    layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            } else if (version >= Build.VERSION_CODES.KITKAT && version < Build.VERSION_CODES.M) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }

        }
        layoutParams.packageName = AppUtils.getAppPackageName();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        // WRAP_CONTENT sizes the window to the image, so its width depends on the image's height
        // and the layout.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams.format = PixelFormat.TRANSPARENT;
        // The window starts at y = 0, with x equal to the screen width minus imgSize. For example,
        // 1080 - 100 gives 980.
        layoutParams.x = DensityUtils.getScreenWidth(this) - imgSize;
        layoutParams.y = 0;
        windowManager.addView(petView, layoutParams);
    }

}
