package com.allen.playstation.my_center;

import com.allen.playstation.TitleActivity;

/**
 * The 积分 screen: its toolbar names it and goes back.
 */
public class JifenActivity extends TitleActivity {
}
