/*
 * Builds the application's preference list. The constructor creates graphics, sound, multiplayer
 * and ergonomic categories from string resources. buildSettings asks createSetting for a fixed
 * sequence of codes and adds each result to the list. Each code picks a preference kind, its
 * storage key, its category and its labels; codes 202, 401, 901 and 902 are created with no
 * category and empty labels.
 */
package app.uno.ui;

import android.content.Context;

import fr.virtapp.unoapp.R;

import options.OptionList;

import preference.BooleanPreference;
import preference.ImageListPreference;
import preference.ListPreference;
import preference.Preference;
import preference.RangePreference;
import preference.TextPreference;

import settings.SettingsCategory;

import util.Helpers;
import util.ResourceUtils;

public abstract class SettingsFactory {

    public final Context context;

    /**
     * The four categories are shared by every preference that createSetting builds in one group.
     */
    public final SettingsCategory graphicsGroup;
    public final SettingsCategory soundGroup;
    public final SettingsCategory multiplayerGroup;
    public final SettingsCategory ergonomicGroup;

    public SettingsFactory(Context context) {
        this.context = context;

        this.graphicsGroup = new SettingsCategory(context.getString(R.string.graphismes));
        this.soundGroup = new SettingsCategory(context.getString(R.string.sounds));
        this.multiplayerGroup = new SettingsCategory(context.getString(R.string.multiplayer));
        this.ergonomicGroup = new SettingsCategory(context.getString(R.string.ergonomic));
    }

    /**
     * The order of these calls is the order of the returned list. 301 is requested but
     * createSetting returns null for it.
     */
    public final OptionList buildSettings() {
        OptionList settings = new OptionList();

        // Codes 101 to 104 are the graphics preferences, 501 is sound, 201 and 202 multiplayer,
        // 401 and 402 ergonomics, and 901 and 902 the warning flags.
        settings.add(createSetting(settings, 101));
        settings.add(createSetting(settings, 102));
        settings.add(createSetting(settings, 103));
        settings.add(createSetting(settings, 104));
        settings.add(createSetting(settings, 501));
        settings.add(createSetting(settings, 201));
        settings.add(createSetting(settings, 202));
        settings.add(createSetting(settings, 301));
        settings.add(createSetting(settings, 401));
        settings.add(createSetting(settings, 402));
        settings.add(createSetting(settings, 901));
        settings.add(createSetting(settings, 902));

        return settings;
    }

