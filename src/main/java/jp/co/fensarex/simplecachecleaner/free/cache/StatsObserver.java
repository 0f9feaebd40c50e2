/*
 * Receives one package's stats from the package manager, posts a progress message to the loader's
 * handler, keeps the stats if the cache is nonzero, and advances the loader's shared cursor.
 */
package jp.co.fensarex.simplecachecleaner.free.cache;

import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Message;

class StatsObserver extends android.content.pm.IPackageStatsObserver.Stub {

    final PackageSizeLoader loader;
    private int total;

    public StatsObserver(PackageSizeLoader loader, int total) {
        this.loader = loader;
        this.total = total;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeed) {
        // Locking on the loader serializes concurrent callbacks, so cursor increments and list
        // adds cannot interleave.
        synchronized (loader) {
            Message msg = new Message();
            Bundle data = new Bundle();

            // The cursor is read before the increment, so the first report carries 1.
            data.putInt("cursor", loader.cursor);
            data.putInt("total", this.total);
            data.putString("package_name", pStats.packageName);
            data.putLong("cache_size", pStats.cacheSize);
            msg.setData(data);
            //send packageName and cacheSize to handler
            // on handler set progress of package checking
            loader.handler.sendMessage(msg);
            if (pStats.cacheSize > 0) {
                loader.stats.add(pStats);
            }
            loader.cursor = loader.cursor + 1;
            // A cursor above total means every package has reported, and clearing running ends the
            // spin in loadPackageSizes.
            if (loader.cursor > total) {
                loader.running = false; //terminate loop earlier
            }
        }
    }

}
