/*
 * Butter Knife binding for MoHeFragment: the constructor looks up each view under source and
 * assigns it to the fragment's fields, and unbind clears them again. The push-message view is also
 * kept here, so its click listener can be removed on unbind.
 */
package com.allen.playstation.mohe;

import allen.frame.widget.MaterialRefreshLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.playstation.R;

/**
 * Binds MoHeFragment's lists, ticker, refresh layout and lottery image; the ticker's click goes to
 * onClick(View).
 */
public class MoHeFragment_ViewBinding implements Unbinder {
  private MoHeFragment target;

  private View tvPushMessageView;

  @UiThread
  public MoHeFragment_ViewBinding(final MoHeFragment target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field when the id is missing from the layout or the view has
    // the wrong type.
    target.recyclerviewApp = Utils.findRequiredViewAsType(source, R.id.recyclerview_app, "field 'recyclerviewApp'", RecyclerView.class);
    target.recyclerviewHotGame = Utils.findRequiredViewAsType(source, R.id.recyclerview_hot_game, "field 'recyclerviewHotGame'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_push_message, "field 'tvPushMessage' and method 'onClick'");
    target.tvPushMessage = Utils.castView(view, R.id.tv_push_message, "field 'tvPushMessage'", TextView.class);
    tvPushMessageView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", AppCompatTextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    target.appImage = Utils.findRequiredViewAsType(source, R.id.app_image, "field 'appImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoHeFragment target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewApp = null;
    target.recyclerviewHotGame = null;
    target.tvPushMessage = null;
    target.tvHot = null;
    target.refreshLayout = null;
    target.appImage = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the view no
    // longer holds it.
    tvPushMessageView.setOnClickListener(null);
    tvPushMessageView = null;
  }
}
