/*
 * A static table of drawable resource ids for card images, filled once when the class initializes.
 * The first index picks a card style, the second a colour row (0 to 3) and the third a slot (0 to
 * 13). Slot 0 of every row holds that style's joker. CardRenderer.resourceFor reads the table
 * using three values: the style position found from settings, CardColors.indexOf of the card's
 * colour, and the card value plus one.
 */
package render;

import fr.virtapp.unoapp.R;

public abstract class CardImageTable {
  /**
   * The dimensions are fixed at 3, 4 and 14, so any style, row or slot outside them throws
   * ArrayIndexOutOfBoundsException.
   */
  public static final int[][][] cardImages;

  static {
    // All 168 cells (3 × 4 × 14) are assigned below, so no entry is left at its default of 0.
    cardImages = new int[3][4][14];

    // Style 0, row 0. Slot 0 is the joker. Slots 1 to 13 follow the name pattern t0_c<slot>_1,
    // where the final number is the row index plus one.
    cardImages[0][0][0] = R.drawable.t0_joker;
    cardImages[0][0][1] = R.drawable.t0_c1_1;
    cardImages[0][0][2] = R.drawable.t0_c2_1;
    cardImages[0][0][3] = R.drawable.t0_c3_1;
    cardImages[0][0][4] = R.drawable.t0_c4_1;
    cardImages[0][0][5] = R.drawable.t0_c5_1;
    cardImages[0][0][6] = R.drawable.t0_c6_1;
    cardImages[0][0][7] = R.drawable.t0_c7_1;
    cardImages[0][0][8] = R.drawable.t0_c8_1;
    cardImages[0][0][9] = R.drawable.t0_c9_1;
    cardImages[0][0][10] = R.drawable.t0_c10_1;
    cardImages[0][0][11] = R.drawable.t0_c11_1;
    cardImages[0][0][12] = R.drawable.t0_c12_1;
    cardImages[0][0][13] = R.drawable.t0_c13_1;
    // Row 1 repeats the joker in slot 0 and switches to the _2 images. resourceFor reaches slot 0
    // of a colour row only for a coloured card whose value is -1, since the slot is value plus
    // one.
    cardImages[0][1][0] = R.drawable.t0_joker;
    cardImages[0][1][1] = R.drawable.t0_c1_2;
    cardImages[0][1][2] = R.drawable.t0_c2_2;
    cardImages[0][1][3] = R.drawable.t0_c3_2;
    cardImages[0][1][4] = R.drawable.t0_c4_2;
    cardImages[0][1][5] = R.drawable.t0_c5_2;
    cardImages[0][1][6] = R.drawable.t0_c6_2;
    cardImages[0][1][7] = R.drawable.t0_c7_2;
    cardImages[0][1][8] = R.drawable.t0_c8_2;
    cardImages[0][1][9] = R.drawable.t0_c9_2;
    cardImages[0][1][10] = R.drawable.t0_c10_2;
    cardImages[0][1][11] = R.drawable.t0_c11_2;
    cardImages[0][1][12] = R.drawable.t0_c12_2;
    cardImages[0][1][13] = R.drawable.t0_c13_2;
    // Row 2, worked example: under style 0, a card with value 6 whose colour maps to index 2
    // resolves to slot 7, which is t0_c7_3.
    cardImages[0][2][0] = R.drawable.t0_joker;
    cardImages[0][2][1] = R.drawable.t0_c1_3;
    cardImages[0][2][2] = R.drawable.t0_c2_3;
    cardImages[0][2][3] = R.drawable.t0_c3_3;
    cardImages[0][2][4] = R.drawable.t0_c4_3;
    cardImages[0][2][5] = R.drawable.t0_c5_3;
    cardImages[0][2][6] = R.drawable.t0_c6_3;
    cardImages[0][2][7] = R.drawable.t0_c7_3;
    cardImages[0][2][8] = R.drawable.t0_c8_3;
    cardImages[0][2][9] = R.drawable.t0_c9_3;
    cardImages[0][2][10] = R.drawable.t0_c10_3;
    cardImages[0][2][11] = R.drawable.t0_c11_3;
    cardImages[0][2][12] = R.drawable.t0_c12_3;
    cardImages[0][2][13] = R.drawable.t0_c13_3;
    // Row 3 is the last colour row. CardColors.indexOf must return 0 to 3 for any coloured card,
    // or the lookup throws.
    cardImages[0][3][0] = R.drawable.t0_joker;
    cardImages[0][3][1] = R.drawable.t0_c1_4;
    cardImages[0][3][2] = R.drawable.t0_c2_4;
    cardImages[0][3][3] = R.drawable.t0_c3_4;
    cardImages[0][3][4] = R.drawable.t0_c4_4;
    cardImages[0][3][5] = R.drawable.t0_c5_4;
    cardImages[0][3][6] = R.drawable.t0_c6_4;
    cardImages[0][3][7] = R.drawable.t0_c7_4;
    cardImages[0][3][8] = R.drawable.t0_c8_4;
    cardImages[0][3][9] = R.drawable.t0_c9_4;
    cardImages[0][3][10] = R.drawable.t0_c10_4;
    cardImages[0][3][11] = R.drawable.t0_c11_4;
    cardImages[0][3][12] = R.drawable.t0_c12_4;
    cardImages[0][3][13] = R.drawable.t0_c13_4;

    // Style 1 mirrors style 0 cell for cell with t1_ resources, so slots and rows mean the same in
    // every style.
    cardImages[1][0][0] = R.drawable.t1_joker;
    cardImages[1][0][1] = R.drawable.t1_c1_1;
    cardImages[1][0][2] = R.drawable.t1_c2_1;
    cardImages[1][0][3] = R.drawable.t1_c3_1;
    cardImages[1][0][4] = R.drawable.t1_c4_1;
    cardImages[1][0][5] = R.drawable.t1_c5_1;
    cardImages[1][0][6] = R.drawable.t1_c6_1;
    cardImages[1][0][7] = R.drawable.t1_c7_1;
    cardImages[1][0][8] = R.drawable.t1_c8_1;
    cardImages[1][0][9] = R.drawable.t1_c9_1;
    cardImages[1][0][10] = R.drawable.t1_c10_1;
    cardImages[1][0][11] = R.drawable.t1_c11_1;
    cardImages[1][0][12] = R.drawable.t1_c12_1;
    cardImages[1][0][13] = R.drawable.t1_c13_1;
    // Style 1, row 1. The same layout applies: the joker is in slot 0 and the _2 images are in
    // slots 1 to 13.
    cardImages[1][1][0] = R.drawable.t1_joker;
    cardImages[1][1][1] = R.drawable.t1_c1_2;
    cardImages[1][1][2] = R.drawable.t1_c2_2;
    cardImages[1][1][3] = R.drawable.t1_c3_2;
    cardImages[1][1][4] = R.drawable.t1_c4_2;
    cardImages[1][1][5] = R.drawable.t1_c5_2;
    cardImages[1][1][6] = R.drawable.t1_c6_2;
    cardImages[1][1][7] = R.drawable.t1_c7_2;
    cardImages[1][1][8] = R.drawable.t1_c8_2;
    cardImages[1][1][9] = R.drawable.t1_c9_2;
    cardImages[1][1][10] = R.drawable.t1_c10_2;
    cardImages[1][1][11] = R.drawable.t1_c11_2;
    cardImages[1][1][12] = R.drawable.t1_c12_2;
    cardImages[1][1][13] = R.drawable.t1_c13_2;
    // Style 1, row 2. For example, value 0 on this row reads slot 1, which is t1_c1_3.
    cardImages[1][2][0] = R.drawable.t1_joker;
    cardImages[1][2][1] = R.drawable.t1_c1_3;
    cardImages[1][2][2] = R.drawable.t1_c2_3;
    cardImages[1][2][3] = R.drawable.t1_c3_3;
    cardImages[1][2][4] = R.drawable.t1_c4_3;
    cardImages[1][2][5] = R.drawable.t1_c5_3;
    cardImages[1][2][6] = R.drawable.t1_c6_3;
    cardImages[1][2][7] = R.drawable.t1_c7_3;
    cardImages[1][2][8] = R.drawable.t1_c8_3;
    cardImages[1][2][9] = R.drawable.t1_c9_3;
    cardImages[1][2][10] = R.drawable.t1_c10_3;
    cardImages[1][2][11] = R.drawable.t1_c11_3;
    cardImages[1][2][12] = R.drawable.t1_c12_3;
    cardImages[1][2][13] = R.drawable.t1_c13_3;
    // Style 1, row 3, the last row of this style.
    cardImages[1][3][0] = R.drawable.t1_joker;
    cardImages[1][3][1] = R.drawable.t1_c1_4;
    cardImages[1][3][2] = R.drawable.t1_c2_4;
    cardImages[1][3][3] = R.drawable.t1_c3_4;
    cardImages[1][3][4] = R.drawable.t1_c4_4;
    cardImages[1][3][5] = R.drawable.t1_c5_4;
    cardImages[1][3][6] = R.drawable.t1_c6_4;
    cardImages[1][3][7] = R.drawable.t1_c7_4;
    cardImages[1][3][8] = R.drawable.t1_c8_4;
    cardImages[1][3][9] = R.drawable.t1_c9_4;
    cardImages[1][3][10] = R.drawable.t1_c10_4;
    cardImages[1][3][11] = R.drawable.t1_c11_4;
    cardImages[1][3][12] = R.drawable.t1_c12_4;
    cardImages[1][3][13] = R.drawable.t1_c13_4;

    // Style 2 is the last style. resourceFor resets any style position of 3 or more to 0. If the
    // settings id list had five entries and the chosen id sat at position 4, the search would stop
    // at 3 and fall back to style 0.
    cardImages[2][0][0] = R.drawable.t2_joker;
    cardImages[2][0][1] = R.drawable.t2_c1_1;
    cardImages[2][0][2] = R.drawable.t2_c2_1;
    cardImages[2][0][3] = R.drawable.t2_c3_1;
    cardImages[2][0][4] = R.drawable.t2_c4_1;
    cardImages[2][0][5] = R.drawable.t2_c5_1;
    cardImages[2][0][6] = R.drawable.t2_c6_1;
    cardImages[2][0][7] = R.drawable.t2_c7_1;
    cardImages[2][0][8] = R.drawable.t2_c8_1;
    cardImages[2][0][9] = R.drawable.t2_c9_1;
    cardImages[2][0][10] = R.drawable.t2_c10_1;
    cardImages[2][0][11] = R.drawable.t2_c11_1;
    cardImages[2][0][12] = R.drawable.t2_c12_1;
    cardImages[2][0][13] = R.drawable.t2_c13_1;
    // Style 2, row 1.
    cardImages[2][1][0] = R.drawable.t2_joker;
    cardImages[2][1][1] = R.drawable.t2_c1_2;
    cardImages[2][1][2] = R.drawable.t2_c2_2;
    cardImages[2][1][3] = R.drawable.t2_c3_2;
    cardImages[2][1][4] = R.drawable.t2_c4_2;
    cardImages[2][1][5] = R.drawable.t2_c5_2;
    cardImages[2][1][6] = R.drawable.t2_c6_2;
    cardImages[2][1][7] = R.drawable.t2_c7_2;
    cardImages[2][1][8] = R.drawable.t2_c8_2;
    cardImages[2][1][9] = R.drawable.t2_c9_2;
    cardImages[2][1][10] = R.drawable.t2_c10_2;
    cardImages[2][1][11] = R.drawable.t2_c11_2;
    cardImages[2][1][12] = R.drawable.t2_c12_2;
    cardImages[2][1][13] = R.drawable.t2_c13_2;
    // Style 2, row 2.
    cardImages[2][2][0] = R.drawable.t2_joker;
    cardImages[2][2][1] = R.drawable.t2_c1_3;
    cardImages[2][2][2] = R.drawable.t2_c2_3;
    cardImages[2][2][3] = R.drawable.t2_c3_3;
    cardImages[2][2][4] = R.drawable.t2_c4_3;
    cardImages[2][2][5] = R.drawable.t2_c5_3;
    cardImages[2][2][6] = R.drawable.t2_c6_3;
    cardImages[2][2][7] = R.drawable.t2_c7_3;
    cardImages[2][2][8] = R.drawable.t2_c8_3;
    cardImages[2][2][9] = R.drawable.t2_c9_3;
    cardImages[2][2][10] = R.drawable.t2_c10_3;
    cardImages[2][2][11] = R.drawable.t2_c11_3;
    cardImages[2][2][12] = R.drawable.t2_c12_3;
    cardImages[2][2][13] = R.drawable.t2_c13_3;
    // Style 2, row 3.
    cardImages[2][3][0] = R.drawable.t2_joker;
    cardImages[2][3][1] = R.drawable.t2_c1_4;
    cardImages[2][3][2] = R.drawable.t2_c2_4;
    cardImages[2][3][3] = R.drawable.t2_c3_4;
    cardImages[2][3][4] = R.drawable.t2_c4_4;
    cardImages[2][3][5] = R.drawable.t2_c5_4;
    cardImages[2][3][6] = R.drawable.t2_c6_4;
    cardImages[2][3][7] = R.drawable.t2_c7_4;
    cardImages[2][3][8] = R.drawable.t2_c8_4;
    cardImages[2][3][9] = R.drawable.t2_c9_4;
    cardImages[2][3][10] = R.drawable.t2_c10_4;
    cardImages[2][3][11] = R.drawable.t2_c11_4;
    cardImages[2][3][12] = R.drawable.t2_c12_4;
    // The last cell: style 2, row 3, slot 13. It corresponds to card value 12 under the
    // value-plus-one mapping.
    cardImages[2][3][13] = R.drawable.t2_c13_4;
  }
}
