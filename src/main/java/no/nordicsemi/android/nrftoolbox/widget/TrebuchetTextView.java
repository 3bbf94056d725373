/*
 * TextView that sets a Trebuchet typeface from the app's assets in its XML-inflation constructor,
 * so every layout using it shows that font.
 */
package no.nordicsemi.android.nrftoolbox.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the Trebuchet font, loaded from assets/fonts/trebuchet.ttf.
 */
public class TrebuchetTextView extends TextView {

	public TrebuchetTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/trebuchet.ttf"));
	}
}
