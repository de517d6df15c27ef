/*
 * Builds an address form from bound views and fills it from the address extra when editing. The
 * user chooses province, city and county, in that order, from a nested map loaded at start. Saving
 * validates the fields, posts them through DataHelper on a worker thread, and routes the outcome
 * back through handler on the main thread. There, success returns RESULT_OK, a failure shows the
 * message and a refused token opens the login screen.
 */
package com.allen.playstation.my_center;

import allen.frame.AllenBaseActivity;
import allen.frame.tools.MsgUtils;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.playstation.LoginActivity;
import com.allen.playstation.R;
import com.allen.playstation.data.DataHelper;
import com.allen.playstation.data.HttpCallBack;
import com.allen.playstation.data.MeRespone;
import com.allen.playstation.entity.UserAddressEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds an address, or edits the one handed over in the extra "address"; returns RESULT_OK once the
 * server has saved it. Provinces, cities and counties come from assets/area.json.
 */
public class AddAddressActivity extends AllenBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_user_name)
    AppCompatEditText etUserName;
    @BindView(R.id.et_phone)
    AppCompatEditText etPhone;
    @BindView(R.id.tv_area)
    AppCompatTextView tvArea;
    @BindView(R.id.tv_city)
    AppCompatTextView tvCity;
    @BindView(R.id.tv_county)
    AppCompatTextView tvCounty;
    @BindView(R.id.et_jiedao)
    AppCompatEditText etJiedao;
    @BindView(R.id.et_address_info)
    AppCompatEditText etAddressInfo;
    @BindView(R.id.tv_default)
    AppCompatTextView tvDefault;
    @BindView(R.id.checkbox_default)
    CheckBox checkboxDefault;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * Province name to city name to county names, in file order since LinkedHashMap keeps
     * insertion order; it stays empty when area.json cannot be read.
     */
    private Map<String, Map<String, List<String>>> regions = new LinkedHashMap<>();
    /**
     * Empty for a new address; set to the edited address's id so saveAddress updates it.
     */
    private String id = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initBar() {
        // Every @BindView field, including the toolbar set just below, is assigned only by this
        // call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initUI(@Nullable Bundle savedInstanceState) {
        try {
            // The TypeToken makes Gson build LinkedHashMaps, keeping provinces and cities in the
            // file's order for the pickers.
            regions = new Gson().fromJson(new InputStreamReader(getAssets().open("area.json"), "UTF-8"),
                    new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
                    }.getType());
        } catch (IOException e) {
            // regions keeps its empty map, so the province picker lists nothing and the other
            // pickers ask for a province.
            MsgUtils.showShortToast(context, "地区数据读取失败");
        }
        UserAddressEntity entity = (UserAddressEntity) getIntent().getSerializableExtra("address");
        if (entity != null) {
            // The numeric id becomes a string, e.g. 12 becomes "12", since saveAddress sends every
            // field as text.
            id = entity.getId() + "";
            etUserName.setText(entity.getName());
            etPhone.setText(entity.getPhone());
            // The stored names are shown without checking regions, so the city and county pickers
            // work only if these names appear in area.json.
            tvArea.setText(entity.getProvince_name());
            tvCity.setText(entity.getCity_name());
            tvCounty.setText(entity.getArea_name());
            etJiedao.setText(entity.getStreet());
            etAddressInfo.setText(entity.getAddress());
            checkboxDefault.setChecked(entity.getIs_default() == 1);
        }
    }

    @Override
    protected void addEvent() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean isStatusBarColorWhite() {
        return false;
    }

    public void onViewClicked(View view) {
        // Looked up before the switch from the province currently shown; it is null when no
        // province is chosen or the name is not in regions.
        Map<String, List<String>> cities = regions.get(tvArea.getText().toString());
        switch (view.getId()) {
            case R.id.tv_area:
                // A new province makes the old city and county invalid, so both are cleared.
                pick(tvArea, regions.keySet(), tvCity, tvCounty);
                break;
            case R.id.tv_city:
                if (cities == null) {
                    MsgUtils.showShortToast(context, "请先选择省份");
                } else {
                    // Changing the city clears only the county.
                    pick(tvCity, cities.keySet(), tvCounty);
                }
                break;
            case R.id.tv_county:
                // Needs both a known province and a city under it; for example, an empty city text
                // finds no list and shows the prompt.
                List<String> counties = cities == null ? null : cities.get(tvCity.getText().toString());
                if (counties == null) {
                    MsgUtils.showShortToast(context, "请先选择城市");
                } else {
                    pick(tvCounty, counties);
                }
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    /**
     * Lets the user pick one of the names for the view, and empties the views that depend on it.
     */
    private void pick(final TextView view, Collection<String> names, final TextView... cleared) {
        // The array fixes the order, so the which index of the click maps back to the same name.
        final String[] items = names.toArray(new String[0]);
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                view.setText(items[which]);
                for (TextView textView : cleared) {
                    textView.setText("");
                }
            }
        }).show();
    }

    private void save() {
        String name = etUserName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String province = tvArea.getText().toString();
        String city = tvCity.getText().toString();
        String county = tvCounty.getText().toString();
        String detail = etAddressInfo.getText().toString().trim();
        // Every field except the street is required; whitespace-only entries count as empty for
        // the trimmed ones.
        if (name.isEmpty() || phone.isEmpty() || province.isEmpty() || city.isEmpty() || county.isEmpty() || detail.isEmpty()) {
            MsgUtils.showMDMessage(context, "请填写完整的收货信息");
            return;
        }
        showProgressDialog("");
        // The street is optional and sent trimmed, possibly empty.
        DataHelper.init().saveAddress(id, name, phone, province, city, county, etJiedao.getText().toString().trim(), detail,
                checkboxDefault.isChecked(), new HttpCallBack<Object>() {
                    // Nothing to read here; the onTodo call that follows signals completion.
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onTodo(MeRespone respone) {
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void tokenErro(MeRespone respone) {
                        // A refused token becomes -2 so the main thread can open the login screen.
                        handler.sendEmptyMessage(-2);
                    }

                    @Override
                    public void onFailed(MeRespone respone) {
                        Message msg = new Message();
                        msg.what = -1;
                        msg.obj = respone.getMessage();
                        handler.sendMessage(msg);
                    }
                });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is closed first for every outcome, including unknown codes.
            dismissProgressDialog();
            switch (msg.what) {
                case 0:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case -1:
                    MsgUtils.showMDMessage(context, (String) msg.obj);
                    break;
                case -2:
                    // The flag makes LoginActivity show its expiry message instead of skipping
                    // straight to the main screen; this screen stays open beneath it.
                    startActivity(new Intent(context, LoginActivity.class).putExtra("Login_Token_Erro", true));
                    break;
            }
        }
    };
}
