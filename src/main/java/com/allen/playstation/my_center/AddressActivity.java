/*
 * Shows the user's shipping addresses in a list with the default address moved to the top, and
 * lets the user add, edit or delete entries. DataHelper callbacks don't change views themselves.
 * Instead they post a code to the handler: 0 shows the loaded list, 1 reports a delete and
 * reloads, -1 shows the server's message, and -2 opens the login screen. Adding and editing both
 * start AddAddressActivity with request code 100, and a RESULT_OK return reloads the list.
 */
package com.allen.playstation.my_center;

import allen.frame.AllenBaseActivity;
import allen.frame.tools.CommonAdapter;
import allen.frame.tools.MsgUtils;
import allen.frame.tools.ViewHolder;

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
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.playstation.LoginActivity;
import com.allen.playstation.R;
import com.allen.playstation.data.DataHelper;
import com.allen.playstation.data.HttpCallBack;
import com.allen.playstation.data.MeRespone;
import com.allen.playstation.entity.UserAddressEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressActivity extends AllenBaseActivity {
    /**
     * Created in initAdapter. The handler's case 0 calls it, so it must exist before the first
     * load returns.
     */
    private CommonAdapter<UserAddressEntity> adapter;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_add_address)
    TextView tvAddAddress;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Each successful load replaces this list instead of adding to it, and case 0 hands it to the
     * adapter.
     */
    private List<UserAddressEntity> list = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_address;
    }

    @Override
    protected void initBar() {
        // Binds the annotated fields; toolbar has to be bound before it is passed to
        // setSupportActionBar below.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initUI(@Nullable Bundle savedInstanceState) {
        // The adapter is built before loadData starts, because the load's success path ends in
        // adapter.setDatas.
        initAdapter();
        // Handler cases 0, -1 and -2 dismiss this dialog.
        showProgressDialog("");
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only resultCode is checked, so a RESULT_OK from any started activity reloads the list,
        // whatever the request code.
        if (resultCode == RESULT_OK) {//地址保存成功,刷新列表
            loadData();
        }
    }

    @Override
    protected boolean isStatusBarColorWhite() {
        return false;
    }

    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        adapter = new CommonAdapter<UserAddressEntity>(this, R.layout.address_item_layout) {
            @Override
            public void convert(ViewHolder holder, final UserAddressEntity entity, int position) {
                // The row with is_default equal to 1 gets the gray background and a visible
                // default tag; every other row is black.
                if (entity.getIs_default() == 1) {
                    holder.setBackgroundRes(R.id.layout, R.color.gray);
                } else {
                    holder.setBackgroundRes(R.id.layout, R.color.black);
                }
                holder.setVisible(R.id.tv_default, entity.getIs_default() == 1);
                holder.setText(R.id.tv_name, entity.getName());
                holder.setText(R.id.tv_phone, entity.getPhone());
                // Joins province, city, area, street and detail with no separator, so parts A, B,
                // C, D and E show as ABCDE.
                holder.setText(R.id.tv_address, entity.getProvince_name() + entity.getCity_name() + entity.getArea_name() + entity.getStreet() + entity.getAddress());
                // The checkbox is hidden and disabled, so its checked state follows is_default but
                // can't be changed from the list.
                holder.setVisible(R.id.checkbox_default, false);
                holder.setChecked(R.id.checkbox_default, entity.getIs_default() == 1);//1默认地址
                ((CheckBox) holder.getView(R.id.checkbox_default)).setEnabled(false);
                // Listeners are set again on every bind, so a recycled row's buttons act on the
                // entity it shows now.
                holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog("");
                        // There is no confirmation step: one tap shows the dialog and starts the
                        // delete.
                        deleteData(entity.getId() + "");
                    }
                });
                holder.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                        // putExtra with an object needs UserAddressEntity to be Serializable or
                        // Parcelable, and request code 100 is the same one the add button uses.
                        intent.putExtra("address", entity);
                        startActivityForResult(intent, 100);
                    }
                });
            }
        };
        recyclerview.setAdapter(adapter);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    dismissProgressDialog();
                    // Shows the list that loadData's onSuccess has just stored and reordered.
                    adapter.setDatas(list);


                    break;
                case 1:
                    // The delete's progress dialog stays open until the reload reaches case 0, -1
                    // or -2.
                    MsgUtils.showLongToast(context, "操作成功!");
                    loadData();
                    break;
                // msg.obj holds the message string taken from the failed response.
                case -1:
                    dismissProgressDialog();
                    MsgUtils.showMDMessage(context, (String) msg.obj);
                    break;
                case -2:
                    dismissProgressDialog();
                    // Opens the login screen with the Login_Token_Erro flag set; this activity is
                    // not finished, so it stays beneath it.
                    startActivity(new Intent(context, LoginActivity.class).putExtra("Login_Token_Erro", true));
                    break;
            }
        }
    };

    //获取收货地址列表,默认地址排在第一位
    private void loadData() {
        // Each callback passes its result to the handler instead of applying it here.
        DataHelper.init().getUserAddress(new HttpCallBack<List<UserAddressEntity>>() {
            @Override
            public void onSuccess(List<UserAddressEntity> userList) {
                // Keeps the returned list object itself, so the swap below reorders that same
                // list.
                list = userList;
                // Finds the first entry with is_default 1 and swaps it with position 0. If there
                // is none, index stays 0 and the swap does nothing. For example, [A, B, C*]
                // becomes [C*, B, A], so the order of the other entries is not kept.
                if (!list.isEmpty()) {
                    int index = 0;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIs_default() == 1) {
                            index = i;
                            break;
                        }
                    }
                    Collections.swap(list, index, 0);
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void tokenErro(MeRespone msgEntity) {
                // Both error paths put the message text in obj, but case -2 doesn't read it.
                Message m = new Message();
                m.what = -2;
                m.obj = msgEntity.getMessage();
                handler.sendMessage(m);
            }

            @Override
            public void onFailed(MeRespone msgEntity) {
                Message m = new Message();
                m.what = -1;
                m.obj = msgEntity.getMessage();
                handler.sendMessage(m);
            }

            @Override
            public void onTodo(MeRespone msgEntity) {

            }
        });
    }

    //删除地址
    private void deleteData(String id) {
        // A delete's success comes through onTodo, which posts code 1; onSuccess is left empty.
        DataHelper.init().deleteAddress(id, new HttpCallBack() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onTodo(MeRespone msgEntity) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void tokenErro(MeRespone msgEntity) {
                Message m = new Message();
                m.what = -2;
                m.obj = msgEntity.getMessage();
                handler.sendMessage(m);
            }

            @Override
            public void onFailed(MeRespone msgEntity) {
                Message m = new Message();
                m.what = -1;
                m.obj = msgEntity.getMessage();
                handler.sendMessage(m);
            }
        });
    }

    @Override
    protected void addEvent() {
        // The toolbar's up arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_add_address)
    public void onViewClicked() {
        // Uses the same request code 100 as editing, but sends no address extra.
        startActivityForResult(new Intent(this, AddAddressActivity.class), 100);
    }
}
