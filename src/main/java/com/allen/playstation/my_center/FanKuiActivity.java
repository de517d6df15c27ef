package com.allen.playstation.my_center;

import com.allen.playstation.TitleActivity;

/**
 * The 意见反馈 screen: its toolbar names it and goes back.
 */
public class FanKuiActivity extends TitleActivity {
}
