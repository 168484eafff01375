package preference;

import options.OptionList;
import settings.SettingsCategory;

/** A position from min to max; its value is the position times step. */
public final class RangePreference extends Preference {
    public int min;
    public int max;
    public int step = 1;

    public RangePreference(OptionList list, int id, SettingsCategory category, String key, String title, String description, int position) {
        super(list, id, category, key, title, description, position);
    }

    @Override
    public final Object getValue() {
        return (Integer) value * step;
    }
}
