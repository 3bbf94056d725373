/*
 * Binds the activity_feature_dfu layout: inflate builds the tree and hands its root to bind, which
 * finds eleven children by id (three Buttons, a LinearLayout, a ProgressBar, and regular and bold
 * Trebuchet text views) and returns an instance holding them with the root. Construction happens
 * only inside bind, after every lookup has succeeded, so no field is ever null. A missing child
 * ends bind with a NullPointerException naming its resource.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import no.nordicsemi.android.nrftoolbox.widget.TrebuchetBoldTextView;
import no.nordicsemi.android.nrftoolbox.widget.TrebuchetTextView;

public final class ActivityFeatureDfuBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is not looked up, so it is never checked
   * against an id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionConnect;

  @NonNull
  public final Button actionSelectFile;

  @NonNull
  public final Button actionUpload;

  @NonNull
  public final TrebuchetTextView deviceName;

  @NonNull
  public final LinearLayout dfuPane;

  @NonNull
  public final TrebuchetBoldTextView fileName;

  @NonNull
  public final TrebuchetBoldTextView fileSize;

  @NonNull
  public final TrebuchetBoldTextView fileStatus;

  /**
   * Held as a plain ProgressBar; bind requires only that the view with this id is one.
   */
  @NonNull
  public final ProgressBar progressbarFile;

  @NonNull
  public final TrebuchetTextView textviewProgress;

  @NonNull
  public final TrebuchetTextView textviewUploading;

  private ActivityFeatureDfuBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionConnect, @NonNull Button actionSelectFile,
      @NonNull Button actionUpload, @NonNull TrebuchetTextView deviceName,
      @NonNull LinearLayout dfuPane, @NonNull TrebuchetBoldTextView fileName,
      @NonNull TrebuchetBoldTextView fileSize, @NonNull TrebuchetBoldTextView fileStatus,
      @NonNull ProgressBar progressbarFile, @NonNull TrebuchetTextView textviewProgress,
      @NonNull TrebuchetTextView textviewUploading) {
    this.rootView = rootView;
    this.actionConnect = actionConnect;
    this.actionSelectFile = actionSelectFile;
    this.actionUpload = actionUpload;
    this.deviceName = deviceName;
    this.dfuPane = dfuPane;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileStatus = fileStatus;
    this.progressbarFile = progressbarFile;
    this.textviewProgress = textviewProgress;
    this.textviewUploading = textviewUploading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeatureDfuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes are not applied as layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeatureDfuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; parent then only
    // supplies layout params, and addView attaches afterwards, so a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_feature_dfu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureDfuBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Labelled block: each null result breaks to the throw below with id still set to the lookup
    // that failed.
    missingId: {
      id = R.id.action_connect;
      Button actionConnect = ViewBindings.findChildViewById(rootView, id);
      if (actionConnect == null) {
        break missingId;
      }

      id = R.id.action_select_file;
      Button actionSelectFile = ViewBindings.findChildViewById(rootView, id);
      if (actionSelectFile == null) {
        break missingId;
      }

      id = R.id.action_upload;
      Button actionUpload = ViewBindings.findChildViewById(rootView, id);
      if (actionUpload == null) {
        break missingId;
      }

      id = R.id.device_name;
      TrebuchetTextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.dfu_pane;
      LinearLayout dfuPane = ViewBindings.findChildViewById(rootView, id);
      if (dfuPane == null) {
        break missingId;
      }

      id = R.id.file_name;
      TrebuchetBoldTextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TrebuchetBoldTextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.file_status;
      TrebuchetBoldTextView fileStatus = ViewBindings.findChildViewById(rootView, id);
      if (fileStatus == null) {
        break missingId;
      }

      // For example, if only progressbar_file is absent, the eight earlier lookups succeed, id is
      // left at R.id.progressbar_file, and the message ends with id/progressbar_file;
      // textviewProgress and textviewUploading are not searched.
      id = R.id.progressbar_file;
      ProgressBar progressbarFile = ViewBindings.findChildViewById(rootView, id);
      if (progressbarFile == null) {
        break missingId;
      }

      id = R.id.textviewProgress;
      TrebuchetTextView textviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textviewProgress == null) {
        break missingId;
      }

      id = R.id.textviewUploading;
      TrebuchetTextView textviewUploading = ViewBindings.findChildViewById(rootView, id);
      if (textviewUploading == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all lookups, so a missing view is
      // reported before a wrong root type would be.
      return new ActivityFeatureDfuBinding((RelativeLayout) rootView, actionConnect,
          actionSelectFile, actionUpload, deviceName, dfuPane, fileName, fileSize, fileStatus,
          progressbarFile, textviewProgress, textviewUploading);
    }
    // getResourceName gives the package:type/entry name of the failed id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
