/*
 * Connects TimerActiveFragment to its inflated layout. The constructor looks up the timer text
 * view for the fragment's tv_timer field and attaches click listeners to the cancel,
 * plus-one-minute and minus-one-minute buttons, each calling the matching fragment method. The
 * button views are kept so unbind can detach those listeners. unbind also clears the target and
 * fields, so the fragment no longer refers to the old views. A second unbind throws
 * IllegalStateException.
 */
package com.evlevo.chromecastapps.countdownonchromecast.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlevo.chromecastapps.countdownonchromecast.R;

public class TimerActiveFragment_ViewBinding implements Unbinder {
  private TimerActiveFragment target;

  private View viewBtCancel;

  private View viewBtPlusOneMinute;

  private View viewBtMinusOneMinute;

  @UiThread
  public TimerActiveFragment_ViewBinding(final TimerActiveFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing from the layout; the description
    // string names the field or method in that error.
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onCancelButtonClicked'");
    viewBtCancel = view;
    // DebouncingOnClickListener drops a quick repeat click, so a fast double tap reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_plus_one_minute, "method 'onPlusOneMinuteClicked'");
    viewBtPlusOneMinute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlusOneMinuteClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_minus_one_minute, "method 'onMinusOneMinuteClicked'");
    viewBtMinusOneMinute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMinusOneMinuteClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerActiveFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_timer = null;

    viewBtCancel.setOnClickListener(null);
    viewBtCancel = null;
    viewBtPlusOneMinute.setOnClickListener(null);
    viewBtPlusOneMinute = null;
    viewBtMinusOneMinute.setOnClickListener(null);
    viewBtMinusOneMinute = null;
  }
}
