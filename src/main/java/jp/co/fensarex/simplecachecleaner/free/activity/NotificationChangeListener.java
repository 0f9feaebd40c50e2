/*
 * Reacts to the notification checkbox on the settings screen by posting or cancelling the ongoing
 * notification through NotificationHelper, before the new checked state is stored.
 */
package jp.co.fensarex.simplecachecleaner.free.activity;

import android.preference.Preference;

import jp.co.fensarex.simplecachecleaner.free.util.NotificationHelper;

/**
 * 通知のOn/Offを切り替えるためのイベントクラス
 */
class NotificationChangeListener implements Preference.OnPreferenceChangeListener {

  /** アクティビティ */
  final SettingActivity activity;

  /**
   * コンストラクタ
   */
  NotificationChangeListener(final SettingActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public boolean onPreferenceChange(final Preference preference, final Object newValue) {
    // 通知のチェックボックスを押下した場合は通知を出す or 削除する
    Boolean value = (Boolean) newValue;

    if (value) {
      NotificationHelper.showNotification(activity);
    } else {
      NotificationHelper.cancelNotification(activity);
    }

    // Returning true lets the preference save the new checked state.
    return true;
  }
}
