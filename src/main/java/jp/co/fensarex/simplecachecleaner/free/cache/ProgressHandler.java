/*
 * Unpacks progress messages from StatsObserver and passes the cursor, total, package name and
 * cache size to the loader's callback on this handler's thread.
 */
package jp.co.fensarex.simplecachecleaner.free.cache;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final PackageSizeLoader loader;

    ProgressHandler(PackageSizeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        // A loader built with a null callback drops its progress messages.
        if (loader.callback == null) {
            return; //ignore
        }
        Bundle data = msg.getData();
        loader.callback.onProgress(
                data.getInt("cursor"),
                data.getInt("total"),
                data.getString("package_name"),
                data.getLong("cache_size"));
    }
}
