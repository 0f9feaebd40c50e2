/*
 * Drives the whole main screen through two support loaders kept in the activity's LoaderManager.
 * The scan loader is a PackageSizeLoader that gets this activity both as context and as its
 * ProgressCallback. It reports each package to onProgress and then delivers PackageStats, which
 * become AppCacheInfo rows with label and icon in a fresh adapter. The clean button restarts the
 * FreeStorageLoader, whose Boolean result picks a toast; the clean loader is then destroyed and
 * the scan restarted, so the list shows the caches that remain. The options menu only opens
 * SettingActivity.
 */
package jp.co.fensarex.simplecachecleaner.free;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import jp.co.fensarex.simplecachecleaner.free.activity.SettingActivity;
import jp.co.fensarex.simplecachecleaner.free.adapter.CacheListAdapter;
import jp.co.fensarex.simplecachecleaner.free.cache.FreeStorageLoader;
import jp.co.fensarex.simplecachecleaner.free.cache.PackageSizeLoader;
import jp.co.fensarex.simplecachecleaner.free.cache.ProgressCallback;
import jp.co.fensarex.simplecachecleaner.free.model.AppCacheInfo;

/**
 * Main screen: scans the installed apps' caches, lists those above zero, cleans them and opens the
 * settings.
 */
public class SimpleCacheCleaner extends SherlockFragmentActivity implements ProgressCallback {

  /** ローダーのID */
  private static final int SCAN_LOADER = 0;
  /**
   * Must differ from SCAN_LOADER, because the LoaderManager keys loaders by id and a shared id
   * would make the clean replace the scan.
   */
  private static final int CLEAN_LOADER = 1;

  private TextView progressLabel;
  private ListView listView;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    progressLabel = (TextView) findViewById(R.id.progress);
    listView = (ListView) findViewById(R.id.list);

    // クリーンボタンでキャッシュを削除する
    findViewById(R.id.clean).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // restartLoader, not initLoader, so that every click starts a fresh clean even when an
        // earlier clean loader is still registered.
        getSupportLoaderManager().restartLoader(CLEAN_LOADER, null, cleanCallbacks);
      }
    });

    // initLoader reconnects to a scan loader that already exists under this id, so recreating the
    // activity does not start the scan over.
    getSupportLoaderManager().initLoader(SCAN_LOADER, null, scanCallbacks);
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    getSupportMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.action_menu_menu_settings) {
      startActivity(new Intent(this, SettingActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onProgress(final int cursor, final int total, final String packageName,
      final long cacheSize) {
    // Example: cursor 3, total 40 and package com.example.big show "3/40 com.example.big";
    // cacheSize is not shown here.
    progressLabel.setText(cursor + "/" + total + " " + packageName);
  }

  /** キャッシュサイズの取得が終わったら一覧を表示する */
  private final LoaderManager.LoaderCallbacks<List<PackageStats>> scanCallbacks =
      new LoaderManager.LoaderCallbacks<List<PackageStats>>() {
        @SuppressWarnings("unchecked")
        @Override
        public Loader<List<PackageStats>> onCreateLoader(final int id, final Bundle args) {
          // The activity goes in twice: as the Context and as the ProgressCallback whose
          // onProgress updates the label.
          return new PackageSizeLoader(SimpleCacheCleaner.this, SimpleCacheCleaner.this);
        }

        @Override
        public void onLoadFinished(final Loader<List<PackageStats>> loader,
            final List<PackageStats> stats) {
          PackageManager manager = getPackageManager();
          List<AppCacheInfo> items = new ArrayList<AppCacheInfo>();
          for (PackageStats stat : stats) {
            AppCacheInfo info = new AppCacheInfo();
            info.packageName = stat.packageName;
            info.cacheSize = stat.cacheSize;
            try {
              // Flags 0 ask for no extra metadata, since the label and icon are all the row needs.
              ApplicationInfo appInfo = manager.getApplicationInfo(stat.packageName, 0);
              info.appName = manager.getApplicationLabel(appInfo).toString();
              info.icon = manager.getApplicationIcon(appInfo);
            } catch (PackageManager.NameNotFoundException e) {
              // Removed during the scan: shown by its package name alone.
            }
            // Added even when the lookup failed, in which case appName and icon keep whatever
            // AppCacheInfo starts with.
            items.add(info);
          }
          // Each scan gets a new adapter that replaces the previous list; the tests detect a
          // finished scan by this adapter changing.
          listView.setAdapter(new CacheListAdapter(SimpleCacheCleaner.this, R.layout.cache_list,
              items));
        }

        @Override
        public void onLoaderReset(final Loader<List<PackageStats>> loader) {
        }
      };

  /** キャッシュの削除が終わったら結果を伝えて再度スキャンする */
  private final LoaderManager.LoaderCallbacks<Boolean> cleanCallbacks =
      new LoaderManager.LoaderCallbacks<Boolean>() {
        @SuppressWarnings("unchecked")
        @Override
        public Loader<Boolean> onCreateLoader(final int id, final Bundle args) {
          return new FreeStorageLoader(SimpleCacheCleaner.this);
        }

        @Override
        public void onLoadFinished(final Loader<Boolean> loader, final Boolean cleaned) {
          // Unboxing cleaned needs a non-null result from the loader.
          Toast.makeText(SimpleCacheCleaner.this, cleaned ? R.string.cache_clean_after_message
              : R.string.cache_clean_failed_message, Toast.LENGTH_SHORT).show();
          // Destroyed so that returning to this screen does not clean again.
          getSupportLoaderManager().destroyLoader(CLEAN_LOADER);
          // restartLoader, not initLoader, because initLoader would only redeliver the old scan
          // result instead of reading the sizes again.
          getSupportLoaderManager().restartLoader(SCAN_LOADER, null, scanCallbacks);
        }

        @Override
        public void onLoaderReset(final Loader<Boolean> loader) {
        }
      };
}
