/*
 * Maps the activity_feature_hts_myself2 layout onto typed final fields, using the same set of ids,
 * field types and lookup order as the myself1 binding. A root comes either from one of the inflate
 * overloads or from a caller's own inflation, and bind turns it into an instance or fails. The
 * first id not found under the root stops binding with a NullPointerException carrying that id's
 * resource name. A built instance keeps plain references, and getRoot hands back the root given to
 * bind.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import com.airbnb.lottie.LottieAnimationView;

import no.nordicsemi.android.nrftoolbox.widget.TrebuchetTextView;

/**
 * Only bind can create an instance, because the constructor is private, so no field is ever null
 * or replaced after binding.
 */
public final class ActivityFeatureHtsMyself2Binding implements ViewBinding {
  /**
   * Holds the root given to bind after its RelativeLayout cast; ffff points to this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView NOTE;

  @NonNull
  public final TrebuchetTextView TrebuchetTextView02;

  @NonNull
  public final Button actionConnect;

  @NonNull
  public final TextView battery;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button button6;

  @NonNull
  public final TrebuchetTextView deviceName;

  @NonNull
  public final EditText editText1;

  /**
   * Set from the root cast rather than from an id lookup, so it is identical to rootView.
   */
  @NonNull
  public final RelativeLayout ffff;

  /**
   * Found under the single-underscore id lottie_conected; its double-underscore partner
   * lottie__conected fills lottieConected1.
   */
  @NonNull
  public final RelativeLayout lottieConected;

  @NonNull
  public final LottieAnimationView lottieConected1;

  @NonNull
  public final RelativeLayout lottieConnecting;

  @NonNull
  public final LottieAnimationView lottieConnecting1;

  @NonNull
  public final RelativeLayout lottieDisconected;

  @NonNull
  public final LottieAnimationView lottieDisconected1;

  @NonNull
  public final RelativeLayout lottieSearch;

  @NonNull
  public final LottieAnimationView lottieSearch1;

  @NonNull
  public final TrebuchetTextView textHthValue;

  @NonNull
  public final TrebuchetTextView textHtsValue;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TrebuchetTextView trebuchetTextView;

  @NonNull
  public final TrebuchetTextView trebuchetTextView1;

