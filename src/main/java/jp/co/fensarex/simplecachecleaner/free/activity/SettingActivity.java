/*
 * Settings screen that wraps its preference list in a custom layout with a back button and a
 * banner area. The banner's layout and background colour are chosen from an id kept under "ad" in
 * the "ad" shared preferences. Changes to the notification checkbox go to
 * NotificationChangeListener, and changes to the "stk" list go to StkChangeListener.
 * StkChangeListener calls back into showAlertDialog.
 */
package jp.co.fensarex.simplecachecleaner.free.activity;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

import java.util.List;

import jp.co.fensarex.sdk.ad.AdType;
import jp.co.fensarex.simplecachecleaner.free.R;

public class SettingActivity extends SherlockPreferenceActivity {

  @Override
  public void onBuildHeaders(List<Header> target) {
    super.onBuildHeaders(target);
    loadHeadersFromResource(R.xml.pref_headers, target);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    // The theme has to be set before super.onCreate so the window is created with it.
    setTheme(R.style.Theme_SherlockSettings);
    super.onCreate(savedInstanceState);

    // preference layoutを読み込む
    LayoutInflater layoutInflater = getLayoutInflater();
    // Inflated without a parent, so the root's layout params are not applied; the view becomes the
    // whole content view further down.
    View prefLayout = layoutInflater.inflate(R.layout.activity_setting, null);

    // 戻るボタンのイベントを設定
    Button button = (Button) prefLayout.findViewById(R.id.back_button);
    button.setOnClickListener(new FinishClickListener(this));

    // デフォルト広告をセットする
    SharedPreferences settings = getSharedPreferences("ad", MODE_PRIVATE);
    LinearLayout adBaseLayout = (LinearLayout) prefLayout.findViewById(R.id.adBaseLayout);
    View advertisementLayout = null;
    // A missing "ad" entry reads as 0, and an id that no AdType matches falls back to
    // AdType.DEFAULT through findAdType.
    AdType type = findAdType(settings.getInt("ad", 0));
    switch (type) {
    case NEND:
      adBaseLayout.setBackgroundColor(Color.parseColor("#001A00"));
      advertisementLayout = layoutInflater.inflate(R.layout.nend, null);
      break;
    case ADMOB:
      adBaseLayout.setBackgroundColor(Color.parseColor("#1A0000"));
      advertisementLayout = layoutInflater.inflate(R.layout.admob, null);
      break;
    case IMOBILE:
      adBaseLayout.setBackgroundColor(Color.parseColor("#00001A"));
      advertisementLayout = layoutInflater.inflate(R.layout.imobile, null);
      break;
    default:
      adBaseLayout.setBackgroundColor(Color.parseColor("#00001A"));
      advertisementLayout = layoutInflater.inflate(R.layout.imobile, null);
      break;
    }

    adBaseLayout.addView(advertisementLayout);

    // The custom layout is set first so the preferences added next are shown inside it rather than
    // in the default list screen.
    setContentView(prefLayout);
    addPreferencesFromResource(R.xml.pref_notice);

    // 通知のリスナーを設定
    CheckBoxPreference noticePref = (CheckBoxPreference) findPreference("notification");
    // The keys "notification" and "stk" must exist in pref_notice, otherwise findPreference
    // returns null and this call throws.
    noticePref.setOnPreferenceChangeListener(new NotificationChangeListener(this));

    // スマキャのリスナーを設定
    ListPreference stkPref = (ListPreference) findPreference("stk");
    stkPref.setOnPreferenceChangeListener(new StkChangeListener(this));
  }

  /**
   * IDから広告タイプを検索する
   *
   * @param searchId 検索id
   * @return 対応する広告タイプ
   */
  private AdType findAdType(final int searchId) {
    // Scans every AdType constant and returns the first whose getId equals searchId; for example,
    // an id equal to ADMOB's getId returns ADMOB.
    AdType[] types = AdType.values();

    for (AdType type : types) {
      if (type.getId() == searchId) {
        return type;
      }
    }
    return AdType.DEFAULT;
  }

  /**
   * アラートダイアログを表示する
   *
   * @param message 表示するメッセージ
   * @param buttonLabel ボタンのラベル
   * @param linkPackage ボタン押下時に飛ばすパッケージ名
   */
  final void showAlertDialog(final String message, final String buttonLabel,
      final String linkPackage) {
    // The dialog is titled with the app name; the positive button opens linkPackage through
    // LaunchClickListener, and the cancel button has no listener, so it only dismisses.
    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setTitle(getString(R.string.app_name));
    dialogBuilder.setMessage(message);
    dialogBuilder.setPositiveButton(buttonLabel, new LaunchClickListener(this, linkPackage));
    dialogBuilder.setNegativeButton(getString(R.string.common_label_cancel), null);
    dialogBuilder.show();
  }
}
