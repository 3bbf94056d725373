/*
 * Binds the activity_change_pwd layout: inflate builds the tree and passes its root to bind, which
 * finds two Buttons, two EditTexts and a LinearLayout under it by id and returns an instance
 * holding them. The root itself serves twice, as rootView and as vChangepwd. Any missing child
 * makes bind throw instead of returning.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText editConfirmpwd;

  @NonNull
  public final EditText editNewpwd;

  /**
   * Same object as rootView and getRoot(), since bind assigns the root here instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout vChangepwd;

  @NonNull
  public final LinearLayout vMain;

  private ActivityChangePwdBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull EditText editConfirmpwd, @NonNull EditText editNewpwd,
      @NonNull ConstraintLayout vChangepwd, @NonNull LinearLayout vMain) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.editConfirmpwd = editConfirmpwd;
    this.editNewpwd = editNewpwd;
    this.vChangepwd = vChangepwd;
    this.vMain = vMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent provide layout params only; addView below does
    // the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order; the first that returns null breaks out with id naming that view,
    // so later views are not checked.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edit_confirmpwd;
      EditText editConfirmpwd = ViewBindings.findChildViewById(rootView, id);
      if (editConfirmpwd == null) {
        break missingId;
      }

      id = R.id.edit_newpwd;
      EditText editNewpwd = ViewBindings.findChildViewById(rootView, id);
      if (editNewpwd == null) {
        break missingId;
      }

      // The root is taken directly, not looked up, because findChildViewById searches only below
      // the root. This cast runs before the v_main lookup, so a root that is not a
      // ConstraintLayout throws ClassCastException even when v_main is missing.
      ConstraintLayout vChangepwd = (ConstraintLayout) rootView;

      id = R.id.v_main;
      LinearLayout vMain = ViewBindings.findChildViewById(rootView, id);
      if (vMain == null) {
        break missingId;
      }

      return new ActivityChangePwdBinding((ConstraintLayout) rootView, btnBack, btnNext,
          editConfirmpwd, editNewpwd, vChangepwd, vMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
