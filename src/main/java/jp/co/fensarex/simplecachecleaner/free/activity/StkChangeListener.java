/*
 * Validates a new choice in the "stk" list. An empty choice is accepted, and a value with no label
 * in the target arrays is refused. Any other value is judged by ReceiverChecker: only a package
 * whose "stk" receiver is found is accepted, with a toast. A missing app or missing receiver
 * instead opens SettingActivity's dialog linking to that package, and the old value is kept.
 */
package jp.co.fensarex.simplecachecleaner.free.activity;

import android.preference.Preference;
import android.widget.Toast;

import jp.co.fensarex.simplecachecleaner.free.R;
import jp.co.fensarex.simplecachecleaner.free.util.CheckResult;
import jp.co.fensarex.simplecachecleaner.free.util.ReceiverChecker;
import jp.co.fensarex.simplecachecleaner.free.util.ResourceUtil;

/**
 * スマキャ連携を変更した際に呼ばれるイベント
 */
class StkChangeListener implements Preference.OnPreferenceChangeListener {
  /** アクティビティ */
  final SettingActivity activity;

  /**
   * コンストラクタ
   */
  StkChangeListener(final SettingActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(final Preference preference, final Object newValue) {
    String value = (String) newValue;

    // An empty selection is saved without any lookup.
    if (value.equals("")) {
      return true;
    }

    String appName = ResourceUtil.findMappedString(activity.getBaseContext(), value);

    // findMappedString gives an empty string when the value is not in get_stk_targets_values or
    // the two arrays differ in length.
    if (appName.equals("")) {
      return false;
    }

    CheckResult result = ReceiverChecker.findReceiver(activity, value);

    if (result == CheckResult.NotFound) {
      // インストールされていない場合は対応するアプリのインストールを勧める
      activity
          .showAlertDialog(ResourceUtil.formatString(activity, R.string.settings_dialog_not_found,
              appName), activity.getString(R.string.dialog_label_install), value);
      return false;
    } else if (result == CheckResult.NotFoundReceiver) {
      activity.showAlertDialog(ResourceUtil.formatString(activity,
          R.string.settings_dialog_not_found_receiver, appName), activity
          .getString(R.string.dialog_label_support), value);
      return false;
    } else if (result == CheckResult.Found) {
      Toast
          .makeText(
              activity,
              ResourceUtil.formatString(activity, R.string.settings_label_found_receiver, appName),
              Toast.LENGTH_SHORT).show();

      return true;
    }

    // Reached only if result matches none of the three CheckResult cases; the change is then
    // refused.
    return false;
  }
}
