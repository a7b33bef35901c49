// Small stand-in for androidx.fragment.app.Fragment: a piece of a screen with its own view.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

public class Fragment {
    /**
     * Public here; the library's Fragment keeps this random id package-private.
     */
    public String mWho = UUID.randomUUID().toString();
    FragmentActivity mHost;
    View mView;

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
