/*
 * Connects MyPrizesActivity's six view fields to views looked up by id, and clears them again on
 * unbind. Each lookup is required, so a layout that lacks one of these ids makes construction fail
 * rather than leave a null field.
 */
package com.allen.playstation.my_center;

import allen.frame.widget.MaterialRefreshLayout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.playstation.R;

public class MyPrizesActivity_ViewBinding implements Unbinder {
  private MyPrizesActivity target;

  @UiThread
  public MyPrizesActivity_ViewBinding(MyPrizesActivity target) {
    // Looks the views up in the window's decor view, which contains everything the activity has
    // set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrizesActivity_ViewBinding(MyPrizesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.radio0 = Utils.findRequiredViewAsType(source, R.id.radio0, "field 'radio0'", RadioButton.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radioGroup1 = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", MaterialRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPrizesActivity target = this.target;
    // Clearing target first means a second call to unbind throws instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views after unbinding.
    target.toolbar = null;
    target.radio0 = null;
    target.radio1 = null;
    target.radioGroup1 = null;
    target.recyclerview = null;
    target.refreshLayout = null;
  }
}
