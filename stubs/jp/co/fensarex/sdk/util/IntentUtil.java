package jp.co.fensarex.sdk.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the maker's SDK, which no registry serves: builds the intent that opens a package's
 * page in the app store.
 */
public class IntentUtil {

  public static Intent createLinkIntent(final String packageName) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
  }
}
