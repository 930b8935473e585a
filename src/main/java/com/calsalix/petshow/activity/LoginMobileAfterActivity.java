/*
 * Runs the mobile-number login step. onCreate lets the layout draw under a transparent status bar,
 * hides the action bar and binds the views. It then turns fixed phrases in the tip text into
 * tappable, coloured spans and requests the current user's info to prefill the phone field. The
 * commit button checks that the number is non-empty and exactly 11 characters long, then builds a
 * VerifyCodeDialog whose listener finishes the screen on success or cancel. activityContext is
 * assigned in onCreate before initTipText runs, because the span handlers and colour lookups read
 * it.
 */
package com.calsalix.petshow.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalix.petshow.R;
import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.bean.EB_UpdateUserInfo;
import com.calsalix.petshow.bean.UserInfo;
import com.calsalix.petshow.dialog.VerifyCodeDialog;
import com.calsalix.petshow.net.ApiClient;
import com.calsalix.petshow.net.interceptors.RequestCallback;
import com.calsalix.petshow.utils.PrefsStore;
import com.calsalix.petshow.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginMobileAfterActivity extends AppCompatActivity {


    /**
     * Filled by ButterKnife.bind in onCreate and null before that; the span handlers and the
     * user-info callback both read it.
     */
    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    /**
     * Set to this in onCreate before initTipText, whose colour lookups and WebViewActivity
     * launches depend on it.
     */
    public Context activityContext;


    /**
     * Closes the screen directly, without posting any event.
     */
    @OnClick(R.id.img_close)
    public void clickClose(View v){
        finish();
    }

    @OnClick(R.id.btn_commit)
    public void clickCommit(View v){
        // Emptiness is checked first so that a blank field gets its own message rather than the
        // wrong-length one.
        if(TextUtils.isEmpty(et_phone.getText().toString())){
            ToastUtils.showToast(LoginMobileAfterActivity.this,"请填写手机号！");
            return;
        }
        // Only the length is checked here: 10 or 12 characters are rejected, and any 11-character
        // text passes on to the dialog.
        if(et_phone.getText().toString().length()!= 11){
            ToastUtils.showToast(LoginMobileAfterActivity.this,"手机号码有误！");
            return;
        }
        // The dialog receives the phone text exactly as typed, after it has passed the two checks
        // above.
        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(this,et_phone.getText().toString());
        verifyCodeDialog.setOnResultListener(new VerifyCodeDialog.OnResultListener(){
            // On success an EB_UpdateUserInfo(true) event is posted for any subscribers before
            // finishing. onCancel finishes too, so the screen closes whichever way the dialog
            // ends.
            @Override
            public void onSuccess() {
                //成功回调
                EventBus.getDefault().post(new EB_UpdateUserInfo(true));
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE
            // keeps the insets steady if system bars change.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // getSupportActionBar is null when the theme has no action bar, so hide is called only
        // when one exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_login_mobile_after);
        // Binding must come before initTipText and fillPhoneFromUser, since both use tv_tip and
        // et_phone.
        ButterKnife.bind(this);
        activityContext = this;
        initTipText();
        fillPhoneFromUser();
    }

    /**
     * Builds one SpannableString from the tip text. It then searches six phrases in turn and adds
     * a ClickableSpan plus a colour span over every match. Matching runs on a string built the
     * same way as the spannable, so match offsets line up with span positions. If no phrase
     * matches, tv_tip is never reset and keeps its raw text, including the literal placeholders.
     */
    public final void initTipText(){
        SpannableString spannableString;

        // Both placeholders are plain literal replacements. For example, if the tip reads "call
        // service_phone" and the service_phone resource is "123", the spannable text becomes "call
        // 123".
        spannableString = new SpannableString(tv_tip.getText().toString().replace("app_name",getResources().getString(R.string.app_name)).replace("service_phone",getResources().getString(R.string.service_phone)));
        // The phrase is compiled as a regular expression, but it contains no regex metacharacters,
        // so it matches literally.
        Pattern pattern = Pattern.compile("《服务协议》");
        // The same two replacements are applied again so that the matcher's indices match
        // positions in spannableString.
        Matcher matcher = pattern.matcher(tv_tip.getText().toString().replace("app_name",
                getResources().getString(R.string.app_name)).replace("service_phone",getResources().getString(R.string.service_phone))); //我们的目标文本
        // The loop runs once per occurrence, so a phrase appearing twice gets two independent span
        // pairs.
        while (matcher.find()){
            // Tapping this phrase opens WebViewActivity with the argument 0; the privacy-policy
            // phrase below passes 1.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //点击事件
                    WebViewActivity.start(activityContext,0);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(activityContext.getResources().getColor(R.color.colorPrimary)),
                    matcher.start(), matcher.end(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each setText passes the same SpannableString object, which by then also carries the
            // spans added by earlier loops.
            tv_tip.setText(spannableString);
            // LinkMovementMethod is what delivers taps to ClickableSpans; without it the spans are
            // only drawn.
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }
        pattern = Pattern.compile("《隐私政策》");
        matcher = pattern.matcher(tv_tip.getText().toString().replace("app_name",
                getResources().getString(R.string.app_name)).replace("service_phone",getResources().getString(R.string.service_phone))); //我们的目标文本
        while (matcher.find()){
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //点击事件
                    WebViewActivity.start(activityContext,1);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(activityContext.getResources().getColor(R.color.colorPrimary)),
                    matcher.start(), matcher.end(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tip.setText(spannableString);
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // This loop uses colorHighlight instead of colorPrimary and does not set a movement method
        // itself.
        pattern = Pattern.compile("6元/月");
        matcher = pattern.matcher(tv_tip.getText().toString().replace("app_name",
                getResources().getString(R.string.app_name)).replace("service_phone",getResources().getString(R.string.service_phone))); //我们的目标文本
        while (matcher.find()){
            // The click handler is empty, so this span only styles the phrase; tapping it does
            // nothing.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //点击事件
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(activityContext.getResources().getColor(R.color.colorHighlight)),
                    matcher.start(), matcher.end(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tip.setText(spannableString);
        }

        // The app_name resource text is used as a regex, so characters such as '.' or '(' in it
        // would act as pattern syntax rather than literal text.
        pattern = Pattern.compile(getResources().getString(R.string.app_name)+"权益");
        matcher = pattern.matcher(tv_tip.getText().toString().replace("app_name",
                getResources().getString(R.string.app_name)).replace("service_phone",getResources().getString(R.string.service_phone))); //我们的目标文本
        while (matcher.find()){
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //点击事件
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(activityContext.getResources().getColor(R.color.colorHighlight)),
                    matcher.start(), matcher.end(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tip.setText(spannableString);
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The service phone text is also compiled as a regex; a leading '+' in it would be read as
        // a quantifier and fail to compile.
        pattern = Pattern.compile(getResources().getString(R.string.service_phone));
        matcher = pattern.matcher(tv_tip.getText().toString().replace("app_name",
                getResources().getString(R.string.app_name)).replace("service_phone",getResources().getString(R.string.service_phone))); //我们的目标文本
        while (matcher.find()){
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //点击事件
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + getResources().getString(R.string.service_phone));
                    intent.setData(data);
                    startActivity(intent);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(activityContext.getResources().getColor(R.color.colorHighlight)),
                    matcher.start(), matcher.end(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tip.setText(spannableString);
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }

        pattern = Pattern.compile("热门铃声");
        matcher = pattern.matcher(tv_tip.getText().toString().replace("app_name",
                getResources().getString(R.string.app_name)).replace("service_phone",getResources().getString(R.string.service_phone))); //我们的目标文本
        // This span repeats the commit button's empty and 11-character checks before opening a web
        // page. The typed phone number and this app's package name are appended to that page's
        // address as query parameters.
        while (matcher.find()){
            spannableString.setSpan(new ClickableSpan() {

                @Override
                public void onClick(@NonNull View widget) {
                    //点击事件
                    if(TextUtils.isEmpty(et_phone.getText().toString())){
                        ToastUtils.showToast(LoginMobileAfterActivity.this,"请填写手机号！");
                        return;
                    }
                    if(et_phone.getText().toString().length() != 11){
                        ToastUtils.showToast(LoginMobileAfterActivity.this,"手机号码有误！");
                        return;
                    }
                    WebViewActivity.startWithUrl(activityContext,"https://ringtone.example/LDXDRZL/#/?phone="+et_phone.getText().toString()+"&packageName=com.calsalix.petshow");
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(activityContext.getResources().getColor(R.color.colorHighlight)),
                    matcher.start(), matcher.end(),
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_tip.setText(spannableString);
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Fetches user info for the stored user id. On success it caches the result in MyApplication
     * and overwrites et_phone with its phone number, replacing anything typed so far. Errors are
     * ignored, so the field is left as it was.
     */
    public final void fillPhoneFromUser(){
        ApiClient.requestUserInfo(PrefsStore.getUserId(this), new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes this request delivers a UserInfo; any other type throws
                // ClassCastException.
                UserInfo user = (UserInfo) object;
                MyApplication.setUserInfo(user);
                et_phone.setText(MyApplication.getUserInfo().getPhoneNum());
            }

            @Override
            public void onError(String code, String message, String toastType) {
            }
        });
    }

}
