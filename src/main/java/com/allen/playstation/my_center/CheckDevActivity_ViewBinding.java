/*
 * Finds CheckDevActivity's toolbar and its two choice views inside a root view, stores them in its
 * fields, and hooks both choices to its onViewClicked(View) through debouncing click listeners.
 * The constructor that takes only the activity searches the activity's window decor view. unbind
 * may run only once: it nulls the target, clears the three fields and removes both listeners.
 */
package com.allen.playstation.my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.playstation.R;

public class CheckDevActivity_ViewBinding implements Unbinder {
  private CheckDevActivity target;

  /**
   * Held so that unbind can detach the listeners even after the activity's fields are nulled.
   */
  private View mianfeiViewRef;
  private View zhuanyeViewRef;

  @UiThread
  public CheckDevActivity_ViewBinding(CheckDevActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckDevActivity_ViewBinding(final CheckDevActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.mianfei, "field 'mianfei' and method 'onViewClicked'");
    target.mianfei = Utils.castView(view, R.id.mianfei, "field 'mianfei'", LinearLayoutCompat.class);
    mianfeiViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing the view lets the activity tell mianfei from zhuanye by id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhuanye, "field 'zhuanye' and method 'onViewClicked'");
    target.zhuanye = Utils.castView(view, R.id.zhuanye, "field 'zhuanye'", LinearLayoutCompat.class);
    zhuanyeViewRef = view;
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
    CheckDevActivity target = this.target;
    // Throws on a second unbind, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mianfei = null;
    target.zhuanye = null;

    mianfeiViewRef.setOnClickListener(null);
    mianfeiViewRef = null;
    zhuanyeViewRef.setOnClickListener(null);
    zhuanyeViewRef = null;
  }
}
