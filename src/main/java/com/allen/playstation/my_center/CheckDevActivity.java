/*
 * A screen with two choices, each opening CheckFreeDevActivity: the zhuanye view passes type 1 and
 * the mianfei view passes type 2. Views are bound in initBar, where the toolbar also becomes the
 * action bar with an up arrow, and addEvent makes that arrow close the screen. initUI does
 * nothing.
 */
package com.allen.playstation.my_center;

import allen.frame.AllenBaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.playstation.R;

public class CheckDevActivity extends AllenBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.zhuanye)
    LinearLayoutCompat zhuanye;
    @BindView(R.id.mianfei)
    LinearLayoutCompat mianfei;


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_check_dev;
    }

    @Override
    protected void initBar() {
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initUI(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected boolean isStatusBarColorWhite() {
        return false;
    }

    @Override
    protected void addEvent() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * One handler serves both views. It branches on the clicked view's id, and any other id does
     * nothing.
     */
    @OnClick({R.id.zhuanye, R.id.mianfei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhuanye:
                // The int extra "type" is the only value this intent carries to tell the opened
                // screen which choice was made.
                startActivity(new Intent(this, CheckFreeDevActivity.class).putExtra("type", 1));
                break;
            case R.id.mianfei:
                startActivity(new Intent(this, CheckFreeDevActivity.class).putExtra("type", 2));

                break;
        }
    }
}
