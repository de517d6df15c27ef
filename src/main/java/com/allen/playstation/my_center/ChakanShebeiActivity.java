/*
 * Shows the activity_chakan_shebei layout and nothing else; it binds no views and handles no
 * events.
 */
package com.allen.playstation.my_center;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allen.playstation.R;

public class ChakanShebeiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chakan_shebei);
    }
}
