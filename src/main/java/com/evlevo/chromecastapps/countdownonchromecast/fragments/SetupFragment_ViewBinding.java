/*
 * Wires SetupFragment's views to its fields and four of them to click handlers, then undoes it in
 * unbind. Each required lookup throws when a view with that id is missing or has another type. The
 * four clickable views are kept in their own fields so that unbind can detach their listeners
 * after the fragment's fields have been cleared.
 */
package com.evlevo.chromecastapps.countdownonchromecast.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlevo.chromecastapps.countdownonchromecast.R;

public class SetupFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the already-unbound marker.
   */
  private SetupFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewTietDuration;

  private View viewTietDate;

  private View viewTietTime;

  private View viewFabStart;

  @UiThread
  public SetupFragment_ViewBinding(final SetupFragment target, View source) {
    this.target = target;

    View view;
    target.tiet_displaytext = Utils.findRequiredViewAsType(source, R.id.tiet_displaytext, "field 'tiet_displaytext'", TextInputEditText.class);
    // For each clickable view, one lookup fills the field and registers a listener that forwards
    // the click to the matching @OnClick method; the stored view is what unbind later clears.
    view = Utils.findRequiredView(source, R.id.tiet_duration, "field 'tiet_duration' and method 'onDurationEditTextClicked'");
    target.tiet_duration = Utils.castView(view, R.id.tiet_duration, "field 'tiet_duration'", TextInputEditText.class);
    viewTietDuration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDurationEditTextClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiet_date, "field 'tiet_date' and method 'onDateEditTextClicked'");
    target.tiet_date = Utils.castView(view, R.id.tiet_date, "field 'tiet_date'", TextInputEditText.class);
    viewTietDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateEditTextClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tiet_time, "field 'tiet_time' and method 'onTimeEditTextClicked'");
    target.tiet_time = Utils.castView(view, R.id.tiet_time, "field 'tiet_time'", TextInputEditText.class);
    viewTietTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeEditTextClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_start, "field 'fab_start' and method 'onStartButtonClicked'");
    target.fab_start = Utils.castView(view, R.id.fab_start, "field 'fab_start'", Button.class);
    viewFabStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartButtonClicked(p0);
      }
    });
    // The layouts and radio buttons have no click handlers, so they are only looked up and cast.
    target.linlay_dateandtime = Utils.findRequiredViewAsType(source, R.id.linlay_dateandtime, "field 'linlay_dateandtime'", LinearLayout.class);
    target.linlay_duration = Utils.findRequiredViewAsType(source, R.id.linlay_duration, "field 'linlay_duration'", LinearLayout.class);
    target.rb_duration = Utils.findRequiredViewAsType(source, R.id.rb_duration, "field 'rb_duration'", RadioButton.class);
    target.rb_date_and_time = Utils.findRequiredViewAsType(source, R.id.rb_date_and_time, "field 'rb_date_and_time'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views from the destroyed layout; any
    // access to them afterwards throws NullPointerException.
    target.tiet_displaytext = null;
    target.tiet_duration = null;
    target.tiet_date = null;
    target.tiet_time = null;
    target.fab_start = null;
    target.linlay_dateandtime = null;
    target.linlay_duration = null;
    target.rb_duration = null;
    target.rb_date_and_time = null;

    // Removing each listener ends the view's reference to the fragment through the listener's
    // captured target.
    viewTietDuration.setOnClickListener(null);
    viewTietDuration = null;
    viewTietDate.setOnClickListener(null);
    viewTietDate = null;
    viewTietTime.setOnClickListener(null);
    viewTietTime = null;
    viewFabStart.setOnClickListener(null);
    viewFabStart = null;
  }
}
