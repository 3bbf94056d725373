/*
 * Gives typed access to the seven required views of the activity_feature_hrs layout. The inflate
 * overloads build the tree and pass its root to bind. bind looks up each child in a fixed order
 * and breaks out on the first one it cannot find; otherwise it hands all seven to the private
 * constructor. A missing child, or a root that is not a RelativeLayout, ends in an exception
 * instead of a binding, so every public field is non-null.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

import no.nordicsemi.android.nrftoolbox.widget.TrebuchetTextView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityFeatureHrsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button actionConnect;

    @NonNull
    public final TextView battery;

    @NonNull
    public final TrebuchetTextView deviceName;

    @NonNull
    public final FrameLayout graphHrs;

    @NonNull
    public final TrebuchetTextView textHrsPosition;

    @NonNull
    public final TrebuchetTextView textHrsPositionLabel;

    @NonNull
    public final TrebuchetTextView textHrsValue;

    /**
     * Stores the references as given; bind has already checked each one for null.
     */
    private ActivityFeatureHrsBinding(@NonNull RelativeLayout rootView,
            @NonNull Button actionConnect, @NonNull TextView battery,
            @NonNull TrebuchetTextView deviceName, @NonNull FrameLayout graphHrs,
            @NonNull TrebuchetTextView textHrsPosition,
            @NonNull TrebuchetTextView textHrsPositionLabel,
            @NonNull TrebuchetTextView textHrsValue) {
        this.rootView = rootView;
        this.actionConnect = actionConnect;
        this.battery = battery;
        this.deviceName = deviceName;
        this.graphHrs = graphHrs;
        this.textHrsPosition = textHrsPosition;
        this.textHrsPositionLabel = textHrsPositionLabel;
        this.textHrsValue = textHrsValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no layout params come from a parent and nothing is
     * attached.
     */
    @NonNull
    public static ActivityFeatureHrsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeatureHrsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because true would make the inflater return the parent
        // instead of the inflated layout that bind expects. The parent is still passed so the
        // root's layout params are built for it.
        View root = inflater.inflate(R.layout.activity_feature_hrs, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeatureHrsBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path. For example,
        // if graph_hrs is absent, the three lookups before it succeed, id holds the graph_hrs ID
        // when the break runs, and the three later lookups are skipped.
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

            id = R.id.device_name;
            TrebuchetTextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.graph_hrs;
            // The generic lookup is cast on assignment, so a graph_hrs view that is not a
            // FrameLayout throws ClassCastException here rather than being caught by the null
            // check.
            FrameLayout graphHrs = ViewBindings.findChildViewById(rootView, id);
            if (graphHrs == null) {
                break missingId;
            }

            id = R.id.text_hrs_position;
            TrebuchetTextView textHrsPosition = ViewBindings.findChildViewById(rootView, id);
            if (textHrsPosition == null) {
                break missingId;
            }

            id = R.id.text_hrs_position_label;
            TrebuchetTextView textHrsPositionLabel = ViewBindings.findChildViewById(rootView, id);
            if (textHrsPositionLabel == null) {
                break missingId;
            }

            id = R.id.text_hrs_value;
            TrebuchetTextView textHrsValue = ViewBindings.findChildViewById(rootView, id);
            if (textHrsValue == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException even when all seven children exist.
            return new ActivityFeatureHrsBinding((RelativeLayout) rootView, actionConnect, battery,
                    deviceName, graphHrs, textHrsPosition, textHrsPositionLabel, textHrsValue);
        }
        // getResourceName turns the failing numeric id into its full resource name, so the
        // exception message shows which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
