/*
 * Shows the user's prize records in a list, where a two-button toggle picks which record type is
 * fetched and pull-to-refresh reloads the current type. Every fetch goes through loadData. Its
 * network callbacks only store results or build a Message for the handler. The handler then fills
 * the adapter, shows an error, or opens the login screen, and in each of those cases it hides the
 * progress dialog and the refresh indicator. The list and type fields are the state these paths
 * share.
 */
package com.allen.playstation.my_center;

import allen.frame.AllenBaseActivity;
import allen.frame.tools.CommonAdapter;
import allen.frame.tools.MsgUtils;
import allen.frame.tools.StringUtils;
import allen.frame.tools.ViewHolder;
import allen.frame.widget.MaterialRefreshLayout;
import allen.frame.widget.MaterialRefreshListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.playstation.LoginActivity;
import com.allen.playstation.R;
import com.allen.playstation.data.DataHelper;
import com.allen.playstation.data.HttpCallBack;
import com.allen.playstation.data.MeRespone;
import com.allen.playstation.entity.PrizesEntity;

import java.util.ArrayList;
import java.util.List;

public class MyPrizesActivity extends AllenBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.radio0)
    RadioButton radio0;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radioGroup1)
    RadioGroup radioGroup1;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;
    private CommonAdapter<PrizesEntity> adapter;
    /**
     * Holds the latest fetched records; onSuccess replaces the reference and the handler passes it
     * to the adapter.
     */
    private List<PrizesEntity> list = new ArrayList<>();
    /**
     * Record type sent with each request; it starts at 0 and only the radio group listener changes
     * it.
     */
    private int type = 0;

    @Override
    protected void initBar() {
        // Binding here fills the @BindView fields that initAdapter, addEvent and the handler all
        // dereference, so it has to happen before them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initUI(@Nullable Bundle savedInstanceState) {
        initAdapter();
        // The dialog stays up until the handler processes a success, failure or token result.
        showProgressDialog("");
        loadData();
    }

    private void initAdapter() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(lm);
        adapter = new CommonAdapter<PrizesEntity>(this, R.layout.prizes_item_layout) {
            @Override
            public void convert(ViewHolder holder, PrizesEntity p, int position) {
                // A missing or empty prize name is shown as the fixed placeholder text instead of
                // a blank cell.
                holder.setText(R.id.tv_prize_name, StringUtils.notEmpty(p.getName()) ? p.getName() : "未中奖");
                holder.setText(R.id.tv_date, p.getCreated_at());
            }
        };
        recyclerview.setAdapter(adapter);
    }

    private void loadData() {
        // None of the callbacks touch views; each passes its result to the handler. onTodo sends
        // nothing, so in that case the progress dialog and refresh indicator are left showing.
        DataHelper.init().prizes(type, new HttpCallBack<List<PrizesEntity>>() {

            @Override
            public void onSuccess(List<PrizesEntity> t) {
                // Stored before the message is sent, so the handler reads the new list when it
                // runs.
                list = t;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void tokenErro(MeRespone r) {
                Message msg = new Message();
                // The handler reacts to -2 by opening the login screen; -1 shows the server
                // message instead.
                msg.what = -2;
                msg.obj = r.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(MeRespone r) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = r.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onTodo(MeRespone r) {
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgressDialog();
                    // Each of the three cases ends the refresh animation, so a pull-to-refresh
                    // stops spinning whether the load succeeds or fails.
                    refreshLayout.finishRefreshing();
                    adapter.setDatas(list);
                    break;
                case -1:
                    dismissProgressDialog();
                    refreshLayout.finishRefreshing();
                    MsgUtils.showMDMessage(context, (String) msg.obj);
                    break;
                case -2:
                    dismissProgressDialog();
                    refreshLayout.finishRefreshing();
                    // This activity is not finished, so it stays in the back stack under the login
                    // screen.
                    startActivity(new Intent(context, LoginActivity.class).putExtra("Login_Token_Erro", true));
                    break;
            }
        }

    };

    @Override
    protected void addEvent() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup1.setOnCheckedChangeListener(checkedChangeListener);
        refreshLayout.setMaterialRefreshListener(refreshListener);
    }

    private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        @Override
        public void onRefresh(MaterialRefreshLayout refreshLayout) {
            // Reloads using the current type and replaces the whole list; onRefreshLoadMore is
            // empty, so there is no paging.
            loadData();
        }

        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout refreshLayout) {
        }
    };


    /**
     * radio0 selects type 1 and radio1 selects type 0, and each change starts a new fetch that
     * replaces the list. Because type starts at 0, the first load requests the same type as
     * radio1.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = (group, checkId) -> {
        if (group.getId() == R.id.radioGroup1) {
            if (checkId == R.id.radio0) {
                type = 1;
                loadData();
            } else if (checkId == R.id.radio1) {
                type = 0;
                loadData();
            }
        }
    };

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_prizes;
    }

    @Override
    protected boolean isStatusBarColorWhite() {
        return false;
    }

}
