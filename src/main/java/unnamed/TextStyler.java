package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * Colours a text view from a colour resource.
 */
public class TextStyler {

    public static void applyColor(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorRes, context.getTheme()));
    }
}
