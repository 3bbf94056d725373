/*
 * Holds typed references to the views of the activity_feature_gls layout so callers avoid repeated
 * ID lookups. Both inflate overloads build the view tree and pass its root to bind. A caller that
 * already has an inflated root can call bind directly. bind looks up twelve required children in a
 * fixed order and builds the binding only after all of them are found. If the root is not a
 * RelativeLayout, or any child is missing, bind throws instead, so a caller never gets a binding
 * with null fields.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import no.nordicsemi.android.nrftoolbox.widget.TrebuchetTextView;

/**
 * The constructor is private, so bind is the only way to get an instance, and every public field
 * is non-null once a caller holds one.
 */
public final class ActivityFeatureGlsBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view passed to bind, already cast to RelativeLayout, so
     * callers need no cast of their own.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button actionAbort;

    @NonNull
    public final Button actionAll;

    @NonNull
    public final Button actionConnect;

    @NonNull
    public final Button actionLast;

    @NonNull
    public final Button actionMore;

    @NonNull
    public final TextView battery;

    @NonNull
    public final TrebuchetTextView deviceName;

    @NonNull
    public final TextView empty;

    @NonNull
    public final LinearLayout glsControlAbort;

    @NonNull
    public final LinearLayout glsControlStd;

    @NonNull
    public final ExpandableListView list;

    @NonNull
    public final TrebuchetTextView unit;

    /**
     * Stores the references without checking them, because bind has already rejected any null
     * before calling it.
     */
    private ActivityFeatureGlsBinding(@NonNull RelativeLayout rootView, @NonNull Button actionAbort,
            @NonNull Button actionAll, @NonNull Button actionConnect, @NonNull Button actionLast,
            @NonNull Button actionMore, @NonNull TextView battery, @NonNull TrebuchetTextView deviceName,
            @NonNull TextView empty, @NonNull LinearLayout glsControlAbort, @NonNull LinearLayout glsControlStd,
            @NonNull ExpandableListView list, @NonNull TrebuchetTextView unit) {
        this.rootView = rootView;
        this.actionAbort = actionAbort;
        this.actionAll = actionAll;
        this.actionConnect = actionConnect;
        this.actionLast = actionLast;
        this.actionMore = actionMore;
        this.battery = battery;
        this.deviceName = deviceName;
        this.empty = empty;
        this.glsControlAbort = glsControlAbort;
        this.glsControlStd = glsControlStd;
        this.list = list;
        this.unit = unit;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no layout params from a container and
     * is attached to nothing.
     */
    @NonNull
    public static ActivityFeatureGlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeatureGlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because passing true would make the inflater return
        // the parent rather than the inflated layout, and bind needs the inflated layout. The
        // parent is still passed so the root's layout params are built for it.
        View root = inflater.inflate(R.layout.activity_feature_gls, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeatureGlsBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // The labeled block works as a forward jump. Each break skips the constructor call and
        // lands on the error path, with id still set to the lookup that failed. For example, if
        // action_all and unit were both absent, the search stops at action_all, the message names
        // it, and unit is never looked up.
        missingId: {
            id = R.id.action_abort;
            // findChildViewById is generic and its result is cast on assignment, so a view with
            // this ID that is not a Button throws ClassCastException here.
            Button actionAbort = ViewBindings.findChildViewById(rootView, id);
            if (actionAbort == null) {
                break missingId;
            }

            id = R.id.action_all;
            Button actionAll = ViewBindings.findChildViewById(rootView, id);
            if (actionAll == null) {
                break missingId;
            }

            id = R.id.action_connect;
            Button actionConnect = ViewBindings.findChildViewById(rootView, id);
            if (actionConnect == null) {
                break missingId;
            }

            id = R.id.action_last;
            Button actionLast = ViewBindings.findChildViewById(rootView, id);
            if (actionLast == null) {
                break missingId;
            }

            id = R.id.action_more;
            Button actionMore = ViewBindings.findChildViewById(rootView, id);
            if (actionMore == null) {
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

            // empty and list are matched against android.R.id constants, while the other ten
            // lookups use the package's own ID constants.
            id = android.R.id.empty;
            TextView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.gls_control_abort;
            LinearLayout glsControlAbort = ViewBindings.findChildViewById(rootView, id);
            if (glsControlAbort == null) {
                break missingId;
            }

            id = R.id.gls_control_std;
            LinearLayout glsControlStd = ViewBindings.findChildViewById(rootView, id);
            if (glsControlStd == null) {
                break missingId;
            }

            id = android.R.id.list;
            ExpandableListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.unit;
            TrebuchetTextView unit = ViewBindings.findChildViewById(rootView, id);
            if (unit == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout. Any other root type
            // throws ClassCastException here even when every child was found.
            return new ActivityFeatureGlsBinding((RelativeLayout) rootView, actionAbort, actionAll,
                    actionConnect, actionLast, actionMore, battery, deviceName, empty,
                    glsControlAbort, glsControlStd, list, unit);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows a readable ID rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
