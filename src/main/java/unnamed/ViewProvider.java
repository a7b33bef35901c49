/*
 * Abstract source of views by integer index, plus an enabled flag.
 */
package unnamed;

import android.view.View;

public abstract class ViewProvider {
	public abstract View getViewAt(int i);

	public abstract boolean isEnabled();
}
