/*
 * Shows the user's own page: name, avatar, point total, a rotating notice title and links to other
 * screens. Views are bound by ButterKnife in onCreateView and released in onDestroyView.
 * loadNotice runs once per view creation and loadInfo runs on each resume. Network callbacks never
 * touch views; they post codes to handler, which updates the UI or clears the session. Once
 * notices arrive, mHandler and scrollRun schedule each other every 2 seconds to cycle the titles.
 */
package com.allen.playstation.my_center;

import allen.frame.AllenManager;
import allen.frame.tools.Logger;
import allen.frame.tools.MsgUtils;
import allen.frame.widget.CircleImageView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.playstation.LoginActivity;
import com.allen.playstation.NoticeActivity;
import com.allen.playstation.R;
import com.allen.playstation.data.DataHelper;
import com.allen.playstation.data.HttpCallBack;
import com.allen.playstation.data.MeRespone;
import com.allen.playstation.entity.InfoEntity;
import com.allen.playstation.entity.NoticeEntity;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class MyFragment extends Fragment {

    @BindView(R.id.user_qb)
    TextView userQb;
    @BindView(R.id.user_shebei)
    TextView userShebei;
    @BindView(R.id.user_choujiang)
    TextView userChoujiang;
    @BindView(R.id.user_jifen)
    TextView userJifen;
    @BindView(R.id.user_address)
    TextView userAddress;
    @BindView(R.id.user_fankui)
    TextView userFankui;
    @BindView(R.id.user_about_us)
    TextView userAboutUs;
    @BindView(R.id.user_banben)
    TextView userBanben;
    /**
     * Handle returned by ButterKnife.bind; calling unbind on it nulls every bound view field, so
     * views must not be used after onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.user_nest_scroll)
    NestedScrollView userNestScroll;
    @BindView(R.id.user_icon)
    CircleImageView userIcon;
    @BindView(R.id.tv_push_message)
    TextView tvPushMessage;
    @BindView(R.id.user_exit)
    TextView userExit;
    @BindView(R.id.user_name)
    AppCompatTextView tvUserName;
    @BindView(R.id.jifen_total)
    AppCompatTextView jifenTotal;

    /**
     * Written by the loadInfo success callback and read only when handler gets code 1, so it holds
     * the latest profile fetched.
     */
    private InfoEntity infoEntity;

    public MyFragment() {
        // Required empty public constructor
    }

    /**
     * Gives each caller a new instance with no arguments, matching the empty constructor the
     * framework needs to recreate the fragment.
     */
    public static MyFragment getInstance() {
        return new MyFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding here, after inflation, is what fills the @BindView fields and wires
        // onViewClicked to the listed ids.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the stored name at once, with an empty default; code 1 later replaces it with the
        // server nickname.
        String name = AllenManager.getInstance().getStoragePreference().getString("User_Name", "");
        tvUserName.setText(name);
        loadNotice();
        Logger.e("debug","photo:" + AllenManager.getInstance().getStoragePreference().getString("User_Photo", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so points and nickname update when the user comes back from a
        // screen opened below.
        loadInfo();
        // Glide is tied to this fragment's lifecycle. Placeholder and error use the same image, so
        // an empty stored photo URL shows the default avatar.
        Glide.with(this)
                .load(AllenManager.getInstance().getStoragePreference().getString("User_Photo", ""))
                .placeholder(R.mipmap.a59275558ea6ac_610)
                .error(R.mipmap.a59275558ea6ac_610)
                .into(userIcon);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop the notice ticker before the bound views are cleared
        mHandler.removeCallbacks(scrollRun);
        // removeCallbacks drops only a tick that has not fired yet; this also drops a tick message
        // already queued, whose handler would write to tvPushMessage after it is nulled.
        mHandler.removeMessages(0);
        unbinder.unbind();
    }


    /**
     * user_icon, user_name and user_nest_scroll are bound here but have no case in the switch, so
     * clicking them does nothing.
     */
    @OnClick({R.id.user_icon, R.id.user_name, R.id.user_qb, R.id.user_shebei, R.id.user_choujiang, R.id.user_jifen, R.id.user_address, R.id.user_fankui, R.id.user_about_us, R.id.user_banben, R.id.user_nest_scroll, R.id.tv_push_message, R.id.user_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_qb:
                startActivity(new Intent(getActivity(), MyQianbaoActivity.class));
                break;
            case R.id.user_shebei:
                startActivity(new Intent(getActivity(), CheckDevActivity.class));
                break;
            case R.id.user_choujiang:
                startActivity(new Intent(getActivity(), MyPrizesActivity.class));
                break;
            case R.id.user_jifen:
                startActivity(new Intent(getActivity(), JifenActivity.class));
                break;
            case R.id.user_address:
                startActivity(new Intent(getActivity(), AddressActivity.class));
                break;
            case R.id.user_fankui:
                startActivity(new Intent(getActivity(), FanKuiActivity.class));
                break;
            case R.id.user_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.user_banben:
                startActivity(new Intent(getActivity(), VersionActivity.class));
                break;
            case R.id.tv_push_message:
                Intent intent = new Intent(getContext(), NoticeActivity.class);
                // Passes the list as it stands now, which is empty until loadNotice succeeds.
                intent.putExtra("notice", (Serializable) notices);
                startActivity(intent);
                break;
            case R.id.user_exit:
                // Only the confirm button starts logout; the cancel listener is empty, so the
                // dialog just closes.
                MsgUtils.showMDMessage(getContext(), "确定退出登录？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exit();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;
        }
    }

    /**
     * Message codes: -2 token error, open login with the error flag; -1 failure, obj is the text
     * to show; 0 logged out; 1 user info loaded; 2 notices loaded. Once the view is destroyed only
     * 0 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Network replies can arrive after the view is gone, when bound fields are null. Code
            // 0 is let through because it touches only preferences and the activity stack.
            if (getView() == null && msg.what != 0) {
                return;
            }
            switch (msg.what) {
                case -2:
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("Login_Token_Erro",true));
                    break;
                case -1:
                    MsgUtils.showMDMessage(getContext(), (String) msg.obj);
                    break;
                case 0:
                    // Blanks the stored session and sets the login flag to false. commit writes
                    // synchronously, so the login screen reads the cleared values.
                    AllenManager.getInstance().getStoragePreference().edit()
                            .putString("User_Token", "")
                            .putString("User_Phone", "")
                            .putString("User_Name", "")
                            .putString("User_Photo", "")
                            .putBoolean("User_IsLogin", false).commit();
                    AllenManager.getInstance().back2Activity(LoginActivity.class);
                    break;
                case 1:
                    // Guards against code 1 arriving with no profile stored yet.
                    if (infoEntity != null) {
                        jifenTotal.setText("总积分:" + infoEntity.getIntegral());
                        tvUserName.setText(infoEntity.getNickname());
                    }
                    break;
                case 2:
                    int size = notices == null ? 0 : notices.size();
                    // Cancels a pending tick first so that a second notice load does not start a
                    // second, parallel ticker chain.
                    mHandler.removeCallbacks(scrollRun);
                    if (size > 0) {
                        tvPushMessage.setText(notices.get(0).getTitle());
                        scroll();
                    } else {
                        tvPushMessage.setText("暂无公告消息");
                    }
                    break;
            }
        }
    };
    /**
     * Ticker for the notice line. Each code 0 shows one title and calls scroll to post scrollRun
     * again, so the chain repeats every 2 seconds until onDestroyView or a reload removes the
     * pending run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int size = notices == null ? 0 : notices.size();
                    if (size == 0) {
                        tvPushMessage.setText("暂无公告消息");
                    } else {
                        // index grows without bound and the modulo wraps it. With three notices
                        // and index 0, successive ticks show titles 0, 1, 2, 0, and so on.
                        tvPushMessage.setText(notices.get(index % notices.size()).getTitle());
                        index++;
                        scroll();
                    }

                    break;
            }
        }
    };
    /**
     * Replaced by the list from the notice callback, not filled in place; both handlers read
     * whichever list is current.
     */
    private List<NoticeEntity> notices = new ArrayList<>();
    /**
     * Only the ticker uses it; it is not reset when a new notice list arrives.
     */
    private int index = 0;
    /**
     * Bridges postDelayed to mHandler so that each tick runs through handleMessage code 0.
     */
    private Runnable scrollRun = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(0);
        }
    };
    /**
     * Asks the server to log out. Only onTodo clears the local session (code 0); onSuccess does
     * nothing, and errors become codes -2 or -1.
     */
    private void exit() {
        DataHelper.init().exit(new HttpCallBack() {
            @Override
            public void onSuccess(Object obj) {

            }

            @Override
            public void tokenErro(MeRespone respone) {
                Message o = new Message();
                o.what = -2;
                o.obj = respone.getMessage();
                handler.sendMessage(o);
            }

            @Override
            public void onFailed(MeRespone respone) {
                Message o = new Message();
                o.what = -1;
                o.obj = respone.getMessage();
                handler.sendMessage(o);
            }

            @Override
            public void onTodo(MeRespone respone) {
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void loadNotice() {
        // Results are posted to handler rather than applied here, so view updates happen in
        // handleMessage after its view check.
        DataHelper.init().notice(new HttpCallBack<List<NoticeEntity>>() {

            @Override
            public void onSuccess(List<NoticeEntity> entities) {
                // The field is assigned before the message is sent, so code 2 reads the new list.
                notices = entities;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void tokenErro(MeRespone respone) {
                Message o = new Message();
                o.what = -2;
                o.obj = respone.getMessage();
                handler.sendMessage(o);
            }

            @Override
            public void onFailed(MeRespone respone) {
                Message o = new Message();
                o.what = -1;
                o.obj = respone.getMessage();
                handler.sendMessage(o);
            }

            @Override
            public void onTodo(MeRespone respone) {

            }
        });
    }

    private void loadInfo() {
        // Only success has an effect: token errors and failures are ignored, so the stored name
        // and the previous total stay on screen.
        DataHelper.init().userInfo(new HttpCallBack<InfoEntity>() {
            @Override
            public void onSuccess(InfoEntity infoEntity) {
                // Qualified because the parameter has the same name as the field.
                MyFragment.this.infoEntity = infoEntity;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void tokenErro(MeRespone respone) {

            }

            @Override
            public void onFailed(MeRespone respone) {

            }

            @Override
            public void onTodo(MeRespone respone) {

            }


        });
    }

    private void scroll() {
        // Two-second delay between notice titles; each call schedules exactly one further tick.
        mHandler.postDelayed(scrollRun, 2000);
    }
}
