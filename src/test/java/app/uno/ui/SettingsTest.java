/*
 * Checks, under Robolectric, the default game options and app settings, and how CardRenderer maps
 * table and card nodes to drawable resources. The renderer holds the very list the test later
 * edits, so changing option 101 changes which image set the next lookups return.
 */
package app.uno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import fr.virtapp.unoapp.R;

import options.OptionList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import render.CardRenderer;

import scene.CardNode;
import scene.TableNode;

import uno.Card;
import uno.CardColor;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gameOptionsPlayToFiveHundredPoints() {
        OptionList options = new GameSettingsFactory(context).createOptions();
        // Options are fetched by numeric id; the test expects 500 under id 1 and zero under ids 2
        // and 3.
        assertEquals(500, options.get(1).getValue());
        assertEquals(0, options.get(2).getValue());
        assertEquals(0, options.get(3).getValue());
        assertEquals("500 points pour gagner\n", options.summary.getDescription());
    }

    @Test
    public void appSettingsHaveTheirDefaultsAndPickTheCardImages() {
        // The empty braces create an anonymous subclass of SettingsFactory.
        OptionList settings = new SettingsFactory(context) {}.buildSettings();
        assertEquals(1, settings.get(104).getValue());
        assertEquals(true, settings.get(501).getValue());
        assertNull(settings.get(301));

        CardRenderer renderer = new CardRenderer(context, settings, 1f);
        assertEquals(R.drawable.dos0, renderer.cardBack.resId);
        assertEquals(R.drawable.plateau0, renderer.resourceFor(new TableNode(null, null)));
        assertEquals(R.drawable.t0_c6_1, renderer.resourceFor(new CardNode(null, new Card(5, CardColor.RED))));
        assertEquals(R.drawable.t0_c1_4, renderer.resourceFor(new CardNode(null, new Card(0, CardColor.BLUE))));
        assertEquals(R.drawable.t0_joker, renderer.resourceFor(new CardNode(null, new Card(14, CardColor.NONE))));
        // Set after the renderer was built, so option 101 is read at each lookup; 2 selects the t2
        // images.
        settings.get(101).value = 2;
        assertEquals(R.drawable.t2_c13_3, renderer.resourceFor(new CardNode(null, new Card(12, CardColor.GREEN))));
        settings.get(101).value = 7;
        // With 7 the lookup is expected to fall back to the t0 images.
        assertEquals(R.drawable.t0_c13_3, renderer.resourceFor(new CardNode(null, new Card(12, CardColor.GREEN))));
    }
}
