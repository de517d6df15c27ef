/*
 * Builds a home screen from three server requests: a banner with app tiles, a paged hot-game list
 * and a rotating notice line. It also lets the user start downloads and a lottery dialog. Each
 * DataHelper callback wraps its result in a Message for `handler`, which touches views only while
 * the fragment's view exists. `mHandler` and `scrollRun` cycle notice titles every 2000 ms. The
 * paging state in `page`, `total`, `isRefresh`, `list` and `sublist` is shared by loadHotGame, the
 * refresh listener and handler case 1. onAttach creates `appDialog` before onViewCreated wires the
 * adapters, loads and click handlers that need it.
 */
package com.allen.playstation.mohe;

import allen.frame.tools.AppDialog;
import allen.frame.tools.CommonAdapter;
import allen.frame.tools.DownLoadHelper;
import allen.frame.tools.FileIntent;
import allen.frame.tools.FileUtils;
import allen.frame.tools.Logger;
import allen.frame.tools.MsgUtils;
import allen.frame.tools.PopupWindow.CommonPopupWindow;
import allen.frame.tools.ViewHolder;
import allen.frame.widget.CircleImageView;
import allen.frame.widget.MaterialRefreshLayout;
import allen.frame.widget.MaterialRefreshListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.allen.playstation.LoginActivity;
import com.allen.playstation.NoticeActivity;
import com.allen.playstation.R;
import com.allen.playstation.data.DataHelper;
import com.allen.playstation.data.HttpCallBack;
import com.allen.playstation.data.MeRespone;
import com.allen.playstation.entity.BannerAndAppEntity;
import com.allen.playstation.entity.HotGameEntity;
import com.allen.playstation.entity.Lottery;
import com.allen.playstation.entity.NoticeEntity;
import com.allen.playstation.lottery.LotteryDialog;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoHeFragment extends Fragment {
    /**
     * Found with findViewById in onViewCreated rather than by ButterKnife, and must be set before
     * initBanner configures it.
     */
    private BGABanner guide_banner;

    /**
     * Replaced wholesale by handler case 0, so banner slide i always comes from element i of this
     * list.
     */
    private List<BannerAndAppEntity.BannerBean> bannerList = new ArrayList<>();

    /**
     * The same list object is handed to bAdapter, so click positions in the app list index
     * straight into it.
     */
    private List<BannerAndAppEntity.AppBean> appList = new ArrayList<>();

    private CommonAdapter<BannerAndAppEntity.AppBean> bAdapter;

    @BindView(R.id.recyclerview_app)
    RecyclerView recyclerviewApp;

    private CommonAdapter<HotGameEntity.ListBean> hAdapter;

    @BindView(R.id.recyclerview_hot_game)
    RecyclerView recyclerviewHotGame;

    @BindView(R.id.tv_push_message)
    TextView tvPushMessage;

    @BindView(R.id.tv_hot)
    AppCompatTextView tvHot;

    /**
     * Both are 0 until the runnable posted in onViewCreated runs after layout. height is 90% of
     * the view's height in integer math, e.g. 1920 gives 9*1920/10 = 1728; the lottery popups are
     * sized from these.
     */
    private int width, height;

    @BindView(R.id.refreshLayout)
    MaterialRefreshLayout refreshLayout;

    /**
     * Number of the next hot-game page to request. loadHotGame post-increments it, so while page 1
     * is in flight it already reads 2.
     */
    private int page = 1;

    /**
     * Taken from the last hot-game response; setCanLoadMore compares the number of loaded items
     * against it.
     */
    private int total = 1;

    /**
     * True for pull-down refresh and false for load-more; handler case 1 uses it to choose between
     * replacing and appending.
     */
    private boolean isRefresh = false;

    /**
     * `list` is what hAdapter shows and what item clicks index. `sublist` receives each new page
     * in onSuccess before the message is sent, and case 1 then merges it into `list`.
     */
    private List<HotGameEntity.ListBean> list = new ArrayList<>(),
            sublist = new ArrayList<>();

    Unbinder unbinder;

    /**
     * The lottery popup currently shown; its button handlers dismiss it through this field.
     */
    private CommonPopupWindow dialog;

    @BindView(R.id.app_image)
    ImageView appImage;

    /**
     * Built once in addEvent and given to every new LotteryDialog, so retries come back to the
     * same popup logic.
     */
    LotteryDialog.OnResultListener resultListener;

    /**
     * Created in onAttach, which runs before any view exists, so item clicks can rely on it.
     */
    private AppDialog appDialog;

    public static MoHeFragment getInstance() {
        return new MoHeFragment();
    }

    /**
     * Replaced by the notice response; both handlers treat null the same as an empty list.
     */
    private List<NoticeEntity> notices = new ArrayList<>();

    /**
     * Every network callback reaches the views only through this handler, which runs on the looper
     * of the thread that built the fragment.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onDestroyView unbinds the ButterKnife views, and `handler` messages are not cleared
            // there, so late replies stop here.
            if (getView() == null) {//视图已销毁
                return;
            }
            switch (msg.what) {
                case 0://轮播图及app图标
                    // Slides are built from the cover URLs in list order, and the app tiles are
                    // swapped in from the same response.
                    BannerAndAppEntity bannerAndAppEntity = (BannerAndAppEntity) msg.obj;
                    bannerList = bannerAndAppEntity.getBanner();
                    List<String> images = new ArrayList<>();
                    for (BannerAndAppEntity.BannerBean bean : bannerList) {
                        images.add(bean.getCover());
                    }
                    guide_banner.setData(images, null);
                    appList = bannerAndAppEntity.getApp();
                    bAdapter.setDatas(appList);
                    break;
                case 1:
                    // On the first load isRefresh is false and page already reads 2, so the else
                    // branch appends the page to the still-empty list. That gives the same result
                    // as replacing it.
                    total = ((HotGameEntity) msg.obj).getTotal();
                    refreshLayout.finishRefreshing();
                    // Each branch closes only the indicator of the load type that started, after
                    // the common finishRefreshing call.
                    if (isRefresh) {
                        list = sublist;
                        refreshLayout.finishRefresh();
                    } else {
                        if (page == 1) {
                            list = sublist;
                        } else {
                            list.addAll(sublist);
                        }
                        refreshLayout.finishRefreshLoadMore();
                    }
                    // The section header shows only when at least one game is loaded.
                    if (list.isEmpty()) {
                        tvHot.setVisibility(View.GONE);
                    } else {
                        tvHot.setVisibility(View.VISIBLE);
                    }
                    hAdapter.setDatas(list);
                    // Runs after setDatas so the load-more switch reflects the merged list size.
                    setCanLoadMore();
                    break;
                case -1:
                    MsgUtils.showMDMessage(getContext(), (String) msg.obj);
                    break;
                case -2:
                    // Opens the login screen with a boolean extra marking the token error; the
                    // message text in obj is not used here.
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("Login_Token_Erro", true));
                    break;
                case 3://热门游戏加载失败,下次重新加载该页
                    // Undoes loadHotGame's post-increment. If page 3 was requested, page reads 4;
                    // the failure sets it back to 3, so the next load-more asks for page 3 again.
                    page--;
                    refreshLayout.finishRefreshing();
                    break;
                case 2://公告
                    int length = notices == null ? 0 : notices.size();
                    // Cancels any pending rotation tick, so a second notice load never runs two
                    // rotations at once.
                    mHandler.removeCallbacks(scrollRun);
                    if (length > 0) {
                        // Shows the first title at once. The first timed tick uses index, which
                        // starts at 0, so with 3 notices the order is #0, #0, #1, #2, #0 and so
                        // on.
                        tvPushMessage.setText(notices.get(0).getTitle());
                        scroll();
                    } else {
                        // Placeholder text shown when no notices came back.
                        tvPushMessage.setText("暂无公告消息");
                    }
                    break;
                case 10://下载完成
                    // Codes 10, 11 and 12 close both download dialogs. 10 and 11 then open the
                    // file held by DownLoadHelper, with 10 adding a toast that shows the save
                    // path; 12 reports failure instead.
                    Toast.makeText(getContext(), "文件下载完成!\n 文件路径:" + FileUtils.getInstance().getGenPath(), Toast.LENGTH_SHORT).show();
                    appDialog.dismissDownDialog();
                    appDialog.dismissProgressDialog();
                    FileIntent.openFile(getActivity(), DownLoadHelper.getInstall().getFile());
                    break;
                case 11:
                    appDialog.dismissDownDialog();
                    appDialog.dismissProgressDialog();
                    FileIntent.openFile(getActivity(), DownLoadHelper.getInstall().getFile());
                    break;
                case 12:
                    appDialog.dismissProgressDialog();
                    appDialog.dismissDownDialog();
                    MsgUtils.showMDMessage(getContext(), "下载失败!");
                    break;
            }
        }
    };

    /**
     * Counts rotation ticks and is never reset; reads take it modulo the current list size, so it
     * stays in range if the list shrinks.
     */
    private int index = 0;

    /**
     * Drives the notice rotation. It is separate from `handler`, so onDestroyView can clear every
     * pending tick at once.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int length = notices == null ? 0 : notices.size();
                    // The list may have been replaced by an empty one since the last tick; the
                    // placeholder is then shown and the rotation stops.
                    if (length == 0) {
                        tvPushMessage.setText("暂无公告消息");
                    } else {
                        // Example: with 3 notices and index 7, 7 % 3 = 1 selects the second title,
                        // and index becomes 8.
                        tvPushMessage.setText(notices.get(index % notices.size()).getTitle());
                        index++;
                        // Each tick schedules the next, so the rotation goes on until the
                        // callbacks are removed.
                        scroll();
                    }
                    break;
            }
        }
    };

    private void scroll() {
        // Schedules one tick 2000 ms from now on mHandler, which case 2 and onDestroyView can
        // cancel by removing scrollRun.
        mHandler.postDelayed(scrollRun, 2000);
    }

    private Runnable scrollRun = new Runnable() {
        @Override
        public void run() {
            // The tick goes through message 0 so the text update runs in mHandler's switch.
            mHandler.sendEmptyMessage(0);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_mo_he, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so it runs after the first layout pass, when the view has real size; e.g.
        // 1080x1920 gives width 1080 and height 1728.
        handler.post(new Runnable() {
            @Override
            public void run() {
                width = view.getWidth();
                height = 9 * view.getHeight() / 10;
            }
        });
        guide_banner = view.findViewById(R.id.guide_banner);
        // Banner and adapters are set up before the loads, so replies always find them. addEvent
        // comes last because it sets listeners on those adapters.
        initBanner();
        initAdapter();
        loadBannerAndApp();
        loadHotGame();
        loadNotice();
        addEvent();
    }

    private void loadNotice() {
        // Success stores the list and triggers handler case 2. A token error maps to -2 and other
        // failures to -1 with the server message; onTodo is ignored.
        DataHelper.init().notice(new HttpCallBack<List<NoticeEntity>>() {
            @Override
            public void onSuccess(List<NoticeEntity> response) {
                notices = response;
                handler.sendEmptyMessage(2);
            }

            @Override
            public void tokenErro(MeRespone meRespone) {
                Message message = new Message();
                message.what = -2;
                message.obj = meRespone.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(MeRespone meRespone) {
                Message message = new Message();
                message.what = -1;
                message.obj = meRespone.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onTodo(MeRespone meRespone) {

            }
        });
    }

    private void loadBannerAndApp() {
        // A successful reply goes to handler case 0 as the whole entity; error replies map to -2
        // and -1 as in the notice request.
        DataHelper.init().getMainPage(new HttpCallBack<BannerAndAppEntity>() {
            @Override
            public void onSuccess(BannerAndAppEntity response) {
                Message message = new Message();
                message.what = 0;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void tokenErro(MeRespone meRespone) {
                Message message = new Message();
                message.what = -2;
                message.obj = meRespone.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(MeRespone meRespone) {
                Message message = new Message();
                message.what = -1;
                message.obj = meRespone.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onTodo(MeRespone meRespone) {
            }
        });
    }

    private void loadHotGame() {
        // Post-increment: the current page is sent and page moves on at once, which case 3 undoes
        // on failure.
        DataHelper.init().getHotGame(page++, new HttpCallBack<HotGameEntity>() {
            @Override
            public void onSuccess(HotGameEntity response) {
                // Assigned before the message is sent, so case 1 reads this page and not an older
                // one.
                sublist = response.getList();
                Message message = new Message();
                message.what = 1;
                message.obj = response;
                handler.sendMessage(message);
            }

            @Override
            public void tokenErro(MeRespone meRespone) {
                // Case 3 is queued before the error message, so the page rollback and the
                // indicator reset happen before login or the error dialog appears.
                handler.sendEmptyMessage(3);
                Message message = new Message();
                message.what = -2;
                message.obj = meRespone.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(MeRespone meRespone) {
                handler.sendEmptyMessage(3);
                Message message = new Message();
                message.what = -1;
                message.obj = meRespone.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onTodo(MeRespone meRespone) {
            }
        });
    }

    private void addEvent() {
        bAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only tiles in state 1 start a download; the others are drawn as not yet
                // available by the app adapter.
                if (appList.get(position).getState() == 1) {
                    downLoad(appList.get(position).getName(), appList.get(position).getUrl());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        hAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Hot games download from their down_page value, used as the URL.
                downLoad(list.get(position).getName(), list.get(position).getDown_page());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
                return false;
            }
        });

        refreshLayout.setMaterialRefreshListener(refreshListener);


        // A null entry shows the lottery_pop_wzj popup, with buttons to try again or close. A
        // non-null entry shows lottery_pop_zj with the entry's logo, where closing also starts a
        // new lottery.
        resultListener = new LotteryDialog.OnResultListener() {
            @Override
            public void onResult(final Lottery entry) {
                Logger.e("debug", width + "||" + height);
                if (entry == null) {
                    dialog = new CommonPopupWindow.Builder(getActivity())
                            .setView(R.layout.lottery_pop_wzj)
                            .setBackGroundLevel(0.3f)//取值范围0.0f-1.0f 值越小越暗
                            .setWidthAndHeight(width, height, true)//设置popW和popH
                            .setOutsideTouchable(true)//默认可单击屏幕外对话框消失
                            .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                                @Override
                                public void getChildView(View view, int layoutResId) {
                                    if (layoutResId == R.layout.lottery_pop_wzj) {
                                        AppCompatTextView again = view.findViewById(R.id.again);
                                        AppCompatImageView close = view.findViewById(R.id.close);
                                        again.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The popup is dismissed before the next
                                                // LotteryDialog opens, and that dialog gets the same
                                                // listener so its result lands here again.
                                                dialog.dismiss();
                                                LotteryDialog lotteryDialog = new LotteryDialog();
                                                lotteryDialog.setOnResultListener(resultListener);
                                                lotteryDialog.show(getChildFragmentManager(), "lottery");
                                            }
                                        });
                                        close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            })
                            .create();
                    // Centered over the activity's content view with no offset.
                    dialog.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                } else {
                    Logger.e("debug", "entry:" + entry.toString());
                    dialog = new CommonPopupWindow.Builder(getActivity())
                            .setView(R.layout.lottery_pop_zj)
                            .setBackGroundLevel(0.3f)//取值范围0.0f-1.0f 值越小越暗
                            .setWidthAndHeight(width, height, false)//设置popW和popH
                            .setOutsideTouchable(true)//默认可单击屏幕外对话框消失
                            .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                                @Override
                                public void getChildView(View view, int layoutResId) {
                                    if (layoutResId == R.layout.lottery_pop_zj) {
                                        CircleImageView logo = view.findViewById(R.id.zj_icon);
                                        Glide.with(getActivity()).load(entry.getLogo())
                                                .placeholder(0)
                                                .error(0)
                                                .into(logo);
                                        AppCompatImageView close = view.findViewById(R.id.close);

                                        close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Closing this popup starts another lottery, unlike
                                                // close in the other popup.
                                                dialog.dismiss();
                                                LotteryDialog lotteryDialog = new LotteryDialog();
                                                lotteryDialog.setOnResultListener(resultListener);
                                                lotteryDialog.show(getChildFragmentManager(), "lottery");
                                            }
                                        });
                                    }
                                }
                            })
                            .create();
                    dialog.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
                }
            }
        };

        appImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built for each tap and shown through the child fragment manager
                // under the tag lottery.
                LotteryDialog lotteryDialog = new LotteryDialog();
                lotteryDialog.setOnResultListener(resultListener);
                lotteryDialog.show(getChildFragmentManager(), "lottery");
            }
        });
    }

    private MaterialRefreshListener refreshListener = new MaterialRefreshListener() {
        /**
         * 下拉刷新
         */
        @Override
        public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = true;
            // Pull-down resets paging, so loadHotGame asks for page 1 and leaves page at 2; the
            // banner and apps are reloaded as well.
            page = 1;
            loadBannerAndApp();
            loadHotGame();
        }

        /**
         * 上拉加载更多
         */
        @Override
        public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            isRefresh = false;
            // Load-more asks for whatever page currently holds, which case 1 appends to the list.
            loadHotGame();
        }
    };

    private void initAdapter() {
        LinearLayoutManager l = new LinearLayoutManager(getContext());
        recyclerviewApp.setLayoutManager(l);
        // Both lists use a vertical LinearLayoutManager and a CommonAdapter whose convert fills
        // one row from one entity.
        bAdapter = new CommonAdapter<BannerAndAppEntity.AppBean>(getContext(), R.layout.main_page_app_item_layout) {
            @Override
            public void convert(ViewHolder holder, BannerAndAppEntity.AppBean o, int pos) {
                holder.setImageByUrl(R.id.app_image, o.getCover());
                // State 1 tiles get the asset font, the enter label, and both progress views
                // hidden. Any other state appends a suffix to the name and shows progress_iv
                // instead.
                if (o.getState() == 1) {
                    TextView name = (TextView) holder.getView(R.id.tv_app_name);
                    //blt.ttf
                    Typeface nameFace = Typeface.createFromAsset(getContext().getAssets(), "blt.ttf");
                    name.setTypeface(nameFace);
                    name.setText(o.getName());
                    holder.setVisible(R.id.tv_in, true);
                    holder.setVisible(R.id.progress_bar, false);
                    holder.setVisible(R.id.progress_iv, false);
                } else {
                    holder.setText(R.id.tv_app_name, o.getName() + "即将上线");
                    holder.setVisible(R.id.tv_in, false);
                    holder.setVisible(R.id.progress_bar, false);
                    holder.setVisible(R.id.progress_iv, true);
                }
            }
        };
        recyclerviewApp.setAdapter(bAdapter);

        LinearLayoutManager l2 = new LinearLayoutManager(getContext());
        recyclerviewHotGame.setLayoutManager(l2);
        hAdapter = new CommonAdapter<HotGameEntity.ListBean>(getContext(), R.layout.hot_game_item_layout) {
            @Override
            public void convert(ViewHolder holder, final HotGameEntity.ListBean o, int pos) {
                holder.setText(R.id.tv_game_name, o.getName());
                holder.setText(R.id.tv_game_info, o.getIntroduce());
                holder.setImageByUrl(R.id.image_game_icon, o.getLogo());
            }
        };
        recyclerviewHotGame.setAdapter(hAdapter);
    }

    public void initBanner() {
        // Slides play automatically. Each URL is loaded by Glide with the default banner icon as
        // placeholder and error image, and slide clicks are ignored.
        guide_banner.setAutoPlayAble(true);
        guide_banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(getActivity()).load(model)
                        .placeholder(R.mipmap.defult_banner_icon)
                        .error(R.mipmap.defult_banner_icon)
                        .dontAnimate().into(itemView);
            }
        });
        guide_banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, @Nullable String model, int position) {

            }
        });
    }

    @OnClick({R.id.tv_push_message})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_push_message) {
            Intent i = new Intent(getContext(), NoticeActivity.class);
            // The cast selects putExtra's Serializable overload, and NoticeActivity receives the
            // whole current list under the key notice.
            i.putExtra("notice", (Serializable) notices);
            startActivity(i);
        }
    }

    private void downLoad(String name, String url) {
        // AppDialog reads the title, dir, name and url keys; dir is the folder the file is saved
        // to, and name and url come from the tapped item.
        Map<String, String> map = new HashMap<>();
        map.put("title", "提示");
        map.put("dir", "download");//文件保存路径
        map.put("name", name);
        map.put("url", url);
        Logger.e("下载url", url);
        // A new update interface bound to the activity is set on the shared appDialog before each
        // download dialog opens.
        MyUpdateInterface myUpdateInterface = new MyUpdateInterface(getActivity());
        appDialog.setUpdateInterface(myUpdateInterface);
        appDialog.OpenFileNewDialog(map);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs a Context, which is first available here.
        appDialog = new AppDialog(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes pending rotation ticks before the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    public static boolean isAvilible(Context context, String packageName) {
        // Collects the package name of every installed package, then checks for a match. If the
        // list is null the check returns false.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    private void openApp(String packageName) {
        // Starts the app's launch intent as reported by the package manager.
        PackageManager packageManager = getActivity().getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    private void setCanLoadMore() {
        int length = list == null ? 0 : list.size();
        // Example: with total 25, 20 loaded items allow load-more, while 25 items or an empty list
        // turn it off.
        if (length > 0 && length < total) {
            refreshLayout.setLoadMore(true);
        } else {
            refreshLayout.setLoadMore(false);
        }
    }
}
