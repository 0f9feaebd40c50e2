/*
 * Classifies a package for the "stk" link by querying the PackageManager twice. A package with an
 * ACTION_MAIN activity becomes NotFoundReceiver. A package that registers a broadcast receiver for
 * the "stk" action becomes Found, because the second check overwrites the first.
 */
package jp.co.fensarex.simplecachecleaner.free.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ReceiverChecker {
  public static CheckResult findReceiver(final Context context, final String packageName) {
    CheckResult ret = CheckResult.NotFound;

    PackageManager manager = context.getPackageManager();

    // 受信側を開くためのインテントフィルタを作成する
    Intent mainFilter = new Intent(Intent.ACTION_MAIN);
    // No category is set on the intent, so any activity with an ACTION_MAIN filter counts, not
    // only launcher entries.
    List<ResolveInfo> mainActivities = manager.queryIntentActivities(mainFilter, 0);
    for (ResolveInfo info : mainActivities) {
      if (info.activityInfo.packageName.equals(packageName)) {
        ret = CheckResult.NotFoundReceiver;
        break;
      }
    }

    // 送信先の受信クラス
    Intent resolveFilter = new Intent("stk");

    manager.queryIntentServices(resolveFilter, 0);
    resolveFilter.setAction("stk");

    for (ResolveInfo info : manager.queryBroadcastReceivers(resolveFilter, 0)) {
      if (info.activityInfo.packageName.equals(packageName)) {
        ret = CheckResult.Found;
        break;
      }
    }

    return ret;
  }
}
