/*
 * Exercises SettingActivity on Robolectric through its real preference list: it taps rows and
 * dialog items, then reads back views, preferences, toasts and started intents. start can store an
 * ad id before the activity is created. The stk tests first register resolve info so that the
 * package seems absent, present with only a main activity, or present and answering an "stk"
 * intent. Each of these cases leads to a different dialog or toast.
 */
package jp.co.fensarex.simplecachecleaner.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.fensarex.simplecachecleaner.free.R;
import jp.co.fensarex.simplecachecleaner.free.SimpleCacheCleaner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

  /**
   * Package name offered as an entry value of the "stk" list.
   */
  private static final String STK = "com.example.stk";

  private SettingActivity start(final Integer adId) {
    Context app = RuntimeEnvironment.getApplication();
    if (adId != null) {
      // commit writes synchronously, so the id is stored before the activity reads it; a null adId
      // leaves any stored id in place.
      app.getSharedPreferences("ad", Context.MODE_PRIVATE).edit().putInt("ad", adId).commit();
    }
    return Robolectric.setupActivity(SettingActivity.class);
  }

  /** Taps the preference's row in the settings list. */
  private static void tap(final SettingActivity activity, final String key) {
    ListView list = activity.getListView();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Every row whose preference key matches is clicked; a key with no row clicks nothing,
      // silently.
      if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
        list.performItemClick(null, i, 0);
      }
    }
    // Runs what the click posted, such as the dialog that the list preference opens.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens the "stk" list and picks the entry whose value is given. */
  private static void chooseStk(final SettingActivity activity, final String value) {
    tap(activity, "stk");
    ListPreference pref = (ListPreference) activity.findPreference("stk");
    // findIndexOfValue turns the value into the dialog's row index, so the value must be one of
    // the entries.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pref.findIndexOfValue(value));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void resolve(final Intent intent, final String packageName) {
    ResolveInfo info = new ResolveInfo();
    info.activityInfo = new ActivityInfo();
    info.activityInfo.packageName = packageName;
    info.activityInfo.name = packageName + ".Main";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .addResolveInfoForIntent(intent, info);
  }

  @Test
  public void backButtonClosesTheScreen() {
    SettingActivity activity = start(null);
    activity.findViewById(R.id.back_button).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void adIdPicksLayoutAndColour() {
    // Order matters: start(null) must run first, because each stored id stays in the preferences
    // for the later starts in this test. No id, 3 and the unknown 99 all get the imobile layout,
    // while 1 and 2, which AdType gives to NEND and ADMOB, get their own.
    assertAd(start(null), "imobile", "#00001A");
    assertAd(start(1), "nend", "#001A00");
    assertAd(start(2), "admob", "#1A0000");
    assertAd(start(3), "imobile", "#00001A");
    assertAd(start(99), "imobile", "#00001A");
  }

  private static void assertAd(final SettingActivity activity, final String text,
      final String colour) {
    LinearLayout ad = (LinearLayout) activity.findViewById(R.id.adBaseLayout);
    // The background must be a ColorDrawable, otherwise the cast throws.
    assertEquals(Color.parseColor(colour), ((ColorDrawable) ad.getBackground()).getColor());
    // The first child's text names the network shown.
    assertEquals(text, ((TextView) ad.getChildAt(0)).getText().toString());
  }

  @Test
  public void notificationCheckboxShowsAndRemovesTheNotification() throws Exception {
    SettingActivity activity = start(null);
    NotificationManager manager =
        (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

    // The first tap checks the box and posts the notification; the second tap below unchecks it.
    tap(activity, "notification");
    List<Notification> shown = shadowOf(manager).getAllNotifications();
    assertEquals(1, shown.size());
    Notification notification = shown.get(0);
    // FLAG_ONGOING_EVENT keeps the notification from being swiped away.
    assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    assertEquals(activity.getString(R.string.app_name),
        shadowOf(notification).getContentTitle().toString());
    // Sending the content intent must open the main screen; Robolectric records that start on the
    // application rather than on this activity.
    notification.contentIntent.send();
    assertEquals(SimpleCacheCleaner.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
        .getNextStartedActivity().getComponent().getClassName());

    tap(activity, "notification");
    assertEquals(0, shadowOf(manager).getAllNotifications().size());
  }

  @Test
  public void stkNotInstalledOffersTheStoreLink() {
    SettingActivity activity = start(null);
    // No resolve info is registered here, so STK counts as not installed.
    chooseStk(activity, STK);

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.dialog_label_install),
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    assertTrue(shadowOf(dialog).getMessage().toString().startsWith("STK "));
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Intent link = shadowOf(activity).getNextStartedActivity();
    // The same market link that IntentUtil.createLinkIntent builds for the package.
    assertEquals("market://details?id=" + STK, link.getDataString());
    // The rejected choice is not saved, so the value stays empty.
    assertEquals("", ((ListPreference) activity.findPreference("stk")).getValue());
  }

  @Test
  public void stkWithoutReceiverOffersSupport() {
    // Only ACTION_MAIN resolves to STK, so the app is installed but nothing answers the "stk"
    // action.
    resolve(new Intent(Intent.ACTION_MAIN), STK);
    SettingActivity activity = start(null);
    chooseStk(activity, STK);

    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.dialog_label_support),
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    assertEquals("", ((ListPreference) activity.findPreference("stk")).getValue());
  }

  @Test
  public void stkWithReceiverIsKeptAndEmptyOrUnlistedValuesAreJudged() {
    // An intent with action "stk" resolves to STK, so the choice is accepted.
    resolve(new Intent("stk"), STK);
    SettingActivity activity = start(null);
    ListPreference pref = (ListPreference) activity.findPreference("stk");

    chooseStk(activity, STK);
    assertEquals(STK, pref.getValue());
    assertEquals("Linked with STK.", ShadowToast.getTextOfLatestToast());

    // A direct listener call: a value that no intent resolves to is refused, so false is returned
    // and nothing is saved.
    assertFalse(pref.getOnPreferenceChangeListener().onPreferenceChange(pref, "com.example.x"));
    // Choosing the empty entry is accepted and clears the link.
    chooseStk(activity, "");
    assertEquals("", pref.getValue());
  }
}
