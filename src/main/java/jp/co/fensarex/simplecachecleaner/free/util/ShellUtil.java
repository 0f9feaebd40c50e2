package jp.co.fensarex.simplecachecleaner.free.util;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * コマンド実行関係のユーティル
 */
public class ShellUtil {

  /**
   * コマンド実行結果をテキストで返す
   *
   * @param command 実行するコマンド
   * @return 実行結果
   */
  public static String runCommand(final String[] command) {
    // Only standard output is read. An IOException is ignored, and whatever was read before it,
    // possibly nothing, is returned.
    StringBuffer stringBuff = new StringBuffer();
    ProcessBuilder shellCommandBuilder = new ProcessBuilder(command);

    Process process = null;
    try {
      process = shellCommandBuilder.start();
      InputStreamReader reader = new InputStreamReader(process.getInputStream());
      int readLength = -1;
      char[] buffer;

      buffer = new char[1024];
      // ストリームから読み取る
      while ((readLength = reader.read(buffer)) != -1) {
        // The reader decodes with the platform default charset, keeping a character that spans
        // two chunks whole.
        stringBuff.append(buffer, 0, readLength);
      }
      reader.close();
    } catch (IOException e) {
    } finally {
      // Closes the process's streams and ends it, also when reading failed.
      if (process != null) {
        process.destroy();
      }
    }

    return stringBuff.toString();
  }
}
