/*
 * Turns a byte count into text such as "1.5MB", stepping down to KB and then B while the scaled
 * value rounds below 1.
 */
package jp.co.fensarex.simplecachecleaner.free.util;

/**
 * サイズを表記用に変換する為のクラス
 */
public class SizeFormat {

  public static float round(final float d, final int decimal) {
    // Rounds half up by scaling; for example, 1.236 with decimal 2 gives 123.6 + 0.5 = 124.1, cut
    // to 124, then divided by 100 = 1.24.
    return (float) (((int) (d * (float) Math.pow(10, decimal) + 0.5f)) / Math.pow(10, decimal));
  }

  public static String formatSize(final float fileSize, final int decimal) {
    float size = round(fileSize / 1024 / 1024, decimal);
    String unit = "MB";
    if (size < 1) {
      size = round(fileSize / 1024, decimal);
      unit = "KB";
      if (size < 1) {
        size = round(fileSize, decimal);
        unit = "B";
      }
    }

    return size + unit;
  }
}
