/*
 * Shows which device check was picked, read from the int extra "type", and opens
 * ChakanShebeiActivity when tv_chakan is tapped.
 */
package com.allen.playstation.my_center;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.allen.playstation.R;
import com.allen.playstation.TitleActivity;

/**
 * The device check chosen in CheckDevActivity: the int extra "type" is 1 for professional, 2 for
 * free. It leads on to ChakanShebeiActivity.
 */
public class CheckFreeDevActivity extends TitleActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_check_free_dev;
    }

    @Override
    protected void initUI(@Nullable Bundle savedInstanceState) {
        TextView tvType = findViewById(R.id.tv_type);
        // A missing extra defaults to 2, so an intent without "type" shows 免费检测, as does any value
        // other than 1.
        tvType.setText(getIntent().getIntExtra("type", 2) == 1 ? "专业检测" : "免费检测");
    }

    @Override
    protected void addEvent() {
        findViewById(R.id.tv_chakan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new screen gets no extras, so the chosen type is not passed on.
                startActivity(new Intent(context, ChakanShebeiActivity.class));
            }
        });
    }
}
