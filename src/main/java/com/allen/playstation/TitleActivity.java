/*
 * Gives screens a toolbar as the action bar whose up arrow finishes the screen; subclasses supply
 * their own layout and content through getLayoutResID and initUI.
 */
package com.allen.playstation;

import allen.frame.AllenBaseActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * A screen whose toolbar shows the screen's label and goes back.
 */
public class TitleActivity extends AllenBaseActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_title;
    }

    @Override
    protected void initBar() {
        // Every layout used by this class or a subclass needs a view with id toolbar, or
        // findViewById returns null here.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initUI(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void addEvent() {
    }

    @Override
    protected boolean isStatusBarColorWhite() {
        return false;
    }
}
