/*
 * Wires SetupDialogFragment's views to its fields and its done button to onDoneButtonClicked, and
 * undoes that in unbind. Each lookup by id throws when the view is missing or is of another type.
 * unbind clears target first, so calling it a second time throws.
 */
package com.evlevo.chromecastapps.countdownonchromecast.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlevo.chromecastapps.countdownonchromecast.R;

public class SetupDialogFragment_ViewBinding implements Unbinder {
  private SetupDialogFragment target;

  private View viewBtDone;

  @UiThread
  public SetupDialogFragment_ViewBinding(final SetupDialogFragment target, View source) {
    this.target = target;

    View view;
    target.np_hours = Utils.findRequiredViewAsType(source, R.id.np_hours, "field 'np_hours'", NumberPicker.class);
    target.np_minutes = Utils.findRequiredViewAsType(source, R.id.np_minutes, "field 'np_minutes'", NumberPicker.class);
    target.np_seconds = Utils.findRequiredViewAsType(source, R.id.np_seconds, "field 'np_seconds'", NumberPicker.class);
    // One lookup serves both the bt_done field and the click handler; the view is kept so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.bt_done, "field 'bt_done' and method 'onDoneButtonClicked'");
    target.bt_done = Utils.castView(view, R.id.bt_done, "field 'bt_done'", Button.class);
    viewBtDone = view;
    // The debouncing listener drops clicks that arrive too close together, so one burst of taps
    // runs onDoneButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.np_hours = null;
    target.np_minutes = null;
    target.np_seconds = null;
    target.bt_done = null;

    // Removing the listener drops the listener's hold on the fragment through its captured target.
    viewBtDone.setOnClickListener(null);
    viewBtDone = null;
  }
}
