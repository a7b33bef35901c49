/*
 * Static helpers that read and set a view's transition name through View's own methods.
 */
package unnamed;

import android.view.View;

public class ViewTransitions {
    public static String getTransitionName(View view) {
        return view.getTransitionName();
    }

    public static void setTransitionName(View view, String name) {
        view.setTransitionName(name);
    }
}
