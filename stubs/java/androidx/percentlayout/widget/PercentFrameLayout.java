// Stand-in for androidx.percentlayout.widget.PercentFrameLayout (androidx.percentlayout), which no
// registry here serves. It lays out as a plain FrameLayout; no percent attributes are read.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PercentFrameLayout extends FrameLayout {

    /** Used by layout inflation. */
    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
