/*
 * Checks three static helpers: the shell runner's output, the size formatter's units and the
 * string formatter's numbered placeholders.
 */
package jp.co.fensarex.simplecachecleaner.free.util;

import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

  @Test
  public void runCommandReturnsStandardOutputOrNothing() {
    assertEquals("hello\n", ShellUtil.runCommand(new String[] {"echo", "hello"}));
    // A command that cannot start gives an empty string, not an exception.
    assertEquals("", ShellUtil.runCommand(new String[] {"/no/such/command"}));
  }

  @Test
  public void formatSizePicksMegaKiloOrBytes() {
    assertEquals("3.0MB", SizeFormat.formatSize(3 * 1024 * 1024, 2));
    // 1536 / 1024 = 1.5, so this one is in kilobytes; 500 is below 1024 and stays in bytes, still
    // with one decimal.
    assertEquals("1.5KB", SizeFormat.formatSize(1536, 2));
    assertEquals("500.0B", SizeFormat.formatSize(500, 2));
  }

  @Test
  public void formatStringFillsEachPlaceholderInOrder() {
    final Resources base = RuntimeEnvironment.getApplication().getResources();
    @SuppressWarnings("deprecation")
    final Resources twoPlaceholders =
        new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
          @Override
          public String getString(final int id) {
            // Every id returns this template, so the id 0 passed below needs no real resource.
            return "#1 before #0";
          }
        };
    ContextWrapper context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
      @Override
      public Resources getResources() {
        return twoPlaceholders;
      }
    };
    // Placeholders take arguments by index, not by position: #1 gets "b" and #0 gets "a".
    assertEquals("b before a", ResourceUtil.formatString(context, 0, "a", "b"));
  }
}
