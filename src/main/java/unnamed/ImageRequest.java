package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows the placeholder at once, then, off the main thread, opens the image the Uri points to
 * and shows it when it opens. An image that can't be opened leaves the placeholder.
 */
public class ImageRequest {

    public final Context context;
    public final Uri uri;
    public int placeholderRes;

    public ImageRequest(Context context, Uri uri) {
        this.context = context.getApplicationContext();
        this.uri = uri;
    }

    public ImageRequest placeholder(int res) {
        this.placeholderRes = res;
        return this;
    }

    public void into(final ImageView imageView) {
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception ex) {
                    // No image behind the Uri (e.g. an album without art): the placeholder stays.
                }
            }
        }).start();
    }
}
