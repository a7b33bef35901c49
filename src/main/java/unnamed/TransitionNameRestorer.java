package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * For each view, swaps its transition name for the map key whose value equals it.
 */
public class TransitionNameRestorer implements Runnable{
	public TransitionNameRestorer(TransitionCallback transitionCallback, ArrayList arrayList, Map map)
	{
		views = arrayList;
		transitionNames = map;
	}

	public void run()
	{
		int j = views.size();
		for(int i = 0; i < j; i++)
		{
			View view = (View)views.get(i);
			String s1 = ViewTransitions.getTransitionName(view);
			// Views without a transition name are left as they are.
			if(s1 != null)
			{
				Iterator iterator = transitionNames.entrySet().iterator();
				String s;
				// The first matching entry in map iteration order wins. No match sets the name to
				// null.
				do
				{
					if(!iterator.hasNext())
					{
						s = null;
						break;
					}
					Map.Entry entry = (Map.Entry)iterator.next();
					if(s1.equals(entry.getValue()))
					{
						s = (String)entry.getKey();
						break;
					}
				} while(true);
				ViewTransitions.setTransitionName(view, s);
			}
		}

	}

	public final ArrayList views;
	public final Map transitionNames;

}
