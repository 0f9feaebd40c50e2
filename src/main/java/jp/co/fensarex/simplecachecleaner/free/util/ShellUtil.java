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

    Process shellcommand = null;
    try {
      shellcommand = shellCommandBuilder.start();
      InputStreamReader commandResult = new InputStreamReader(shellcommand.getInputStream());
      int readVal = -1;
      char[] lineByte;

      lineByte = new char[1024];
      // ストリームから読み取る
      while ((readVal = commandResult.read(lineByte)) != -1) {
        // The reader decodes with the platform default charset, keeping a character that spans
        // two chunks whole.
        stringBuff.append(lineByte, 0, readVal);
      }
      commandResult.close();
    } catch (IOException e) {
    } finally {
      // Closes the process's streams and ends it, also when reading failed.
      if (shellcommand != null) {
        shellcommand.destroy();
      }
    }

    return stringBuff.toString();
  }
}
