/*
 * Binds the five required views of the activity_feature_proximity layout to typed final fields.
 * Either inflate overload builds the layout and passes its root to bind, which looks up each id
 * under the root and either builds the object through the private constructor or throws naming the
 * first missing id. getRoot returns the RelativeLayout root that bind was given.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import no.nordicsemi.android.nrftoolbox.widget.TrebuchetTextView;

public final class ActivityFeatureProximityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionConnect;

  @NonNull
  public final Button actionFindme;

  @NonNull
  public final TextView battery;

  @NonNull
  public final TrebuchetTextView deviceName;

  @NonNull
  public final ImageView imageLock;

  /**
   * Bind must pass its checked views in exactly this order.
   */
  private ActivityFeatureProximityBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionConnect, @NonNull Button actionFindme, @NonNull TextView battery,
      @NonNull TrebuchetTextView deviceName, @NonNull ImageView imageLock) {
    this.rootView = rootView;
    this.actionConnect = actionConnect;
    this.actionFindme = actionFindme;
    this.battery = battery;
    this.deviceName = deviceName;
    this.imageLock = imageLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureProximityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, which receives the root through addView.
   */
  @NonNull
  public static ActivityFeatureProximityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the inflated root, not the parent, as the returned view, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_feature_proximity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No field names the root here, so the RelativeLayout cast happens only at the return, after all
   * five lookups succeed; a root of another type throws ClassCastException there.
   */
  @NonNull
  public static ActivityFeatureProximityBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.action_connect;
      Button actionConnect = ViewBindings.findChildViewById(rootView, id);
      if (actionConnect == null) {
        break missingId;
      }

      id = R.id.action_findme;
      Button actionFindme = ViewBindings.findChildViewById(rootView, id);
      if (actionFindme == null) {
        break missingId;
      }

      id = R.id.battery;
      TextView battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.device_name;
      TrebuchetTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.imageLock;
      ImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new ActivityFeatureProximityBinding((RelativeLayout) rootView, actionConnect,
          actionFindme, battery, deviceName, imageLock);
    }
    // id names the first missing view; e.g. if only imageLock is absent, the message names
    // R.id.imageLock's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
