package com.smart.scan.homepage.test;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.lib.base.actiivty.ImmersiveActivity;

import app.home.cache.HomeInfoCache;

/**
 * Debug screen that shows the remote data the app keeps: the home config last fetched from the server, as JSON.
 */
public class DataShowActivity extends ImmersiveActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView dataView = new TextView(this);
        dataView.setTextIsSelectable(true);
        dataView.setText(new GsonBuilder().setPrettyPrinting().create().toJson(HomeInfoCache.getHomeInfo()));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(dataView);
        setContentView(scrollView);
    }
}
