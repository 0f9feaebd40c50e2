package jp.co.fensarex.simplecachecleaner.free.util;

import java.io.IOException;
import java.io.InputStream;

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

    try {
      Process shellcommand = shellCommandBuilder.start();
      InputStream commandResult = shellcommand.getInputStream();
      int readVal = -1;
      byte[] lineByte;

      lineByte = new byte[1024];
      // ストリームから読み取る
      while ((readVal = commandResult.read(lineByte)) != -1) {
        // Each chunk is decoded with the platform default charset.
        stringBuff.append(new String(lineByte, 0, readVal));
      }
      commandResult.close();
    } catch (IOException e) {
    }

    return stringBuff.toString();
  }
}
