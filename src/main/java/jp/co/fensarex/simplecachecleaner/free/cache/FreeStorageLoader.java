/*
 * Frees device storage on a loader's background thread by finding the package manager's
 * two-argument freeStorageAndNotify through reflection and invoking it. Each start forces a new
 * load, and the Boolean that freeStorage returns becomes the loader's result.
 */
package jp.co.fensarex.simplecachecleaner.free.cache;

import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

public class FreeStorageLoader extends android.support.v4.content.AsyncTaskLoader {

    private PackageManager packageManager;

    public FreeStorageLoader(Context context) {
        super(context);
        packageManager = context.getPackageManager();
    }

    @Override
    public Object loadInBackground() {
        return freeStorage();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // Forcing the load on every start makes each start run the request again instead of
        // reusing an earlier result.
        forceLoad();
    }

    public Boolean freeStorage() {
        for (Method method : packageManager.getClass().getMethods()) {
            // The two-argument form (long, IPackageDataObserver) is the one called below.
            if (method.getName().equals("freeStorageAndNotify")
                    && method.getParameterTypes().length == 2) {
                try {
                    // The size argument is the largest long, and the null observer means no
                    // completion callback comes back, so true only means the call returned without
                    // throwing.
                    method.invoke(packageManager, Long.MAX_VALUE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        }

        // Reached when no matching method exists on the manager's class.
        return false;
    }


}
