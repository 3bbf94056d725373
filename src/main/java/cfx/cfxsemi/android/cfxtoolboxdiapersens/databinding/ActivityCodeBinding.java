/*
 * Binds the activity_code layout: inflate builds the tree and hands its root to bind, which finds
 * three Buttons and two EditTexts below it by id and returns an instance holding them with the
 * root. vCode is the root itself, so it and getRoot() return the same object. bind throws if any
 * of the five children is missing.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

public final class ActivityCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnSendkey;

  @NonNull
  public final EditText editKey;

  @NonNull
  public final EditText editPhonenum;

  @NonNull
  public final ConstraintLayout vCode;

  private ActivityCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnNext, @NonNull Button btnSendkey, @NonNull EditText editKey,
      @NonNull EditText editPhonenum, @NonNull ConstraintLayout vCode) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnSendkey = btnSendkey;
    this.editKey = editKey;
    this.editPhonenum = editPhonenum;
    this.vCode = vCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_code, parent, false);
    // attachToParent true requires a non-null parent; the root is added only after inflating with
    // attachToRoot false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in the order btn_back, btn_next, btn_sendkey, edit_key, edit_phonenum; if
    // btn_next and edit_key are both absent, only btn_next is reported because the break comes
    // first.
    missingId: {
      id = R.id.btn_back;
      // Assigning to Button casts the result, so a child with this id that is not a Button throws
      // ClassCastException rather than the missing-view error.
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_sendkey;
      Button btnSendkey = ViewBindings.findChildViewById(rootView, id);
      if (btnSendkey == null) {
        break missingId;
      }

      id = R.id.edit_key;
      EditText editKey = ViewBindings.findChildViewById(rootView, id);
      if (editKey == null) {
        break missingId;
      }

      id = R.id.edit_phonenum;
      EditText editPhonenum = ViewBindings.findChildViewById(rootView, id);
      if (editPhonenum == null) {
        break missingId;
      }

      // No lookup or null check is needed here, since rootView is non-null and findChildViewById
      // looks only among descendants.
      ConstraintLayout vCode = (ConstraintLayout) rootView;

      return new ActivityCodeBinding((ConstraintLayout) rootView, btnBack, btnNext, btnSendkey,
          editKey, editPhonenum, vCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