    /**
     * Any code without a case returns null, as does 301 through the early return.
     */
    public final Preference createSetting(OptionList settings, int meta) {
        // The play direction is not offered as a setting
        if (meta == 301) {
            return null;
        }

        final Preference setting;
        // Default index given to the three image-list preferences.
        final int reference = 0;
        switch (meta) {
            case 101: {
                // Card style: values, labels and images are filled from three resource arrays read
                // below.
                ImageListPreference otherSetting = new ImageListPreference(settings, meta, graphicsGroup, "app_card_style",
                        context.getResources().getString(R.string.card_style), reference);

                int id[] = context.getResources().getIntArray(R.array.list_style_card_id);
                String str[] = context.getResources().getStringArray(R.array.list_style_card_string);
                // Images are read through Helpers.resourceIds, while the ids come straight from
                // getIntArray.
                int img[] = Helpers.resourceIds(context, R.array.list_style_card_image);

                otherSetting.values = id;
                otherSetting.labels = str;
                otherSetting.images = img;
                setting = otherSetting;
            }
            break;

            case 102: {
                // Same pattern as card style, for the card back.
                ImageListPreference otherSetting = new ImageListPreference(settings, meta, graphicsGroup, "app_card_back_style",
                        context.getResources().getString(R.string.card_back_style), reference);

                int id[] = context.getResources().getIntArray(R.array.list_style_card_back_id);
                String str[] = context.getResources().getStringArray(R.array.list_style_card_back_string);
                int img[] = Helpers.resourceIds(context, R.array.list_style_card_back_image);

                otherSetting.values = id;
                otherSetting.labels = str;
                otherSetting.images = img;
                setting = otherSetting;
            }
            break;

            case 103: {
                // Same pattern, for the table background.
                ImageListPreference otherSetting = new ImageListPreference(settings, meta, graphicsGroup, "app_table_style",
                        context.getResources().getString(R.string.table_style), reference);

                int id[] = context.getResources().getIntArray(R.array.list_style_table_id);
                String str[] = context.getResources().getStringArray(R.array.list_style_table_string);
                int img[] = Helpers.resourceIds(context, R.array.list_style_table_image);

                otherSetting.values = id;
                otherSetting.labels = str;
                otherSetting.images = img;
                setting = otherSetting;
            }
            break;

            case 104: {
                // Card size is a plain list with a default of 1, and its values are boxed Integers
                // read through ResourceUtils.
                ListPreference otherSetting = new ListPreference(settings, meta, graphicsGroup, "app_cards_size",
                        context.getResources().getString(R.string.cards_size), 1);

                Integer id[] = ResourceUtils.getIntegerArray(context, R.array.list_cards_size_id);
                String str[] = context.getResources().getStringArray(R.array.list_cards_size_string);

                otherSetting.values = id;
                otherSetting.labels = str;
                setting = otherSetting;
            }
            break;

            case 201: {
                // Nickname text preference; its default value is the literal "%s".
                TextPreference otherSetting = new TextPreference(settings, meta, multiplayerGroup, "app_multi_nickname",
                        context.getResources().getString(R.string.player_name), "%s");
                // Hint text is taken from the choose_nickname string.
                otherSetting.hint = context.getResources().getString(R.string.choose_nickname);
                setting = otherSetting;
            }
            break;

            case 202: {
                // Room name is stored under its key only, with no category and empty name and
                // description.
                TextPreference otherSetting = new TextPreference(settings, meta, null, "app_multi_roomname", "", "");
                setting = otherSetting;
            }
            break;

            case 401: {
                // Fullscreen flag under app_fullscreen, off by default.
                BooleanPreference otherSetting = new BooleanPreference(settings, meta, null, "app_fullscreen", "", "", false);
                setting = otherSetting;
            }
            break;

            case 402: {
                // Play speed runs from -3 to 3 with a default of 0, filed under the ergonomic
                // category.
                RangePreference otherSetting = new RangePreference(settings, meta, ergonomicGroup, "app_play_speed",
                        context.getResources().getString(R.string.play_speed),
                        context.getResources().getString(R.string.play_speed_description), 0);
                otherSetting.min = -3;
                otherSetting.max = 3;
                setting = otherSetting;
            }
            break;

            case 301: {
                ListPreference otherSetting = new ListPreference(settings, meta, ergonomicGroup, "app_play_direction",
                        context.getResources().getString(R.string.play_direction), reference);

                Integer id[] = ResourceUtils.getIntegerArray(context, R.array.list_play_direction_id);
                String str[] = context.getResources().getStringArray(R.array.list_play_direction_string);

                otherSetting.values = id;
                otherSetting.labels = str;
                setting = otherSetting;
            }
            break;

            case 501: {
                // Sound is on by default; a separate string is set as offDescription next to the
                // main description.
                BooleanPreference otherSetting = new BooleanPreference(settings, meta, soundGroup, "app_sound_enable",
                        context.getResources().getString(R.string.enable_sound),
                        context.getResources().getString(R.string.enable_sound_effects), true);
                otherSetting.offDescription = context.getResources().getString(R.string.enable_no_sound_effects);
                setting = otherSetting;
            }
            break;

            case 901: {
                // Codes 901 and 902 are boolean flags, off by default, stored under their keys
                // with no category or labels.
                BooleanPreference otherSetting = new BooleanPreference(settings, meta, null, "skip_warning_local_multi", "", "", false);
                setting = otherSetting;
            }
            break;

            case 902: {
                BooleanPreference otherSetting = new BooleanPreference(settings, meta, null, "skip_warning_thanks_us", "", "", false);
                setting = otherSetting;
            }
            break;

            default: {
                // Unknown codes produce null, which buildSettings adds to the list as is.
                setting = null;
            }
            break;
        }

        return setting;
    }
}
