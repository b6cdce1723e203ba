// Stand-in for the runtime's LocaleItem: one item for "_default_" and for each available java.util.Locale.
package org.colos.ejs.library.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleItem
{
  static private final Map<String,LocaleItem> items = new HashMap<String,LocaleItem>();
  private final boolean isDefault;

  private LocaleItem(boolean isDefault) { this.isDefault = isDefault; }

  static public LocaleItem getLocaleItem(String name) {
    boolean isDefault = "_default_".equals(name);
    if (!isDefault) {
      boolean available = false;
      for (Locale locale : Locale.getAvailableLocales()) available |= locale.toString().equals(name);
      if (!available) return null;
    }
    return items.computeIfAbsent(name, key -> new LocaleItem(isDefault));
  }

  public boolean isDefaultItem() { return isDefault; }
}
