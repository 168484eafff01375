/*
 * Turns scene nodes into images. Table nodes use the table style chosen in settings option 103.
 * Card nodes whose model is a Card use CardImageTable under the style in option 101. The shared
 * card back comes from option 102. Each node keeps one LoadingDrawable in its renderCache, and
 * drawing asks it for an image at the node's pixel size. Nothing is drawn until the asynchronous
 * load finishes; a CallbackRunner then notifies the renderer's listeners. Images are drawn centred
 * on the current canvas origin.
 */
package render;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import dragdrop.GameBoard;

import cards.Card;

import scene.CardNode;
import scene.SceneNode;
import scene.TableNode;

import options.OptionList;

import uno.CardColor;

import util.CardColors;
import util.Helpers;

public final class CardRenderer extends BaseRenderer {
  public final LoadingDrawable cardBack;

  public CardRenderer(Context ctx, OptionList settings, float scale) {
    super(ctx, settings, scale);

    // Select the player's chosen card-back resource.
    int cardBackId = (Integer) settings.get(102).getValue();
    int[] ids = ctx.getResources().getIntArray(fr.virtapp.unoapp.R.array.list_style_card_back_id);
    int[] images = Helpers.resourceIds(ctx, fr.virtapp.unoapp.R.array.list_style_card_back_image);

    // Falls back to dos0 when no card-back id matches the setting. The two arrays are matched by
    // position, and the scan stops at the shorter one.
    int selectedCardId = fr.virtapp.unoapp.R.drawable.dos0;
    for (int index = 0; index < ids.length && index < images.length; ++index) {
      if (ids[index] == cardBackId) {
        selectedCardId = images[index];
        break;
      }
    }
    this.cardBack = new LoadingDrawable(ctx, selectedCardId);
  }

  /**
   * Returns the node's cached loader, creating and storing one on first use. A resource id of 0 or
   * less leaves the cache empty and returns null, so every later call tries again and logs again.
   * A renderCache holding another type throws ClassCastException.
   */
  public final LoadingDrawable cacheDrawable(SceneNode entity) {
    LoadingDrawable drawable = (LoadingDrawable) entity.renderCache;
    if (drawable == null) {
      int resId = this.resourceFor(entity);
      if (resId > 0) {
        drawable = new LoadingDrawable(this.context, resId);
        entity.renderCache = drawable;
      } else {
        Log.w("Render", "Try to cache a null resource");
      }
    }
    return drawable;
  }

  /**
   * Draws the shared card-back image, not the card's own image. All cards share this one loader,
   * so drawing cards of different sizes makes it drop its image and reload.
   */
  public final void drawCardFace(Canvas canvas, CardNode card) {
    int width = (int) card.getWidth();
    int height = (int) card.getHeight();
    Drawable backDrawable = this.cardBack.load(width, height, new CallbackRunner(this, 2));
    if (backDrawable != null) {
      canvas.save();
      // The image bounds start at 0,0, so shifting by half the size centres it; a 100 by 140 card
      // is drawn from -50,-70.
      canvas.translate(-card.getWidth() / 2.0F, -card.getHeight() / 2.0F);
      backDrawable.draw(canvas);
      canvas.restore();
    }
  }

  /** Draws a face-up card: its own image, loaded at the card's size. */
  public final void drawFace(Canvas canvas, CardNode card) {
    // A null loader means resourceFor found no image for this card, so nothing is drawn.
    LoadingDrawable drawable = cacheDrawable(card);
    Drawable faceDrawable = drawable == null ? null
        : drawable.load((int) card.getWidth(), (int) card.getHeight(), new CallbackRunner(this, 1));
    if (faceDrawable != null) {
      canvas.save();
      canvas.translate(-card.getWidth() / 2.0F, -card.getHeight() / 2.0F);
      faceDrawable.draw(canvas);
      canvas.restore();
    }
  }

  public final void drawSlot(Canvas canvas, GameBoard entity, TableNode slot) {
    LoadingDrawable drawable = cacheDrawable(slot);
    // Slots always load in portrait, with w as the smaller side and h as the larger. A 300 by 200
    // slot loads at 200 by 300, and the rotation below turns it to fit.
    int w = Math.min((int) slot.getWidth(), (int) slot.getHeight());
    int h = Math.max((int) slot.getWidth(), (int) slot.getHeight());
    Drawable tableDrawable = drawable.load(w, h, new CallbackRunner(this, 0));
    if (tableDrawable != null) {
      canvas.save();
      if (slot.getWidth() > slot.getHeight()) {
        canvas.rotate(-90.0F);
      }
      // The rotation comes first and the centring uses the portrait size, so the image is centred
      // within the rotated axes.
      canvas.translate(-((float) w) / 2.0F, -((float) h) / 2.0F);
      tableDrawable.draw(canvas);
      canvas.restore();
    }
  }

  /**
   * Returns a drawable resource id. It returns 0 for a node that is neither a TableNode nor a
   * CardNode, and for a card node whose model is not a Card.
   */
  public final int resourceFor(SceneNode entity) {
    int drawableRes = 0;
    int cardId;

    if (entity instanceof TableNode) {
      int styleId = (Integer) this.settings.get(103).getValue();
      int[] tableIds = context.getResources().getIntArray((fr.virtapp.unoapp.R.array.list_style_table_id));
      int[] tableImages = Helpers.resourceIds(context, fr.virtapp.unoapp.R.array.list_style_table_image);

      // Uses the same positional match as the card back, falling back to plateau0 when no table id
      // equals option 103.
      int tableRes = fr.virtapp.unoapp.R.drawable.plateau0;
      for (int i = 0; i < tableIds.length && i < tableImages.length; ++i) {
        if (tableIds[i] == styleId) {
          tableRes = tableImages[i];
          break;
        }
      }
      return tableRes;
    } else if (entity instanceof CardNode) {
      Object target = ((CardNode) entity).model;
      if (target instanceof Card) {
        cardId = (Integer) this.settings.get(101).getValue();
        int[] cardIds = context.getResources().getIntArray((fr.virtapp.unoapp.R.array.list_style_card_id));
        int styleIndex = 0;

        // Finds the position of option 101 in the card-style id list. No match, or a position at
        // or beyond the three styles in CardImageTable, resets it to style 0.
        while (true) {
          if (styleIndex >= cardIds.length) {
            styleIndex = 0;
            break;
          }
          if (styleIndex >= CardImageTable.cardImages.length) {
            styleIndex = 0;
            break;
          }
          if (cardIds[styleIndex] == cardId) {
            break;
          }
          ++styleIndex;
        }

        int imageRes;
        // A wild card shows the style's joker, any other card its colour row's image for its value.
        if (((uno.Card) target).color == CardColor.NONE) {
          imageRes = CardImageTable.cardImages[styleIndex][0][0];
        } else {
          int[][] styleImages = CardImageTable.cardImages[styleIndex];
          // The colour row comes from CardColors.indexOf and the slot is value plus one, so value
          // 0 reads slot 1.
          imageRes = styleImages[CardColors.indexOf(((uno.Card) target).color)][((uno.Card) target).value + 1];
        }

        drawableRes = imageRes;
      }
    }

    return drawableRes;
  }
}
