/*
 * Binds the activity_feature_bpm layout: inflate builds the tree and passes its root to bind,
 * which finds thirteen children by id (a Button, a TextView, two LinearLayouts, and Trebuchet text
 * views in regular and bold variants) and returns an instance holding them with the root. Fields
 * are final and set once in the private constructor, reached only through bind. A missing child
 * stops bind with a NullPointerException naming its resource.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import no.nordicsemi.android.nrftoolbox.widget.TrebuchetBoldTextView;
import no.nordicsemi.android.nrftoolbox.widget.TrebuchetTextView;

public final class ActivityFeatureBpmBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout; bind casts the given root to that type when
   * constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionConnect;

  /**
   * Declared as plain TextView, so any TextView subclass carrying this id binds here.
   */
  @NonNull
  public final TextView battery;

  /**
   * bpmPulsePane and bpmTimestampPane are held as containers; bind checks only that each exists
   * and is a LinearLayout.
   */
  @NonNull
  public final LinearLayout bpmPulsePane;

  @NonNull
  public final LinearLayout bpmTimestampPane;

  @NonNull
  public final TrebuchetTextView deviceName;

  @NonNull
  public final TrebuchetBoldTextView diastolic;

  @NonNull
  public final TrebuchetTextView diastolicUnit;

  @NonNull
  public final TrebuchetBoldTextView meanAp;

  @NonNull
  public final TrebuchetTextView meanApUnit;

  @NonNull
  public final TrebuchetBoldTextView pulse;

  @NonNull
  public final TrebuchetBoldTextView systolic;

  @NonNull
  public final TrebuchetTextView systolicUnit;

  @NonNull
  public final TrebuchetTextView timestamp;

  private ActivityFeatureBpmBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionConnect, @NonNull TextView battery, @NonNull LinearLayout bpmPulsePane,
      @NonNull LinearLayout bpmTimestampPane, @NonNull TrebuchetTextView deviceName,
      @NonNull TrebuchetBoldTextView diastolic, @NonNull TrebuchetTextView diastolicUnit,
      @NonNull TrebuchetBoldTextView meanAp, @NonNull TrebuchetTextView meanApUnit,
      @NonNull TrebuchetBoldTextView pulse, @NonNull TrebuchetBoldTextView systolic,
      @NonNull TrebuchetTextView systolicUnit, @NonNull TrebuchetTextView timestamp) {
    this.rootView = rootView;
    this.actionConnect = actionConnect;
    this.battery = battery;
    this.bpmPulsePane = bpmPulsePane;
    this.bpmTimestampPane = bpmTimestampPane;
    this.deviceName = deviceName;
    this.diastolic = diastolic;
    this.diastolicUnit = diastolicUnit;
    this.meanAp = meanAp;
    this.meanApUnit = meanApUnit;
    this.pulse = pulse;
    this.systolic = systolic;
    this.systolicUnit = systolicUnit;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureBpmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from its layout_ attributes and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureBpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; parent, if given, only yields layout params,
    // and the addView below attaches when asked, requiring a non-null parent.
    View root = inflater.inflate(R.layout.activity_feature_bpm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureBpmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // All thirteen lookups share id and this label; the first null breaks out, and id then names
    // the view that was not found.
    missingId: {
      id = R.id.action_connect;
      Button actionConnect = ViewBindings.findChildViewById(rootView, id);
      if (actionConnect == null) {
        break missingId;
      }

      id = R.id.battery;
      TextView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.bpm_pulse_pane;
      LinearLayout bpmPulsePane = ViewBindings.findChildViewById(rootView, id);
      if (bpmPulsePane == null) {
        break missingId;
      }

      id = R.id.bpm_timestamp_pane;
      LinearLayout bpmTimestampPane = ViewBindings.findChildViewById(rootView, id);
      if (bpmTimestampPane == null) {
        break missingId;
      }

      id = R.id.device_name;
      // Found anywhere below the root, not only among direct children, since findChildViewById
      // calls findViewById on each child.
      TrebuchetTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.diastolic;
      TrebuchetBoldTextView diastolic = ViewBindings.findChildViewById(rootView, id);
      if (diastolic == null) {
        break missingId;
      }

      id = R.id.diastolic_unit;
      TrebuchetTextView diastolicUnit = ViewBindings.findChildViewById(rootView, id);
      if (diastolicUnit == null) {
        break missingId;
      }

      id = R.id.mean_ap;
      TrebuchetBoldTextView meanAp = ViewBindings.findChildViewById(rootView, id);
      if (meanAp == null) {
        break missingId;
      }

      id = R.id.mean_ap_unit;
      TrebuchetTextView meanApUnit = ViewBindings.findChildViewById(rootView, id);
      if (meanApUnit == null) {
        break missingId;
      }

      // For example, if the layout lacked R.id.pulse, the nine lookups before it succeed, the
      // break leaves id at R.id.pulse, and the message ends with id/pulse; systolic and later
      // views are never searched.
      id = R.id.pulse;
      TrebuchetBoldTextView pulse = ViewBindings.findChildViewById(rootView, id);
      if (pulse == null) {
        break missingId;
      }

      id = R.id.systolic;
      TrebuchetBoldTextView systolic = ViewBindings.findChildViewById(rootView, id);
      if (systolic == null) {
        break missingId;
      }

      id = R.id.systolic_unit;
      TrebuchetTextView systolicUnit = ViewBindings.findChildViewById(rootView, id);
      if (systolicUnit == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TrebuchetTextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views, so every field passed to the
      // constructor is non-null.
      return new ActivityFeatureBpmBinding((RelativeLayout) rootView, actionConnect, battery,
          bpmPulsePane, bpmTimestampPane, deviceName, diastolic, diastolicUnit, meanAp, meanApUnit,
          pulse, systolic, systolicUnit, timestamp);
    }
    // Converts the int id to its package:type/entry resource name so the exception text identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
