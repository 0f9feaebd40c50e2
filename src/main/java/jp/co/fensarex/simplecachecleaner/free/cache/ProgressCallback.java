package jp.co.fensarex.simplecachecleaner.free.cache;

public interface ProgressCallback {
    /**
     * cursor is the loader's cursor value, starting at 1. cacheSize is in bytes.
     */
    void onProgress(int cursor, int total, String packageName, long cacheSize);
}
