/*
 * Shows an about screen: initView sets up the title bar and fills the bound version text view with
 * the version name read from the package manager. initView relies on tv_versionCode already being
 * assigned by AboutUsActivity_ViewBinding.
 */
package com.calsalix.petshow.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import butterknife.BindView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_versionCode)
    public TextView tv_versionCode;

    @Override
    public void initView() {
        setTitleBarOption(false);
        setTitleText("关于我们");

        // The label prefix is joined with whatever getVersionName returns, so a failed lookup
        // shows the prefix followed by the initial value.
        tv_versionCode.setText("版本号:" + getVersionName(this));

    }

    //版本名
    public String getVersionName(Context context) {
        // A failed package lookup returns this initial value, because the catch block only logs.
        String versionName = "";
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionName
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            int versionCode = pi.versionCode;
            String packagename = pi.packageName;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
