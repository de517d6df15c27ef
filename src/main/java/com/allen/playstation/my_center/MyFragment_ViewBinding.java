/*
 * Connects MyFragment's annotated fields and click method to the views of its inflated layout. The
 * constructor looks up each required id, casts it into the target's field and, for all ids but
 * jifen_total, keeps the view and sets a debounced listener that forwards to onViewClicked. unbind
 * undoes this: it nulls the target's fields and detaches and drops every listener. It may run only
 * once per instance.
 */
package com.allen.playstation.my_center;

import allen.frame.widget.CircleImageView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.playstation.R;

/**
 * Returned by ButterKnife.bind in MyFragment.onCreateView; MyFragment calls unbind on it in
 * onDestroyView.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private MyFragment target;

    /**
     * Each clickable view is kept so that unbind can remove the listener that holds a reference to
     * target.
     */
    private View userIconView;
    private View tvUserNameView;
    private View userQbView;
    private View userShebeiView;
    private View userChoujiangView;
    private View userJifenView;
    private View userAddressView;
    private View userFankuiView;
    private View userAboutUsView;
    private View userBanbenView;
    private View userNestScrollView;
    private View tvPushMessageView;
    private View userExitView;

    /**
     * Must run on the UI thread with source being the inflated layout. A missing id or wrong view
     * type fails here, at bind time, and the message names the field.
     */
    @UiThread
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error thrown when the id is missing from
        // source.
        view = Utils.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onViewClicked'");
        // Checks that the found view is a CircleImageView before assigning it; a mismatch throws
        // with the field name.
        target.userIcon = Utils.castView(view, R.id.user_icon, "field 'userIcon'", CircleImageView.class);
        userIconView = view;
        // ButterKnife's debouncing listener drops a second tap arriving before the first is
        // handled, so one quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                // Every listener sends the clicked view to the same method, which branches on its
                // id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_name, "field 'tvUserName' and method 'onViewClicked'");
        target.tvUserName = Utils.castView(view, R.id.user_name, "field 'tvUserName'", AppCompatTextView.class);
        tvUserNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_qb, "field 'userQb' and method 'onViewClicked'");
        target.userQb = Utils.castView(view, R.id.user_qb, "field 'userQb'", TextView.class);
        userQbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_shebei, "field 'userShebei' and method 'onViewClicked'");
        target.userShebei = Utils.castView(view, R.id.user_shebei, "field 'userShebei'", TextView.class);
        userShebeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_choujiang, "field 'userChoujiang' and method 'onViewClicked'");
        target.userChoujiang = Utils.castView(view, R.id.user_choujiang, "field 'userChoujiang'", TextView.class);
        userChoujiangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_jifen, "field 'userJifen' and method 'onViewClicked'");
        target.userJifen = Utils.castView(view, R.id.user_jifen, "field 'userJifen'", TextView.class);
        userJifenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_address, "field 'userAddress' and method 'onViewClicked'");
        target.userAddress = Utils.castView(view, R.id.user_address, "field 'userAddress'", TextView.class);
        userAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_fankui, "field 'userFankui' and method 'onViewClicked'");
        target.userFankui = Utils.castView(view, R.id.user_fankui, "field 'userFankui'", TextView.class);
        userFankuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_about_us, "field 'userAboutUs' and method 'onViewClicked'");
        target.userAboutUs = Utils.castView(view, R.id.user_about_us, "field 'userAboutUs'", TextView.class);
        userAboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_banben, "field 'userBanben' and method 'onViewClicked'");
        target.userBanben = Utils.castView(view, R.id.user_banben, "field 'userBanben'", TextView.class);
        userBanbenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // The scroll container gets a listener as well, because its id is in the @OnClick list.
        view = Utils.findRequiredView(source, R.id.user_nest_scroll, "field 'userNestScroll' and method 'onViewClicked'");
        target.userNestScroll = Utils.castView(view, R.id.user_nest_scroll, "field 'userNestScroll'", NestedScrollView.class);
        userNestScrollView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // The notice line is both a field, which the ticker writes to, and a click target that
        // opens the notice list.
        view = Utils.findRequiredView(source, R.id.tv_push_message, "field 'tvPushMessage' and method 'onViewClicked'");
        target.tvPushMessage = Utils.castView(view, R.id.tv_push_message, "field 'tvPushMessage'", TextView.class);
        tvPushMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_exit, "field 'userExit' and method 'onViewClicked'");
        target.userExit = Utils.castView(view, R.id.user_exit, "field 'userExit'", TextView.class);
        userExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onViewClicked(v);
            }
        });
        // Field only, with no click method, so it is not kept in a view field and unbind only
        // nulls it on the target.
        target.jifenTotal = Utils.findRequiredViewAsType(source, R.id.jifen_total, "field 'jifenTotal'", AppCompatTextView.class);
    }

    /**
     * Subclasses that override this must call super so that these fields and listeners are still
     * released.
     */
    @CallSuper
    @Override
    public void unbind() {
        MyFragment target = this.target;
        // A second call throws instead of silently doing nothing, because target is nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any access to these fields in MyFragment sees null, which is why its
        // handlers check getView or cancel ticks beforehand.
        target.userIcon = null;
        target.tvUserName = null;
        target.userQb = null;
        target.userShebei = null;
        target.userChoujiang = null;
        target.userJifen = null;
        target.userAddress = null;
        target.userFankui = null;
        target.userAboutUs = null;
        target.userBanben = null;
        target.userNestScroll = null;
        target.tvPushMessage = null;
        target.userExit = null;
        target.jifenTotal = null;

        // The anonymous listeners capture target, so detaching them keeps the views from holding
        // the fragment.
        userIconView.setOnClickListener(null);
        userIconView = null;
        tvUserNameView.setOnClickListener(null);
        tvUserNameView = null;
        userQbView.setOnClickListener(null);
        userQbView = null;
        userShebeiView.setOnClickListener(null);
        userShebeiView = null;
        userChoujiangView.setOnClickListener(null);
        userChoujiangView = null;
        userJifenView.setOnClickListener(null);
        userJifenView = null;
        userAddressView.setOnClickListener(null);
        userAddressView = null;
        userFankuiView.setOnClickListener(null);
        userFankuiView = null;
        userAboutUsView.setOnClickListener(null);
        userAboutUsView = null;
        userBanbenView.setOnClickListener(null);
        userBanbenView = null;
        userNestScrollView.setOnClickListener(null);
        userNestScrollView = null;
        tvPushMessageView.setOnClickListener(null);
        tvPushMessageView = null;
        userExitView.setOnClickListener(null);
        userExitView = null;
    }
}
