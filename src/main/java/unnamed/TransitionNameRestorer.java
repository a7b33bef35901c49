/*
 * Runnable that renames each view's transition name by reverse lookup in a map: a view whose
 * current name matches some entry's value gets that entry's key instead. Views with no name are
 * skipped.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class TransitionNameRestorer implements Runnable{
	public TransitionNameRestorer(TransitionCallback transitionCallback, ArrayList views, Map transitionNames)
	{
		this.views = views;
		this.transitionNames = transitionNames;
	}

	public void run()
	{
		int count = views.size();
		for(int i = 0; i < count; i++)
		{
			View view = (View)views.get(i);
			String name = ViewTransitions.getTransitionName(view);
			if(name != null)
			{
				// The first matching entry in map iteration order wins; with no match key is null
				// and the name is cleared. Example: with a to b, a view named b becomes a and one
				// named c becomes null.
				Iterator iterator = transitionNames.entrySet().iterator();
				String key;
				do
				{
					if(!iterator.hasNext())
					{
						key = null;
						break;
					}
					Map.Entry entry = (Map.Entry)iterator.next();
					if(name.equals(entry.getValue()))
					{
						key = (String)entry.getKey();
						break;
					}
				} while(true);
				ViewTransitions.setTransitionName(view, key);
			}
		}

	}

	public final ArrayList views;
	public final Map transitionNames;

}
