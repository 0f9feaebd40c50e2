package jp.co.fensarex.simplecachecleaner.free.cache;

public interface ProgressCallback {
    /**
     * i is the loader's cursor value, starting at 1. cacheSize is in bytes.
     */
    void onProgress(int i, int total, String packageName, long cacheSize);
}
