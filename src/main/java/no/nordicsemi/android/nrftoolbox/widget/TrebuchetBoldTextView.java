package no.nordicsemi.android.nrftoolbox.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the bold Trebuchet font, loaded from assets/fonts/trebuchet_bold.ttf.
 */
public class TrebuchetBoldTextView extends TextView {

	public TrebuchetBoldTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/trebuchet_bold.ttf"));
	}
}
