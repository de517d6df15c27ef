package com.allen.playstation.my_center;

import com.allen.playstation.TitleActivity;

/**
 * The 钱包 screen: its toolbar names it and goes back.
 */
public class MyQianbaoActivity extends TitleActivity {
}
