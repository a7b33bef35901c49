/*
 * Builds image requests step by step. with makes a loader for a context, from may swap that
 * context, and load passes the current context and the Uri to a new ImageRequest.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Starts an image request: ImageLoader.with(context).from(context).load(uri).placeholder(res).into(view).
 */
public class ImageLoader {

    public Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    /** The context whose ContentResolver opens the image. */
    public ImageLoader from(Context context) {
        // Replaces the context given to with, so the later one wins.
        this.context = context;
        return this;
    }

    public ImageRequest load(Uri uri) {
        return new ImageRequest(context, uri);
    }
}
