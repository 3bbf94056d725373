/*
 * Binds the activity_feature_hts layout. Only action_connect, battery, device_name and
 * text_hts_value must exist there; the other twenty references may be null. inflate builds the
 * tree and passes its root to bind. bind looks up all twenty-four IDs in order but breaks out only
 * when one of the four required lookups returns null; a missing optional view is simply stored as
 * null. The root is kept as a plain View without a cast, so any root type is accepted. Callers
 * must null-check each @Nullable field before using it.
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

import com.airbnb.lottie.LottieAnimationView;

import no.nordicsemi.android.nrftoolbox.widget.TrebuchetBoldTextView;
import no.nordicsemi.android.nrftoolbox.widget.TrebuchetTextView;

public final class ActivityFeatureHtsBinding implements ViewBinding {
    /**
     * Typed as View because bind does no cast. getRoot therefore returns View, and callers that
     * need a specific layout type must cast it themselves.
     */
    @NonNull
    private final View rootView;

    @Nullable
    public final TextView NOTE;

    @Nullable
    public final TrebuchetTextView TrebuchetTextView02;

    @NonNull
    public final Button actionConnect;

    @NonNull
    public final TextView battery;

    @Nullable
    public final Button button8;

    @NonNull
    public final TrebuchetTextView deviceName;

    @Nullable
    public final RelativeLayout ffff;

    @Nullable
    public final ImageView imageView6;

    @Nullable
    public final ImageView imageView7;

    @Nullable
    public final ImageView imageView8;

    @Nullable
    public final ImageView imageView9;

    /**
     * Each lottie name comes in two forms. The plain field is the LottieAnimationView found under
     * the double-underscore ID, and the field ending in 1 is the RelativeLayout found under the
     * single-underscore ID.
     */
    @Nullable
    public final LottieAnimationView lottieConected;

    @Nullable
    public final RelativeLayout lottieConected1;

    @Nullable
    public final LottieAnimationView lottieConnecting;

    @Nullable
    public final RelativeLayout lottieConnecting1;

    @Nullable
    public final LottieAnimationView lottieDisconected;

    @Nullable
    public final RelativeLayout lottieDisconected1;

    @Nullable
    public final LottieAnimationView lottieSearch;

    @Nullable
    public final RelativeLayout lottieSearch1;

    /**
     * textHthValue is optional, while textHtsValue, whose ID differs by one letter, is one of the
     * four required views.
     */
    @Nullable
    public final TrebuchetTextView textHthValue;

    @NonNull
    public final TrebuchetTextView textHtsValue;

    @Nullable
    public final TextView textView11;

    @Nullable
    public final TrebuchetBoldTextView trebuchetBoldTextView1;

    @Nullable
    public final TrebuchetTextView trebuchetTextView1;

    private ActivityFeatureHtsBinding(@NonNull View rootView, @Nullable TextView NOTE,
            @Nullable TrebuchetTextView TrebuchetTextView02, @NonNull Button actionConnect,
            @NonNull TextView battery, @Nullable Button button8,
            @NonNull TrebuchetTextView deviceName, @Nullable RelativeLayout ffff,
            @Nullable ImageView imageView6, @Nullable ImageView imageView7,
            @Nullable ImageView imageView8, @Nullable ImageView imageView9,
            @Nullable LottieAnimationView lottieConected,
            @Nullable RelativeLayout lottieConected1,
            @Nullable LottieAnimationView lottieConnecting,
            @Nullable RelativeLayout lottieConnecting1,
            @Nullable LottieAnimationView lottieDisconected,
            @Nullable RelativeLayout lottieDisconected1,
            @Nullable LottieAnimationView lottieSearch,
            @Nullable RelativeLayout lottieSearch1, @Nullable TrebuchetTextView textHthValue,
            @NonNull TrebuchetTextView textHtsValue, @Nullable TextView textView11,
            @Nullable TrebuchetBoldTextView trebuchetBoldTextView1,
            @Nullable TrebuchetTextView trebuchetTextView1) {
        this.rootView = rootView;
        this.NOTE = NOTE;
        this.TrebuchetTextView02 = TrebuchetTextView02;
        this.actionConnect = actionConnect;
        this.battery = battery;
        this.button8 = button8;
        this.deviceName = deviceName;
        this.ffff = ffff;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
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
        this.textView11 = textView11;
        this.trebuchetBoldTextView1 = trebuchetBoldTextView1;
        this.trebuchetTextView1 = trebuchetTextView1;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no layout params come from a parent and nothing is
     * attached.
     */
    @NonNull
    public static ActivityFeatureHtsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeatureHtsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because true would make the inflater return the parent
        // instead of the inflated layout that bind expects. The parent is still passed so the
        // root's layout params are built for it.
        View root = inflater.inflate(R.layout.activity_feature_hts, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeatureHtsBinding bind(@NonNull View rootView) {
        // Only some views are required here; the others may be absent from this layout variant.
        int id;
        // Optional lookups also overwrite id, but each break comes right after its own required
        // lookup, so id on the error path always names a required view. For example, if NOTE and
        // TrebuchetTextView02 are absent and action_connect is also absent, the message names
        // action_connect.
        missingId: {
            id = R.id.NOTE;
            // A null result here is kept as null and does not leave the block.
            TextView NOTE = ViewBindings.findChildViewById(rootView, id);

            id = R.id.TrebuchetTextView02;
            TrebuchetTextView TrebuchetTextView02 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.action_connect;
            // The generic lookup is cast on assignment, so a view with this ID that is not a
            // Button throws ClassCastException rather than reaching the null check.
            Button actionConnect = ViewBindings.findChildViewById(rootView, id);
            if (actionConnect == null) {
                break missingId;
            }

            id = R.id.battery;
            TextView battery = ViewBindings.findChildViewById(rootView, id);
            if (battery == null) {
                break missingId;
            }

            id = R.id.button8;
            Button button8 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.device_name;
            TrebuchetTextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.ffff;
            RelativeLayout ffff = ViewBindings.findChildViewById(rootView, id);

            id = R.id.imageView6;
            ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.imageView7;
            ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.imageView8;
            ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);

            // lottie__conected (double underscore) and lottie_conected (single underscore) are two
            // distinct IDs that feed two fields of different types. The same pairing repeats for
            // connecting, disconected and search.
            id = R.id.lottie__conected;
            LottieAnimationView lottieConected = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lottie_conected;
            RelativeLayout lottieConected1 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lottie__connecting;
            LottieAnimationView lottieConnecting = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lottie_connecting;
            RelativeLayout lottieConnecting1 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lottie__disconected;
            LottieAnimationView lottieDisconected = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lottie_disconected;
            RelativeLayout lottieDisconected1 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lottie__search;
            LottieAnimationView lottieSearch = ViewBindings.findChildViewById(rootView, id);

            id = R.id.lottie_search;
            RelativeLayout lottieSearch1 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.text_hth_value;
            TrebuchetTextView textHthValue = ViewBindings.findChildViewById(rootView, id);

            // This is the last required check. The three lookups after it can leave their fields
            // null but cannot reach the missing-view exception.
            id = R.id.text_hts_value;
            TrebuchetTextView textHtsValue = ViewBindings.findChildViewById(rootView, id);
            if (textHtsValue == null) {
                break missingId;
            }

            id = R.id.textView11;
            TextView textView11 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.trebuchetBoldTextView1;
            TrebuchetBoldTextView trebuchetBoldTextView1 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.trebuchetTextView1;
            TrebuchetTextView trebuchetTextView1 = ViewBindings.findChildViewById(rootView, id);

            // rootView is passed through without a cast, unlike the other bindings, so no root
            // type is rejected at this point.
            return new ActivityFeatureHtsBinding(rootView, NOTE, TrebuchetTextView02, actionConnect,
                    battery, button8, deviceName, ffff, imageView6, imageView7, imageView8,
                    imageView9, lottieConected, lottieConected1, lottieConnecting,
                    lottieConnecting1, lottieDisconected, lottieDisconected1, lottieSearch,
                    lottieSearch1, textHthValue, textHtsValue, textView11, trebuchetBoldTextView1,
                    trebuchetTextView1);
        }
        // Reached only after a required view is missing. getResourceName turns the held id into
        // its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
