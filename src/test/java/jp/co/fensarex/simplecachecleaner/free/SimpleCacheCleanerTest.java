/*
 * Exercises the main screen on Robolectric with fake packages whose cache sizes come from the
 * shadow package manager. setUp installs three packages, with 3 MiB, 1536 bytes and zero of cache,
 * and starts the activity, so every test begins with a scan in flight. Tests then wait for the
 * list adapter to change with awaitList. install, awaitList and text are package-visible because
 * Launcher reuses them.
 */
package jp.co.fensarex.simplecachecleaner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jp.co.fensarex.simplecachecleaner.free.activity.SettingActivity;
import jp.co.fensarex.simplecachecleaner.free.cache.PackageSizeLoader;
import jp.co.fensarex.simplecachecleaner.free.model.AppCacheInfo;

@RunWith(RobolectricTestRunner.class)
public class SimpleCacheCleanerTest {

  private SimpleCacheCleaner activity;

  /** Puts an installed app with the given cache on the Robolectric phone. */
  static void install(final String packageName, final long cacheBytes) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
    // The label is the part after the last dot, so "com.example.big" gives "big"; a name with no
    // dot gives lastIndexOf -1 and so keeps the whole name.
    info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
    PackageStats stats = new PackageStats(packageName);
    stats.cacheSize = cacheBytes;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
  }

  /** Idles the main looper, which answers the scan's size queries, until the list changes. */
  static ListAdapter awaitList(final ListView list, final ListAdapter previous) throws Exception {
    // Ten-second deadline: on timeout the loop ends and returns the adapter as it stands, possibly
    // still previous, so the caller's assertions fail rather than hang.
    long end = System.currentTimeMillis() + 10000;
    while (list.getAdapter() == previous && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      // Gives the scan's background thread time to post its next query before the looper is idled
      // again.
      Thread.sleep(10);
    }
    return list.getAdapter();
  }

  @Before
  public void setUp() {
    install("com.example.big", 3 * 1024 * 1024);
    install("com.example.small", 1536);
    install("com.example.empty", 0);
    activity = Robolectric.setupActivity(SimpleCacheCleaner.class);
  }

  private ListView list() {
    return (ListView) activity.findViewById(R.id.list);
  }

  @Test
  public void scanListsTheAppsWithCacheAfterReportingProgress() throws Exception {
    ListAdapter adapter = awaitList(list(), null);
    TextView progress = (TextView) activity.findViewById(R.id.progress);
    // Matches the cursor/total and package name that onProgress writes.
    assertTrue(progress.getText().toString().matches("\\d+/\\d+ .+"));

    int found = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      AppCacheInfo item = (AppCacheInfo) adapter.getItem(i);
      assertTrue(item.cacheSize > 0);
      if (item.packageName.startsWith("com.example.")) {
        found++;
      }
    }
    // Only big and small count; empty, with zero cache, must not be listed.
    assertEquals(2, found);
    boolean bigShown = false;
    for (int i = 0; i < adapter.getCount(); i++) {
      android.view.View row = adapter.getView(i, null, list());
      if ("com.example.big".equals(text(row, R.id.packageNameLabel))) {
        assertEquals("big", text(row, R.id.appNameLabel));
        // 3 * 1024 * 1024 bytes shows as 3.0MB, the same form SizeFormat.formatSize gives in
        // UtilTest.
        assertEquals("3.0MB", text(row, R.id.cacheSizeLabel));
        bigShown = true;
      }
    }
    assertTrue(bigShown);
  }

  @Test
  public void scanWaitsForTheLastPackagesAnswer() throws Exception {
    awaitList(list(), null);
    // Installed after the first scan, so only this direct load can see it.
    install("zz.example.last", 4096);
    final PackageSizeLoader loader = new PackageSizeLoader(activity, null);
    FutureTask<List> scan = new FutureTask<List>(new Callable<List>() {
      @Override
      public List call() {
        // Runs the loader's work directly on its own thread, outside the LoaderManager, so the
        // test controls when each size answer is delivered.
        return loader.loadPackageSizes();
      }
    });
    new Thread(scan).start();
    // Answers one size query at a time, and stops as soon as the scan has returned.
    while (!scan.isDone()) {
      // One task per round means the answers arrive one by one; had the scan returned before the
      // answer for zz.example.last, that package would be missing below.
      shadowOf(Looper.getMainLooper()).runOneTask();
      Thread.sleep(20);
    }
    boolean last = false;
    for (Object stat : scan.get()) {
      last |= "zz.example.last".equals(((PackageStats) stat).packageName);
    }
    assertTrue(last);
  }

  static String text(final android.view.View row, final int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void cleanReportsSuccessAndScansAgain() throws Exception {
    ListAdapter first = awaitList(list(), null);
    // Installed after the first scan, so it can appear only in the scan that the clean starts
    // afterwards.
    install("com.example.fresh", 2048);

    activity.findViewById(R.id.clean).performClick();
    // Waits for an adapter other than first, which only the rescan in cleanCallbacks sets.
    ListAdapter second = awaitList(list(), first);

    assertEquals(activity.getString(R.string.cache_clean_after_message),
        ShadowToast.getTextOfLatestToast());
    boolean fresh = false;
    for (int i = 0; i < second.getCount(); i++) {
      fresh |= "com.example.fresh".equals(((AppCacheInfo) second.getItem(i)).packageName);
    }
    assertTrue(fresh);
  }

  @Test
  public void settingsControlOpensSettingActivity() throws Exception {
    // Lets the startup scan finish first.
    awaitList(list(), null);
    shadowOf(activity).clickMenuItem(R.id.action_menu_menu_settings);
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
  }
}
