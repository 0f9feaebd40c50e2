package jp.co.fensarex.sdk.ad;

/**
 * Stand-in for the maker's ad SDK, which no registry serves: the ad networks the settings screen
 * can show, each with the id stored under "ad" in the "ad" preferences file.
 */
public enum AdType {
  DEFAULT(0), NEND(1), ADMOB(2), IMOBILE(3);

  private final int id;

  AdType(final int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }
}
