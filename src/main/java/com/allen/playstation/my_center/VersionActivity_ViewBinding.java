/*
 * Connects VersionActivity's six view fields to views looked up by id, and routes clicks on the
 * two version labels to onViewClicked. It keeps its own references to those two views so unbind
 * can remove their click listeners as well as clear the fields.
 */
package com.allen.playstation.my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.playstation.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  private View tvVersionView;

  private View tvNewVersionView;

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    // Looks the views up in the window's decor view, which contains all of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(final VersionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    // The view is found once and then cast, so the same view becomes both the field and the click
    // source. The message names both uses for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", AppCompatTextView.class);
    tvVersionView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, which
    // limits duplicate version checks from quick double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_version, "field 'tvNewVersion' and method 'onViewClicked'");
    target.tvNewVersion = Utils.castView(view, R.id.tv_new_version, "field 'tvNewVersion'", AppCompatTextView.class);
    tvNewVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionActivity target = this.target;
    // Clearing target first means a second call to unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivLogo = null;
    target.tvName = null;
    target.tvVersion = null;
    target.tvNewVersion = null;
    target.tvCompany = null;

    // The listeners capture target, so removing them stops these views from calling into the
    // activity after unbinding.
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    tvNewVersionView.setOnClickListener(null);
    tvNewVersionView = null;
  }
}
