/*
 * Debug screen that lists either device identifiers or app build and configuration values, chosen
 * by the showType string extra. onCreate reads the extra into showType, then initViews sets the
 * title and builds a KeyValueObject through buildData. InfoAdapter turns that object into one text
 * row per key, showing the key with its value appended. Because of this, keys carry their own
 * label text, and section dividers are entries with empty values.
 */
package com.smart.scan.homepage.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.base.actiivty.ImmersiveActivity;
import com.lib.base.ui.widget.TitleBar;
import com.smart.scan.R;
import com.usercenter2345.library1.util.PackageUtils;

import java.util.ArrayList;
import java.util.List;

import keyvalue.KeyValueObject;

import util.AppContext;

import service.ServiceLocator;

import app.bootstrap.AppContextHolder;
import app.bootstrap.AppConfig;

public class DeviceDataActivity extends ImmersiveActivity {
    /**
     * Set from the intent in onCreate before initViews runs. buildData and initTitle both compare
     * it with DEVICE_INFO and APP_INFO.
     */
    public String showType;
    /**
     * Launchers must put the extra under this exact key; TestHelperActivity uses the literal
     * "showType".
     */
    public final static String SHOW_TYPE_KEY = "showType";
    public final static String DEVICE_INFO = "deviceInfo";
    public final static String APP_INFO = "appInfo";

    /**
     * Keys end in ": " because the adapter appends the value straight after the key text.
     */
    public final KeyValueObject buildDeviceInfo() {
        KeyValueObject func = new KeyValueObject();
        String oaid = ServiceLocator.getInstance().getOaid();
        func.addString("50oaid: ", oaid);

        String uid = ServiceLocator.getInstance().get50Uid();
        func.addString("50uid: ", uid);

        return func;
    }

    /**
     * Values come from AppConfig, AppContext and PackageUtils.getMetaData, beside fixed build
     * strings. Divider entries have empty values, so only their key text is shown. The leading
     * newline in each start divider puts a blank line above its section.
     */
    public final KeyValueObject buildAppInfo() {
        KeyValueObject func = new KeyValueObject();

        // 包名
        func.addString("包名: ", "com.smart.scan");
        // 应用名
        func.addString("应用名: ", AppConfig.appName);
        // 外部版本号
        func.addString("外部版本号: ", "2.9.0");
        // 内部版本号
        func.addNumber("内部版本号: ", 20900);
        // 渠道
        func.addString("渠道: ", AppContext.getChannel());
        // 包构建id
        func.addString("包构建id: ", "000");
        // 包构建时间
        func.addString("包构建时间: ", "20251204_1831");

        // 用户中心分割线
        func.addString("\n---------- 用户中心 start ----------", "");
        // 用户中心
        func.addString("ACCOUNT_MID: ", AppConfig.accountMid);
        func.addString("ACCOUNT_UCKEY: ", AppConfig.getAccountUcKey());
        func.addString("ACCOUNT_UCAES: ", AppConfig.getAccountUcAes());
        func.addString("ACCOUNT_UCAESIV: ", AppConfig.getAccountUcIv());
        func.addString("---------- 用户中心 end ----------", "");

        // 武林榜分割线
        func.addString("\n---------- 武林榜 start ----------", "");
        // These two are looked up by meta-data name through PackageUtils rather than read from
        // AppConfig.
        func.addString("WLB_PROJECT_NAME: ", PackageUtils.getMetaData(AppContextHolder.getContext(), ("WLB_PROJECT_NAME")));
        func.addString("WLB_APP_KEY: ", PackageUtils.getMetaData(AppContextHolder.getContext(), ("WLB_APPKEY")));
        func.addString("---------- 武林榜 end ----------", "");

        // 留言板分割线
        func.addString("\n---------- 留言板 start ----------", "");
        func.addString("FEEDBACK_APPID: ", AppConfig.feedbackAppId);
        func.addString("FEEDBACK_KEY: ", AppConfig.feedbackKey);
        func.addString("---------- 留言板 end ----------", "");

        // 升级分割线
        func.addString("\n---------- 升级 start ----------", "");
        func.addString("UPGRADE_APP_KEY: ", AppConfig.upgradeAppKey);
        func.addString("---------- 升级 end ----------", "");

        // 友盟分割线
        func.addString("\n---------- 友盟 start ----------", "");
        func.addString("UMENG_KEY: ", AppConfig.umengKey);
        func.addString("UM_MESSAGE_SECRET: ", AppConfig.umengMessageSecret);
        func.addString("---------- 友盟 end ----------", "");

        // 微信分割线
        func.addString("\n---------- 微信 start ----------", "");
        func.addString("WX_APPID: ", AppConfig.wxAppId);
        func.addString("---------- 微信 end ----------", "");

        // 高德分割线
        func.addString("\n---------- 高德 start ----------", "");
        func.addString("GAODE_KEY: ", AppConfig.gaodeKey);
        func.addString("---------- 高德 end ----------", "");

        return func;
    }

    /**
     * A missing or unknown showType returns null, which InfoAdapter treats as zero rows.
     */
    public final KeyValueObject buildData() {
        if (TextUtils.equals(showType, DEVICE_INFO)) {
            return buildDeviceInfo();
        }

        if (TextUtils.equals(showType, APP_INFO)) {
            return buildAppInfo();
        }

        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_data);

        Intent intent = getIntent();
        // Must run before initViews, since the title and the list both depend on showType.
        showType = intent.getStringExtra(SHOW_TYPE_KEY);

        initViews();
    }

    public final void initViews() {
        initTitle();


        RecyclerView rv = (RecyclerView) findView(R.id.rv_info);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The data is built once when the screen opens and handed to the adapter.
        rv.setAdapter(new InfoAdapter(getApplicationContext(), buildData()));
    }

    public final void initTitle() {
        TitleBar titleBar = (TitleBar) findView(R.id.title);
        // With an unrecognized showType, no title is set.
        if (TextUtils.equals(showType, DEVICE_INFO)) {
            titleBar.setTitle("设备信息");
        } else if (TextUtils.equals(showType, APP_INFO)) {
            titleBar.setTitle("应用信息");
        }
    }



    /**
     * lines is a snapshot of info's keys that fixes row count and order. Each value is looked up
     * again from info when its row is bound.
     */
    public static class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {
        public Context context;
        public KeyValueObject info;
        public List<String> lines;

        public InfoAdapter(Context context, KeyValueObject info) {
            this.lines = new ArrayList<>();
            this.context = context;
            this.info = info;

            // A null or empty info leaves lines empty, so getItemCount returns 0 and
            // onBindViewHolder never reads info.
            if (info != null && info.keySet().size() > 0) {
                lines.addAll(info.keySet());
            }
        }

        @NonNull
        @Override
        public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new InfoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_func_line, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull InfoViewHolder holder, int position) {
            String title = lines.get(position);
            String value = info.get(title).getAsString();

            holder.titleView.setText(title);
            // Empty values are not appended, so divider rows show only their key. For example, key
            // "50uid: " with value "123" displays "50uid: 123".
            if (!TextUtils.isEmpty(value)) {
                holder.titleView.append(value);
            }
        }

        @Override
        public int getItemCount() {
            return lines.size();
        }

        public class InfoViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public InfoViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
            }
        }
    }
}
