/*
 * Robolectric smoke test of app start-up: it asks the package manager for the single
 * ACTION_MAIN/CATEGORY_LAUNCHER activity of the app's own package, builds that class through its
 * lifecycle with the same intent, checks that both deck layouts are shown, and draws the decor
 * view into an ARGB bitmap that is written out as a PNG.
 */
package cynevex.dj.mixer.djmusic.djmixplayer.diskdj.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: opens the manifest's LAUNCHER activity as a launcher would and saves its screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensMixerWithBothDecks() throws Exception {
        // Gives every media source a known 60 s duration in the shadowed MediaPlayer, so the
        // activity's players find their media when the activity is created below.
        ShadowMediaPlayerWithParams.knowAllMedia();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher entry is expected; none or several fail here instead of an
        // arbitrary one being opened.
        assertEquals(1, found.size());
        Class<? extends Activity> start = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the views are attached
        // and laid out before isShown and getWidth are read.
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();

        assertTrue(activity.findViewById(R.id.dj_rl_diskA).isShown());
        assertTrue(activity.findViewById(R.id.dj_rl_diskB).isShown());
        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
