/*
 * Runs a three-reel prize draw inside a full-screen dialog that cannot be cancelled. It first
 * fetches the prize list and the user's points and free-draw count. Each press of the go button
 * then spins three RecyclerView reels on background threads while a draw request runs. Worker
 * threads only advance position counters and send numbered messages; the main Handler does all
 * scrolling, text updates, error display and the login redirect. Volatile flags shared by the
 * threads, the Handler and the click handler mark a draw in progress and block new draws, closing
 * and the prize-record screen until it ends.
 */
package com.allen.playstation.lottery;

import allen.frame.tools.Logger;
import allen.frame.tools.MsgUtils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.playstation.LoginActivity;
import com.allen.playstation.R;
import com.allen.playstation.adapter.LotteryAdapter;
import com.allen.playstation.data.DataHelper;
import com.allen.playstation.data.HttpCallBack;
import com.allen.playstation.data.MeRespone;
import com.allen.playstation.entity.Lottery;
import com.allen.playstation.entity.LotterySet;
import com.allen.playstation.my_center.MyPrizesActivity;
import com.allen.playstation.utils.CenterLayoutManager;
import com.allen.playstation.utils.NoScrollRecycleView;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class LotteryDialog extends DialogFragment {

    @BindView(R.id.lottery_first)
    NoScrollRecycleView lotteryFirst;
    @BindView(R.id.lottery_second)
    NoScrollRecycleView lotterySecond;
    @BindView(R.id.lottery_third)
    NoScrollRecycleView lotteryThird;
    Unbinder unbinder;
    @BindView(R.id.score_tv)
    AppCompatTextView scoreTv;
    @BindView(R.id.number_tv)
    AppCompatTextView numberTv;
    @BindView(R.id.lottery_go)
    AppCompatImageView lotteryGo;
    @BindView(R.id.lottery_recond)
    AppCompatImageView lotteryRecond;
    @BindView(R.id.close_bt)
    AppCompatButton closeBt;

    private LotteryAdapter adapter1;
    private LotteryAdapter adapter2;
    private LotteryAdapter adapter3;

    /**
     * Cached in onCreateView; later used for the decor view that anchors messages and for the
     * dismiss after a draw.
     */
    private Dialog dialog;
    /**
     * position is the list index of the won prize, set from the draw response.
     */
    private volatile int score = 0, num = 0, position = 0;
    /**
     * Step counters for the left, centre and right reels that only ever grow; each reel shows row
     * counter % len, and the starting values put the reels one row apart.
     */
    private int lposition = 5;
    private int cposition = 6;
    private int rposition = 7;

    /**
     * isStart stays true for the first three seconds of a spin, and isOk stays true until a draw
     * callback clears it; the reels keep looping while either holds and isCanUse is true.
     */
    private volatile boolean isStart = false;
    private volatile boolean isOk = false;
    /**
     * Cleared on a token or request error, which ends the spin loops early and suppresses the
     * automatic dismiss and listener call.
     */
    private volatile boolean isCanUse = true;
    /**
     * Set when the draw returns a non-zero prize id; it steers the stop arithmetic and the final
     * scroll toward position instead of the random rows.
     */
    private volatile boolean isLottery = false;
    /**
     * Each of isFirst, isSecond and isThird is false while its reel spins, and its thread sets it
     * true just before sending message 2; all three true means every reel is idle.
     */
    private volatile boolean isFirst = true;
    private volatile boolean isSecond = true;
    private volatile boolean isThird = true;
    /**
     * Written only on the Handler's thread and in start: set when a draw begins, cleared when the
     * result is delivered or, after a failure, when the reels settle.
     */
    private boolean isRunning = false;

    private List<Lottery> list;
    /**
     * Three times the prize count, set when message 1 is handled; it is zero until then, which
     * keeps the go button inert, and every reel counter is taken modulo it.
     */
    private int len;

    private LinearSnapHelper snapHelper1;
    private LinearSnapHelper snapHelper2;
    private LinearSnapHelper snapHelper3;

    private OnResultListener listener;

    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog returns null when the fragment is not shown as a dialog, hence the check.
        dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null)
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Returning true for the back key consumes it, so with the two calls above the dialog
            // can only be closed from code.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        View view = inflater.inflate(R.layout.fragment_lottery_layout, container, false);
        // The unbinder is released in onDestroyView; the Handler's getView check keeps late
        // messages away from the unbound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prepared asynchronously so the sound is ready by the first draw; if the raw resource
        // cannot be set, the exception is only printed.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);   //设置音频流播放类型
        AssetFileDescriptor fd = this.getResources().openRawResourceFd(R.raw.lottery_sound);  //从raw资源中获取音频文件的FileDescriptor
        try {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());  //设置音频文件
            fd.close();  //关闭音频文件流
            mediaPlayer.prepareAsync();   //准备播放
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.setVolume(0.5f, 0.5f);
        adapter1 = new LotteryAdapter();
        adapter2 = new LotteryAdapter();
        adapter3 = new LotteryAdapter();
        snapHelper1 = new LinearSnapHelper();
        snapHelper2 = new LinearSnapHelper();
        snapHelper3 = new LinearSnapHelper();
        // Each reel gets its own layout manager and snap helper, since neither can be attached to
        // more than one RecyclerView.
        CenterLayoutManager linearLayoutManager1 = new CenterLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        CenterLayoutManager linearLayoutManager2 = new CenterLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        CenterLayoutManager linearLayoutManager3 = new CenterLayoutManager(getContext());
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        lotteryFirst.setLayoutManager(linearLayoutManager1);
        lotterySecond.setLayoutManager(linearLayoutManager2);
        lotteryThird.setLayoutManager(linearLayoutManager3);
        lotteryFirst.setAdapter(adapter1);
        lotterySecond.setAdapter(adapter2);
        lotteryThird.setAdapter(adapter3);
        snapHelper1.attachToRecyclerView(lotteryFirst);
        snapHelper2.attachToRecyclerView(lotterySecond);
        snapHelper3.attachToRecyclerView(lotteryThird);
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "hkljhw8.TTF");
        scoreTv.setTypeface(typeFace);
        // Shows the initial zeros until the fetched values are displayed by message 1.
        scoreTv.setText(score + "");
        numberTv.setText("免费抽奖" + num + "次");
        loadData();
    }

    /**
     * Plays from the current position; message 2 pauses and rewinds to 0 so the next draw starts
     * from the beginning.
     */
    private void startSound() {
        mediaPlayer.start();

    }

    /**
     * 获取奖品列表
     */
    public void loadData() {
        // onSuccess only stores list, score and num. The adapters, len and the on-screen texts are
        // refreshed when message 1 is handled, which onTodo sends; until then len stays 0 and
        // presses of go are ignored.
        DataHelper.init().lotteryPrizes(new HttpCallBack<LotterySet>() {
            @Override
            public void onSuccess(LotterySet data) {
                list = data.getList();
                score = data.getIntegral();
                num = data.getLottery_num();
            }

            @Override
            public void onTodo(MeRespone erro) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void tokenErro(MeRespone erro) {
                handler.sendEmptyMessage(-2);
            }

            @Override
            public void onFailed(MeRespone erro) {
                // The server message travels in obj and is shown by case -1.
                Message message = new Message();
                message.what = -1;
                message.obj = erro.getMessage();
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its attributes can be changed here: full screen
        // width, centred.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getView() == null) {//视图已销毁
                return;
            }
            switch (msg.what) {
                // 0: refresh the points and free-draw texts after a draw result has updated score
                // and num.
                case 0:
                    scoreTv.setText(score + "");
                    numberTv.setText("免费抽奖" + num + "次");
                    break;
                // 1: fill all three reels from the same list and set len. With no free draws and
                // zero points, the go button is disabled and a notice is shown.
                case 1:
                    adapter1.setData(list);
                    adapter2.setData(list);
                    adapter3.setData(list);
                    len = list.size() * 3;
                    scoreTv.setText(score + "");
                    numberTv.setText("免费抽奖" + num + "次");
                    if (num == 0 && score == 0) {
                        lotteryGo.setEnabled(false);
                        MsgUtils.showMDMessage(getContext(), dialog.getWindow().getDecorView(), "积分不够,不能抽奖!");
                    } else {
                        lotteryGo.setEnabled(true);
                    }
                    break;
                // 2: sent by each reel thread when it stops; the body runs only once all three
                // flags are true, which happens once the last reel has finished.
                case 2:
                    if (isFirst && isSecond && isThird) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (isLottery) {
                                    // A won prize lands on row position + list.size(), its copy in
                                    // the middle third; for example, 8 prizes and position 3 give
                                    // row 11.
                                    lotteryFirst.smoothScrollToPosition(position + list.size());
                                    lotterySecond.smoothScrollToPosition(position + list.size());
                                    lotteryThird.smoothScrollToPosition(position + list.size());
                                } else {
                                    //随机三个位置
                                    lotteryFirst.smoothScrollToPosition(lposition % len);
                                    lotterySecond.smoothScrollToPosition(cposition % len);
                                    //第三个是 要检测 第一个、第二个 最终停靠位置是否相同,如是重新尝试获取位置
                                    if (lposition % len == cposition % len && cposition % len == rposition % len) {
                                        lotteryThird.smoothScrollToPosition((rposition - 1) % len);
                                    }
                                }
                                // After a failed draw isCanUse is false, so no dismiss is
                                // scheduled and isRunning is cleared here to let the user draw or
                                // close again.
                                if (!isCanUse) {
                                    isRunning = false;
                                }
                                // The draw sound stops once the last reel settles, ready to play
                                // again from the start.
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                    mediaPlayer.seekTo(0);
                                }
                            }
                        });
                        // The two-second delay lets the last smooth scroll finish before the
                        // dialog closes. The listener receives the prize at position, or null when
                        // nothing was won.
                        if (isCanUse) {
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    if (listener != null) {
                                        listener.onResult(isLottery ? list.get(position) : null);
                                    }
                                    isRunning = false;
                                }
                            }, 2000);
                        }

                    }
                    break;
                // 20: jump every reel to its current counter row without animation.
                case 20:
                    lotteryFirst.scrollToPosition(lposition % len);
                    lotterySecond.scrollToPosition(cposition % len);
                    lotteryThird.scrollToPosition(rposition % len);
                    break;
                // 21 to 23: one animated step of the left, centre or right reel, sent every 200 ms
                // by that reel's thread.
                case 21:
                    lotteryFirst.smoothScrollToPosition(lposition % len);
                    break;
                case 22:
                    lotterySecond.smoothScrollToPosition(cposition % len);
                    break;
                case 23:
                    lotteryThird.smoothScrollToPosition(rposition % len);
                    break;
                // -1 shows the error text carried in obj; -2 opens the login screen with the
                // token-error extra set.
                case -1:
                    MsgUtils.showMDMessage(getActivity(), dialog.getWindow().getDecorView(), (String) msg.obj);
                    break;
                case -2:
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("Login_Token_Erro", true));
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stopped before release when playing; after release the player cannot be used, so
        // startSound must not run past this point.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    @OnClick({R.id.lottery_go, R.id.lottery_recond, R.id.close_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lottery_go:
                //奖品列表已加载才可抽奖
                if (len > 0) {
                    // A draw starts only when every idle condition holds: not running, all reels
                    // stopped, the three-second window closed and the previous draw's isOk
                    // cleared.
                    if (!isRunning && isFirst && isSecond && isThird && !isStart && !isOk) {
                        start();
                    }
                }
                break;
            case R.id.lottery_recond:
                // The record screen and the close button use the same idle test, so during a draw
                // both show a toast instead.
                if (!isRunning && isFirst && isSecond && isThird && !isStart && !isOk) {
                    startActivity(new Intent(getActivity(), MyPrizesActivity.class));
                } else {
                    MsgUtils.showShortToast(getActivity(), "正在抽奖!");
                }
                break;
            case R.id.close_bt:
                if (!isRunning && isFirst && isSecond && isThird && !isStart && !isOk) {
                    getDialog().dismiss();
                } else {
                    MsgUtils.showShortToast(getActivity(), "正在抽奖!");
                }
                break;
        }
    }

    private void start() {
        //播放抽奖音效
        startSound();
        // The flags are raised before any thread starts, so each spin loop sees isStart and isOk
        // true on its first check.
        isFirst = false;
        isSecond = false;
        isThird = false;
        isStart = true;
        isOk = true;
        isCanUse = true;
        isRunning = true;
        //随机三个位置
        Random random = new Random();
        //适配器counte 在三倍 List中间的位置 进行滚动 滚动后条目位置 除以list.size()余数 为更随机的索引
        int random1 = random.nextInt(Math.max(list.size() - 1, 1)) + 1;
        int random2 = random.nextInt(Math.max(list.size() - 1, 1)) + 1;
        int thirdIndex = random.nextInt(Math.max(list.size() - 1, 1)) + 1;
        //第三个是 要检测 第一个、第二个 最终停靠位置是否相同,如是重新尝试获取位置
        if (random1 == random2) {
            thirdIndex -= 1;
        }
        // Timer thread that ends the minimum three-second spin by clearing isStart.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                isStart = false;
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass advances one row and waits 200 ms, so three seconds give about 15 rows
                // before the draw result can stop the reel.
                while (isCanUse && (isStart || isOk)) {
                    lposition++;
                    handler.sendEmptyMessage(21);

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Counts the rows still to advance so the reel stops on the target: position when
                // a prize was won, random1 % size otherwise. The added term is size, 2·size or
                // 3·size depending on which copy the row is in. Example: 8 prizes, len 24,
                // lposition 37 (row 13, offset 5), target 3: number = 3 − 5 + 24 = 22, ending at
                // 59, row 11, offset 3.
                int number = ((lposition % len) < list.size()) ? (isLottery ? ((position - lposition % list.size()) + list.size()) : ((random1 % list.size()) - lposition % list.size()) + list.size()) :
                        ((lposition % len) >= list.size() * 2) ? (isLottery ? ((position - lposition % list.size()) + list.size() * 2) : ((random1 % list.size() - lposition % list.size()) + list.size() * 2)) :
                                (isLottery ? ((position - lposition % list.size()) + list.size() * 3) : ((random1 % list.size() - lposition % list.size()) + list.size() * 3));
                for (int i = 0; i < number; i++) {
                    lposition++;
                    handler.sendEmptyMessage(21);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Marks this reel done before sending 2, so the Handler can tell when the last one
                // has stopped.
                isFirst = true;
                handler.sendEmptyMessage(2);
            }
        }).start();
        // Pauses the calling thread 50 ms before starting the next reel thread, so the reels step
        // out of lockstep.
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isCanUse && (isStart || isOk)) {
                    cposition++;
                    handler.sendEmptyMessage(22);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Same stop arithmetic as the first reel, using cposition and random2. The result
                // is always at least 1, because the offset inside a copy is below list.size().
                int number = ((cposition % len) < list.size()) ? (isLottery ? ((position - cposition % list.size()) + list.size()) : ((random2 % list.size()) - cposition % list.size()) + list.size()) :
                        ((cposition % len) >= list.size() * 2) ? (isLottery ? ((position - cposition % list.size()) + list.size() * 2) : ((random2 % list.size() - cposition % list.size()) + list.size() * 2)) :
                                (isLottery ? ((position - cposition % list.size()) + list.size() * 3) : ((random2 % list.size() - cposition % list.size()) + list.size() * 3));
                for (int i = 0; i < number; i++) {
                    cposition++;
                    handler.sendEmptyMessage(22);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                isSecond = true;
                handler.sendEmptyMessage(2);
            }
        }).start();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous thread can read it, since thirdIndex is
        // reassigned above.
        final int random3 = thirdIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isCanUse && (isStart || isOk)) {
                    rposition++;
                    handler.sendEmptyMessage(23);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Same stop arithmetic for the third reel, using rposition and random3.
                int number = ((rposition % len) < list.size()) ? (isLottery ? ((position - rposition % list.size()) + list.size()) : ((random3 % list.size()) - rposition % list.size()) + list.size()) :
                        ((rposition % len) >= list.size() * 2) ? (isLottery ? ((position - rposition % list.size()) + list.size() * 2) : ((random3 % list.size() - rposition % list.size()) + list.size() * 2)) :
                                (isLottery ? ((position - rposition % list.size()) + list.size() * 3) : ((random3 % list.size() - rposition % list.size()) + list.size() * 3));
                for (int i = 0; i < number; i++) {
                    rposition++;
                    handler.sendEmptyMessage(23);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                isThird = true;
                handler.sendEmptyMessage(2);
            }
        }).start();
        // The result arrives while the reels spin. isLottery and position must be set before isOk
        // is cleared, or the stop arithmetic uses the previous values.
        DataHelper.init().lotteryStatus(new HttpCallBack<LotterySet>() {
            @Override
            public void onSuccess(LotterySet set) {
                // A null result counts as no prize; num, score and the texts are left unchanged.
                if (set == null) {
                    //没有抽中任何奖品
                    isLottery = false;
                } else {
                    int result = set.getPrizes_id();
                    Logger.e("debug", "Prizes_id:" + result);
                    num = set.getLottery_num();
                    score = set.getIntegral();
                    // The texts are refreshed through message 0 so that the views are changed only
                    // on the Handler's thread.
                    handler.sendEmptyMessage(0);
                    //查找索引
                    if (result == 0) {
                        isLottery = false;
                    } else {
                        isLottery = true;
                        // Linear search for the prize id that does not stop at a match: with
                        // duplicate ids the last index wins, and with no match position keeps its
                        // previous value.
                        int i = 0;
                        for (Lottery lottery : list) {
                            Logger.e("debug", "en:" + lottery.toString());
                            if (lottery.getId() == result) {
                                position = i;
                            }
                            i++;
                        }
                        Logger.e("debug", "position:" + position);
                    }
                }
            }

            @Override
            public void onTodo(MeRespone erro) {
                // Clearing isOk lets the reels leave their loops once the three-second window has
                // passed; isCanUse stays true, so the result is delivered two seconds after the
                // reels settle.
                isOk = false;
            }

            @Override
            public void tokenErro(MeRespone erro) {
                //登录失效 返回登录界面
                isOk = false;
                // Clearing isCanUse ends the spin loops at once, even inside the three-second
                // window. The reels still run their stop steps, and message 2 then clears
                // isRunning without dismissing.
                isCanUse = false;
                Message message = new Message();
                message.what = -2;
                message.obj = erro.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(MeRespone erro) {
                //提交失败 显示错误信息
                isOk = false;
                // Handled like a token error, except that the server message is shown instead of
                // opening the login screen.
                isCanUse = false;
                Message message = new Message();
                message.what = -1;
                message.obj = erro.getMessage();
                handler.sendMessage(message);
            }
        });
    }


    /**
     * Called from the delayed runnable in message 2 on the Handler's thread, right after the
     * dialog is dismissed.
     */
    public void setOnResultListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the won Lottery, or null when isLottery is false.
     */
    public interface OnResultListener {
        void onResult(Lottery data);
    }

}
