/*
 * Looks up the address form's views inside a root view, stores them in fields of an
 * AddAddressActivity, and sends clicks on the area, city, county and save views to the activity's
 * onViewClicked(View). Butter Knife's findRequiredView throws if an id is missing, and the quoted
 * text names the field in that error. The constructor and unbind form a pair: binding sets the
 * fields and listeners, and unbind clears each of them and may run only once.
 */
package com.allen.playstation.my_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.playstation.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private AddAddressActivity target;

  /**
   * These clickable views are kept so that unbind can still detach their listeners after it has
   * nulled the activity's fields.
   */
  private View tvAreaViewRef;
  private View tvCityViewRef;
  private View tvCountyViewRef;
  private View tvSaveViewRef;

  @UiThread
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // Searches from the window's decor view, so every bound id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", AppCompatEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", AppCompatEditText.class);
    // One view object serves both the field and the click hook, so the description names both and
    // a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", AppCompatTextView.class);
    tvAreaViewRef = view;
    // DebouncingOnClickListener ignores a tap that arrives while an earlier click is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Area, city, county and save all share this handler, and the activity tells them apart by
        // the view passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", AppCompatTextView.class);
    tvCityViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_county, "field 'tvCounty' and method 'onViewClicked'");
    target.tvCounty = Utils.castView(view, R.id.tv_county, "field 'tvCounty'", AppCompatTextView.class);
    tvCountyViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etJiedao = Utils.findRequiredViewAsType(source, R.id.et_jiedao, "field 'etJiedao'", AppCompatEditText.class);
    target.etAddressInfo = Utils.findRequiredViewAsType(source, R.id.et_address_info, "field 'etAddressInfo'", AppCompatEditText.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", AppCompatTextView.class);
    target.checkboxDefault = Utils.findRequiredViewAsType(source, R.id.checkbox_default, "field 'checkboxDefault'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveViewRef = view;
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
    AddAddressActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeat call trips the guard above.
    this.target = null;

    target.toolbar = null;
    target.etUserName = null;
    target.etPhone = null;
    target.tvArea = null;
    target.tvCity = null;
    target.tvCounty = null;
    target.etJiedao = null;
    target.etAddressInfo = null;
    target.tvDefault = null;
    target.checkboxDefault = null;
    target.tvSave = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    tvAreaViewRef.setOnClickListener(null);
    tvAreaViewRef = null;
    tvCityViewRef.setOnClickListener(null);
    tvCityViewRef = null;
    tvCountyViewRef.setOnClickListener(null);
    tvCountyViewRef = null;
    tvSaveViewRef.setOnClickListener(null);
    tvSaveViewRef = null;
  }
}
