/*
 * Shows a vertical list of notices from the list the caller put into the intent, each row binding
 * a notice's title and content.
 */
package com.allen.playstation;

import allen.frame.tools.CommonAdapter;
import allen.frame.tools.ViewHolder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allen.playstation.entity.NoticeEntity;

import java.util.List;

/**
 * Lists the notices handed over in the extra "notice".
 */
public class NoticeActivity extends TitleActivity {

    @Override
    protected int getLayoutResID() {
        // The inherited initBar looks up R.id.toolbar, so this layout must contain one.
        return R.layout.activity_notice;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initUI(@Nullable Bundle savedInstanceState) {
        RecyclerView recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        CommonAdapter<NoticeEntity> adapter = new CommonAdapter<NoticeEntity>(this, R.layout.notice_item_layout) {
            @Override
            public void convert(ViewHolder holder, NoticeEntity notice, int position) {
                holder.setText(R.id.tv_title, notice.getTitle());
                holder.setText(R.id.tv_content, notice.getContent());
            }
        };
        // The extra must be a List of NoticeEntity; anything else breaks the unchecked cast or the
        // row binding.
        adapter.setDatas((List<NoticeEntity>) getIntent().getSerializableExtra("notice"));
        recyclerview.setAdapter(adapter);
    }
}
