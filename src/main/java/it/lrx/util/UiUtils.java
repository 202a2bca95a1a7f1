/*
 * Scales the layouts' text to the screen width and applies a typeface to a TextView found by id.
 */
package it.lrx.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

public class UiUtils {
    /**
     * Width in pixels that the layouts' text sizes are drawn for.
     */
    static final double LAYOUT_WIDTH = 480;

    public static double getScale(Activity activity) {
        // Ratio of the screen width to the 480-pixel design width. For example, 1080 / 480 gives
        // 2.25.
        return activity.getResources().getDisplayMetrics().widthPixels / LAYOUT_WIDTH;
    }

    public static TextView styleText(Activity activity, float scale, int viewId, Typeface typeface) {
        TextView view = activity.findViewById(viewId);
        view.setTypeface(typeface);
        // getTextSize returns pixels, and the result is set back in pixels. Calling this twice on
        // the same view therefore multiplies the size twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * scale);
        return view;
    }
}
