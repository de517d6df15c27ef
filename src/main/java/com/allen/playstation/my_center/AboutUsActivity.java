package com.allen.playstation.my_center;

import com.allen.playstation.TitleActivity;

/**
 * The 关于我们 screen: its toolbar names it and goes back.
 */
public class AboutUsActivity extends TitleActivity {
}