  /**
   * Stores each argument as given without checks, relying on bind to have rejected nulls; the
   * argument order must match bind's call, since views of the same type can be swapped without a
   * compile error.
   */
  private ActivityFeatureHtsMyself2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView NOTE, @NonNull TrebuchetTextView TrebuchetTextView02,
      @NonNull Button actionConnect, @NonNull TextView battery, @NonNull Button button2,
      @NonNull Button button5, @NonNull Button button6, @NonNull TrebuchetTextView deviceName,
      @NonNull EditText editText1, @NonNull RelativeLayout ffff,
      @NonNull RelativeLayout lottieConected, @NonNull LottieAnimationView lottieConected1,
      @NonNull RelativeLayout lottieConnecting, @NonNull LottieAnimationView lottieConnecting1,
      @NonNull RelativeLayout lottieDisconected, @NonNull LottieAnimationView lottieDisconected1,
      @NonNull RelativeLayout lottieSearch, @NonNull LottieAnimationView lottieSearch1,
      @NonNull TrebuchetTextView textHthValue, @NonNull TrebuchetTextView textHtsValue,
      @NonNull TextView textView, @NonNull TextView textView13,
      @NonNull TrebuchetTextView trebuchetTextView,
      @NonNull TrebuchetTextView trebuchetTextView1) {
    this.rootView = rootView;
    this.NOTE = NOTE;
    this.TrebuchetTextView02 = TrebuchetTextView02;
    this.actionConnect = actionConnect;
    this.battery = battery;
    this.button2 = button2;
    this.button5 = button5;
    this.button6 = button6;
    this.deviceName = deviceName;
    this.editText1 = editText1;
    this.ffff = ffff;
    this.lottieConected = lottieConected;
    this.lottieConected1 = lottieConected1;
    this.lottieConnecting = lottieConnecting;
    this.lottieConnecting1 = lottieConnecting1;
    this.lottieDisconected = lottieDisconected;
    this.lottieDisconected1 = lottieDisconected1;
    this.lottieSearch = lottieSearch;
    this.lottieSearch1 = lottieSearch1;
    this.textHthValue = textHthValue;
    this.textHtsValue = textHtsValue;
    this.textView = textView;
    this.textView13 = textView13;
    this.trebuchetTextView = trebuchetTextView;
    this.trebuchetTextView1 = trebuchetTextView1;
  }

  /**
   * Gives back the view bind was called with, already typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with no parent and no attach, so the root has no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityFeatureHtsMyself2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is only valid with attachToParent false, since true calls addView on parent.
   */
  @NonNull
  public static ActivityFeatureHtsMyself2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root instead of the parent while still
    // letting the parent shape the layout params; attaching happens separately just below.
    View root = inflater.inflate(R.layout.activity_feature_hts_myself2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Fails in bind if the layout root is not a RelativeLayout or any required id is absent.
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureHtsMyself2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Normal exit is only through the final return inside this block; a break skips it and lands
    // on the error code that follows.
    missingId: {
      id = R.id.NOTE;
      TextView NOTE = ViewBindings.findChildViewById(rootView, id);
      if (NOTE == null) {
        break missingId;
      }

      id = R.id.TrebuchetTextView02;
      TrebuchetTextView TrebuchetTextView02 = ViewBindings.findChildViewById(rootView, id);
      if (TrebuchetTextView02 == null) {
        break missingId;
      }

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

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      id = R.id.button6;
      Button button6 = ViewBindings.findChildViewById(rootView, id);
      if (button6 == null) {
        break missingId;
      }

      id = R.id.device_name;
      TrebuchetTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.editText1;
      EditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }

      // The root itself becomes ffff with no lookup; a non-RelativeLayout root throws
      // ClassCastException here, which is reached only once the nine earlier ids are found.
      RelativeLayout ffff = (RelativeLayout) rootView;

      id = R.id.lottie_conected;
      RelativeLayout lottieConected = ViewBindings.findChildViewById(rootView, id);
      if (lottieConected == null) {
        break missingId;
      }

      // The double-underscore id names a separate view from lottie_conected: the animation view,
      // not its RelativeLayout.
      id = R.id.lottie__conected;
      LottieAnimationView lottieConected1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieConected1 == null) {
        break missingId;
      }

      id = R.id.lottie_connecting;
      RelativeLayout lottieConnecting = ViewBindings.findChildViewById(rootView, id);
      if (lottieConnecting == null) {
        break missingId;
      }

      id = R.id.lottie__connecting;
      LottieAnimationView lottieConnecting1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieConnecting1 == null) {
        break missingId;
      }

      id = R.id.lottie_disconected;
      RelativeLayout lottieDisconected = ViewBindings.findChildViewById(rootView, id);
      if (lottieDisconected == null) {
        break missingId;
      }

      id = R.id.lottie__disconected;
      LottieAnimationView lottieDisconected1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieDisconected1 == null) {
        break missingId;
      }

      id = R.id.lottie_search;
      RelativeLayout lottieSearch = ViewBindings.findChildViewById(rootView, id);
      if (lottieSearch == null) {
        break missingId;
      }

      id = R.id.lottie__search;
      LottieAnimationView lottieSearch1 = ViewBindings.findChildViewById(rootView, id);
      if (lottieSearch1 == null) {
        break missingId;
      }

      id = R.id.text_hth_value;
      TrebuchetTextView textHthValue = ViewBindings.findChildViewById(rootView, id);
      if (textHthValue == null) {
        break missingId;
      }

      id = R.id.text_hts_value;
      TrebuchetTextView textHtsValue = ViewBindings.findChildViewById(rootView, id);
      if (textHtsValue == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.trebuchetTextView;
      TrebuchetTextView trebuchetTextView = ViewBindings.findChildViewById(rootView, id);
      if (trebuchetTextView == null) {
        break missingId;
      }

      id = R.id.trebuchetTextView1;
      TrebuchetTextView trebuchetTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (trebuchetTextView1 == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed; casting the root again here makes rootView and
      // ffff the same object.
      return new ActivityFeatureHtsMyself2Binding((RelativeLayout) rootView, NOTE,
          TrebuchetTextView02, actionConnect, battery, button2, button5, button6, deviceName,
          editText1, ffff, lottieConected, lottieConected1, lottieConnecting, lottieConnecting1,
          lottieDisconected, lottieDisconected1, lottieSearch, lottieSearch1, textHthValue,
          textHtsValue, textView, textView13, trebuchetTextView, trebuchetTextView1);
    }
    // id was last set by the failed check, so it names the first missing view; e.g. with every id
    // present except textView13, id = R.id.textView13 and that resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, and no instance is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
