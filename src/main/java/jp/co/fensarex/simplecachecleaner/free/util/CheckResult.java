/*
 * Outcome of ReceiverChecker.findReceiver, ordered from nothing found to receiver found.
 */
package jp.co.fensarex.simplecachecleaner.free.util;

public enum CheckResult {
  /** 見つからない */
  NotFound,
  /** アプリはインストールされているがレシーバーが存在しない */
  NotFoundReceiver,
  /** レシーバーも見つかった */
  Found;
}
