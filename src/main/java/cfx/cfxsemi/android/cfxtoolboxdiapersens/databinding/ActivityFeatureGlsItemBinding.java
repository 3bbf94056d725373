/*
 * Binds the three text views of the activity_feature_gls_item layout to typed fields. inflate
 * builds the tree and passes its root to bind. bind requires details, gls_concentration and time
 * under a RelativeLayout root, and throws with the name of the first ID it cannot find.
 */
package cfx.cfxsemi.android.cfxtoolboxdiapersens.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cfx.cfxsemi.android.cfxtoolboxdiapersens.R;

public final class ActivityFeatureGlsItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView details;

    @NonNull
    public final TextView glsConcentration;

    @NonNull
    public final TextView time;

    private ActivityFeatureGlsItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView details,
            @NonNull TextView glsConcentration, @NonNull TextView time) {
        this.rootView = rootView;
        this.details = details;
        this.glsConcentration = glsConcentration;
        this.time = time;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeatureGlsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeatureGlsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the item layout itself, not the parent.
        // Passing the parent still lets it build the root's layout params; the view is attached
        // only through addView below.
        View root = inflater.inflate(R.layout.activity_feature_gls_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeatureGlsItemBinding bind(@NonNull View rootView) {
        // Stops at the first required view that is missing and reports its ID.
        int id;
        // The lookups run in the order details, gls_concentration, time. If only time is missing,
        // the first two succeed, id is left holding the time ID, and the message names time.
        missingId: {
            id = R.id.details;
            TextView details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }

            id = R.id.gls_concentration;
            TextView glsConcentration = ViewBindings.findChildViewById(rootView, id);
            if (glsConcentration == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException even when all three children exist.
            return new ActivityFeatureGlsItemBinding((RelativeLayout) rootView, details,
                    glsConcentration, time);
        }
        // id still holds the lookup that broke out, so this always names the view that was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
