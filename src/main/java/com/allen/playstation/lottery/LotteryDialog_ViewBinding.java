/*
 * Binds the views of a LotteryDialog layout to the dialog's fields and sends clicks on the close
 * button, go image and record image to its one onViewClicked handler. The constructor finds each
 * view under source, casts it and stores it on the target. unbind clears those fields and detaches
 * the listeners, and it may run only once.
 */
package com.allen.playstation.lottery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.playstation.R;
import com.allen.playstation.utils.NoScrollRecycleView;

public class LotteryDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; null afterwards marks the bindings as cleared.
   */
  private LotteryDialog target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View closeBtView;
  private View lotteryGoView;
  private View lotteryRecondView;

  @UiThread
  public LotteryDialog_ViewBinding(final LotteryDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if close_bt is missing under source, so a mismatched layout fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.close_bt, "field 'closeBt' and method 'onViewClicked'");
    target.closeBt = Utils.castView(view, R.id.close_bt, "field 'closeBt'", AppCompatButton.class);
    closeBtView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share this handler, so onViewClicked must tell them apart by the id of
        // v.
        target.onViewClicked(v);
      }
    });
    // These views get no listener, so each is found and cast in one call.
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", AppCompatTextView.class);
    target.lotteryFirst = Utils.findRequiredViewAsType(source, R.id.lottery_first, "field 'lotteryFirst'", NoScrollRecycleView.class);
    target.lotterySecond = Utils.findRequiredViewAsType(source, R.id.lottery_second, "field 'lotterySecond'", NoScrollRecycleView.class);
    target.lotteryThird = Utils.findRequiredViewAsType(source, R.id.lottery_third, "field 'lotteryThird'", NoScrollRecycleView.class);
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'numberTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.lottery_go, "field 'lotteryGo' and method 'onViewClicked'");
    target.lotteryGo = Utils.castView(view, R.id.lottery_go, "field 'lotteryGo'", AppCompatImageView.class);
    lotteryGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lottery_recond, "field 'lotteryRecond' and method 'onViewClicked'");
    target.lotteryRecond = Utils.castView(view, R.id.lottery_recond, "field 'lotteryRecond'", AppCompatImageView.class);
    lotteryRecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryDialog target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBt = null;
    target.scoreTv = null;
    target.lotteryFirst = null;
    target.lotterySecond = null;
    target.lotteryThird = null;
    target.numberTv = null;
    target.lotteryGo = null;
    target.lotteryRecond = null;

    // Removing the listeners drops their hold on the dialog, so these views no longer keep it
    // reachable.
    closeBtView.setOnClickListener(null);
    closeBtView = null;
    lotteryGoView.setOnClickListener(null);
    lotteryGoView = null;
    lotteryRecondView.setOnClickListener(null);
    lotteryRecondView = null;
  }
}
