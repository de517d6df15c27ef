/*
 * Hosts two fragments in main_content and switches between them by showing one and hiding the
 * other, keeping the tab buttons' selected state in step.
 */
package com.allen.playstation;

import allen.frame.AllenBaseActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.allen.playstation.mohe.MoHeFragment;
import com.allen.playstation.my_center.MyFragment;

/**
 * The main screen: the home tab and the "mine" tab, switched by the two tab buttons.
 */
public class MainActivity extends AllenBaseActivity implements View.OnClickListener {
    private Fragment moHeFragment, myFragment;
    private View tabMohe, tabMy;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBar() {
    }

    @Override
    protected void initUI(@Nullable Bundle savedInstanceState) {
        tabMohe = findViewById(R.id.tab_mohe);
        tabMy = findViewById(R.id.tab_my);
        moHeFragment = MoHeFragment.getInstance();
        myFragment = MyFragment.getInstance();
        // Both fragments are added once and only hidden afterwards, so switching tabs keeps each
        // one's views and state instead of recreating them.
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, moHeFragment)
                .add(R.id.main_content, myFragment).hide(myFragment).commit();
        tabMohe.setSelected(true);
    }

    @Override
    protected void addEvent() {
        tabMohe.setOnClickListener(this);
        tabMy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than tab_mohe, which here can only be tab_my, selects the mine tab.
        boolean home = v.getId() == R.id.tab_mohe;
        getSupportFragmentManager().beginTransaction().show(home ? moHeFragment : myFragment)
                .hide(home ? myFragment : moHeFragment).commit();
        // Exactly one tab stays selected, matching the visible fragment.
        tabMohe.setSelected(home);
        tabMy.setSelected(!home);
    }

    @Override
    protected boolean isStatusBarColorWhite() {
        return false;
    }
}
