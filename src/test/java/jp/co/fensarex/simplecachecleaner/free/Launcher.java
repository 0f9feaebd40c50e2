/*
 * Resolves the app's own launcher activity from its manifest and builds it through Robolectric's
 * create-start-resume cycle. It then waits for the scan to set the list adapter, prints each row
 * as name | package | size, and draws the window's decor view into a PNG.
 */
package jp.co.fensarex.simplecachecleaner.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app on Robolectric, its host here (the test command skips it): installs the apps given
 * as -Dapps=package:bytes,..., starts the launcher activity, prints the rows and saves
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

  @Test
  public void run() throws Exception {
    for (String app : System.getProperty("apps", "").split(",")) {
      // An unset or empty property splits into one empty string, and doubled commas leave empty
      // entries; both are skipped.
      if (!app.isEmpty()) {
        // Each entry is package:bytes, so "com.example.big:3145728" installs that package with a 3
        // MB cache; an entry without a colon or with a non-numeric size throws.
        String[] parts = app.split(":");
        SimpleCacheCleanerTest.install(parts[0], Long.parseLong(parts[1]));
      }
    }
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
        .setup().get();

    ListView list = (ListView) activity.findViewById(R.id.list);
    ListAdapter adapter = SimpleCacheCleanerTest.awaitList(list, null);
    // Runs tasks still queued on the main looper after the adapter appeared, before the rows are
    // inflated and drawn.
    shadowOf(Looper.getMainLooper()).idle();
    for (int i = 0; i < adapter.getCount(); i++) {
      View row = adapter.getView(i, null, list);
      System.out.println(SimpleCacheCleanerTest.text(row, R.id.appNameLabel) + " | "
          + SimpleCacheCleanerTest.text(row, R.id.packageNameLabel) + " | "
          + SimpleCacheCleanerTest.text(row, R.id.cacheSizeLabel));
    }

    View decor = activity.getWindow().getDecorView();
    // The decor view must already be laid out, because Bitmap.createBitmap rejects a width or
    // height of zero.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // The path is relative to the working directory, and the target folder must already exist.
    FileOutputStream out = new FileOutputStream("target/screenshot.png");
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    out.close();
    System.out.println("Screenshot: target/screenshot.png");
  }
}
