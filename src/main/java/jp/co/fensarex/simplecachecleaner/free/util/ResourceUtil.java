package jp.co.fensarex.simplecachecleaner.free.util;

import android.content.Context;

import jp.co.fensarex.simplecachecleaner.free.R;

public class ResourceUtil {
  /**
   * 変数付きのテキストをフォーマット形式に合わせて置換した結果を返す
   *
   * @param context コンテキスト
   * @param resourceId リソースid
   * @param value 置換対象の値
   * @return 変換結果
   */
  public static String formatString(final Context context, final int resourceId,
      final String... value) {
    String str = context.getString(resourceId);

    int i = 0;
    for (String val : value) {
      // Replaces #0, #1 and so on by argument order, taking val as plain text.
      str = str.replace("#" + i, val);
      i++;
    }

    return str;
  }
  
  /**
   * パッケージ名からスマキャ用の変換名を取得する
   *
   * @param context コンテキスト
   * @param packageName パッケージ名
   * @return 対応するスマキャ用名称.見つからなければ空文字
   */
  public static String findMappedString(final Context context, final String packageName) {
    String[] packageArray = context.getResources().getStringArray(R.array.get_stk_targets_values);
    String[] labelArray = context.getResources().getStringArray(R.array.get_stk_targets);

    int findIndex = -1;
    for (int i = 0 ; i < packageArray.length ; ++i) {
      if (packageName.equals(packageArray[i])) {
        findIndex = i;
        break;
      }
    }

    // The two arrays are parallel by index. If their lengths differ, the result is an empty string
    // even when the package is found.
    if (findIndex != -1 && packageArray.length == labelArray.length) {
      return labelArray[findIndex];
    }

    return "";
  }
}
