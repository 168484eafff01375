/*
 * Summarizes a game's options as one line: the points-to-win string formatted with option 1's
 * value, followed by a newline.
 */
package app.uno.ui;

import android.content.Context;

import fr.virtapp.unoapp.R;

import options.Option;
import options.OptionList;

import summary.OptionSummary;

public final class PointsSummary extends OptionSummary {

    public final Context context;

    public PointsSummary(Context context, OptionList settings) {
        super(settings);

        this.context = context;
    }

    @Override
    public final String getDescription() {
        Option rule;

        int pointsPerGame;

        rule = options.get(1);
        // Option 1 must hold an Integer or the cast throws; with a value of 10 the string is
        // formatted with 10.
        pointsPerGame = (Integer) rule.getValue();

        return String.format(
                context.getString(R.string.nb_points_pour_gagner),
                pointsPerGame) + '\n';
    }
}
