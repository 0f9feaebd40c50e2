/*
 * Handles the positive button of SettingActivity.showAlertDialog by starting the intent that
 * IntentUtil.createLinkIntent builds from the package name fixed at construction.
 */
package jp.co.fensarex.simplecachecleaner.free.activity;

import android.content.DialogInterface;

import jp.co.fensarex.sdk.util.IntentUtil;

/**
 * OKボタン押下時に呼ばれるイベント
 */
class LaunchClickListener implements DialogInterface.OnClickListener {

  /** リンクするパッケージ名 */
  private final String target;

  /** アクティビティ */
  final SettingActivity activity;

  /**
   * コンストラクタ
   */
  LaunchClickListener(final SettingActivity activity, final String linkPackageName) {
    super();
    this.activity = activity;
    target = linkPackageName;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    // which is not checked, so the same link opens for any button that carries this listener.
    activity.startActivity(IntentUtil.createLinkIntent(target));
  }
}
