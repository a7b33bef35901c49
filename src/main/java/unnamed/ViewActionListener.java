/*
 * Callback interface that receives a view and an action object; ViewAction is an empty abstract
 * base type.
 */
package unnamed;

import android.view.View;

public interface ViewActionListener {
    boolean onViewAction(View view, ViewAction action);

    abstract class ViewAction {

    }
}
