/*
 * Builds an Android LocaleList from an array of locales, keeping their order.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleListFactory {
  public static LocaleList toLocaleList(Locale[] locales) {
    return new android.os.LocaleList(locales);
  }
}
