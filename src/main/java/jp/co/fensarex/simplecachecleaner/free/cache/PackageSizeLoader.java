/*
 * Collects size stats for installed packages with a nonzero cache, on a loader's background
 * thread. loadPackageSizes looks up the hidden getPackageSizeInfo by reflection and invokes it
 * once per package with a new StatsObserver. It then spins until an observer clears running.
 * Observers update stats, cursor and running under the loader's lock and post progress through
 * handler, which ProgressHandler passes on to callback.
 */
package jp.co.fensarex.simplecachecleaner.free.cache;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageSizeLoader extends android.support.v4.content.AsyncTaskLoader {

    private PackageManager packageManager;
    List stats;
    volatile boolean running;
    ProgressCallback callback;
    int cursor;

    /**
     * A Handler built without a Looper binds to the thread that constructs the loader, so progress
     * reaches callback on that thread and not on the binder thread that runs the observers.
     */
    Handler handler = new ProgressHandler(this);

    public PackageSizeLoader(Context context, ProgressCallback callback) {
        super(context);
        packageManager = context.getPackageManager();
        this.callback = callback;
    }

    public void deliverList(List list) {
        super.deliverResult(list);
    }

    @Override
    public void deliverResult(Object data) {
        // The cast holds because the data always comes from loadPackageSizes.
        deliverList((List) data);
    }

    @Override
    public Object loadInBackground() {
        return loadPackageSizes();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        forceLoad();
    }

    public List loadPackageSizes() {
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        stats = new ArrayList();

        // Observers read cursor and then increment it. With 3 packages, the third report raises it
        // to 4, which is more than 3, and clears running.
        cursor = 1;

        int total = packages.size();

        Method getPackageSizeInfo = null;
        try {
            getPackageSizeInfo = packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (getPackageSizeInfo == null) {
            // When the reflective lookup fails, the result is an empty list.
            return stats;
        }

        // Busy-waits until the observers have reported the packages and cleared the running flag
        Iterator<PackageInfo> i = packages.iterator();
        try {
            running = true;
            // Once the iterator is exhausted, the loop keeps spinning with no work until the last
            // observer callback sets running to false.
            while (running) {
                if (i.hasNext()) {
                    PackageInfo pi = i.next();
                    StatsObserver statsObserver = new StatsObserver(this, total);
                    getPackageSizeInfo.invoke(packageManager, pi.packageName, statsObserver);
                }
            }
        } catch (Exception ex) {
            // A failed invoke ends the loop and returns whatever stats were gathered so far.
            return stats;
        }

        return stats;
    }
}
