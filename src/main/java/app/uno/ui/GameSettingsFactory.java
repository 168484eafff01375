/*
 * Builds the option list and the UnoGame model for a game. createOptions asks createRule for codes
 * 1 to 3 and then installs a PointsSummary, which describes the list through option 1's value.
 * Code 1 is a range preference under the general category; codes 2 and 3 are plain Option objects
 * with no category and a value of 0. The constructor builds three settings categories from string
 * resources but keeps only the general one.
 */
package app.uno.ui;

import android.content.Context;

import fr.virtapp.unoapp.R;

import game.GameFactory;

import options.Option;
import options.OptionList;

import preference.RangePreference;

import settings.SettingsCategory;

import summary.OptionSummary;

import uno.UnoGame;

public final class GameSettingsFactory extends GameFactory {

/*******************************************************************************
 * Global Variables
 ******************************************************************************/

    public final Context context;

    /**
     * The only category kept; the points-per-game option is filed under it.
     */
    public final SettingsCategory generalGroup;

    public GameSettingsFactory(Context context) {
        // Checked up front because every category title and option label is read through this
        // context.
        if (context == null) {
            throw new NullPointerException("context cannot be null");
        }

        this.context = context;

        new SettingsCategory(context.getString(R.string.graphismes));
        generalGroup = new SettingsCategory(context.getString(R.string.options_generales));
        new SettingsCategory(context.getString(R.string.variante_de_jeu));
    }

/*******************************************************************************
 * Public Methods
 ******************************************************************************/

    @Override
    public final OptionList createOptions() {
        OptionList options = new OptionList();

        options.summary = new OptionSummary(options);

        options.add(createRule(options, 1));
        options.add(createRule(options, 2));
        options.add(createRule(options, 3));

        // Replaces the summary set above; PointsSummary reads option 1's value each time it builds
        // its description.
        options.summary = new PointsSummary(context, options);
        return options;
    }

    public final UnoGame createModel() {
        return new UnoGame(this);
    }

    /**
     * Returns null for any code other than 1 to 3; createOptions only passes those three.
     */
    public final Option createRule(OptionList options, int meta) {
        final Option rule;

        switch (meta) {
            case 1: {
                final OptionList settings = options;
                final int id = 1;
                final SettingsCategory category = generalGroup;
                // Key under which the points-to-win value is stored.
                final String variable = "game_points_win";
                final String name = context.getResources().getString(R.string.points_par_partie);
                final String description = context.getResources().getString(R.string.nb_points_pour_gagner);
                final int defaultValue = 5;

                final RangePreference choice = new RangePreference(settings, id, category, variable, name, description, defaultValue);

                // Allowed values run from 5 to 15, and the default of 5 sits at the minimum.
                choice.min = 5;
                choice.max = 15;
                choice.step = 100;

                rule = choice;
            }
            break;

            case 2: {
                // Codes 2 and 3 get plain options with no category and a value of 0.
                rule = new Option(options, meta, null, 0);
            }
            break;

            case 3: {
                rule = new Option(options, meta, null, 0);
            }
            break;

            default: {
                rule = null;
            }
            break;
        }

        return rule;
    }
}
