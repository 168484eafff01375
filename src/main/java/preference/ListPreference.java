package preference;

import options.OptionList;
import settings.SettingsCategory;

/** One of values, shown by the label at the same place. */
public final class ListPreference extends Preference {
    public Integer[] values;
    public String[] labels;

    public ListPreference(OptionList list, int id, SettingsCategory category, String key, String title, int value) {
        super(list, id, category, key, title, null, value);
    }
}
