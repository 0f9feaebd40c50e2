/*
 * Closes the settings screen when the view it is attached to, the back button wired in
 * SettingActivity.onCreate, is clicked.
 */
package jp.co.fensarex.simplecachecleaner.free.activity;

import android.view.View;

/**
 * 戻るボタン押下時に呼ばれるイベント
 */
class FinishClickListener implements View.OnClickListener {

  /** アクティビティ */
  final SettingActivity activity;

  /**
   * コンストラクタ
   */
  FinishClickListener(final SettingActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(final View v) {
    activity.finish();
  }
}
