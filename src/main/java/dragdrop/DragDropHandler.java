/*
 * Links touch events on scene nodes to game moves. The card model behind each view is asked of
 * every action in the current round state through canDropCard. beginDrag climbs from the touched
 * node to a card some action lets go. moveDrag promotes it once the pointer has moved past a
 * threshold and moves it by pointer deltas. endDrag runs the first action that accepts the drop.
 * The fields candidate, dragTarget, dropParent and the three points are shared between these
 * calls. While board.game.ready is true, no card is draggable and no pile accepts one.
 */
package dragdrop;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import game.GameAction;
import game.MultiCardAction;
import game.RandomSource;
import game.State;

import cards.Card;
import cards.CardStack;

import errors.ActionException;

import scene.SceneGroup;
import scene.SceneNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Random;

/**
 * Runs a drag in three steps: beginDrag picks a candidate, moveDrag makes it the dragTarget once
 * the pointer has moved far enough, and endDrag drops it and resets.
 */
public final class DragDropHandler implements DragDropCallback {
   /**
    * The previous pointer position. Each moveDrag moves the dragged view by the difference from
    * this point.
    */
   public final PointF lastPoint = new PointF();
   /**
    * Where the press landed. It is measured against to decide when a drag really starts.
    */
   public final PointF touchOrigin = new PointF();
   /**
    * The candidate's parent at beginDrag. endDrag hands the view back to it, or detaches the view
    * from it.
    */
   public SceneGroup dropParent;
   public SceneNode dragTarget;
   /**
    * The view's position minus the touch point. For example, a view at (100,50) touched at
    * (110,70) gives (-10,-20). It is reset to (0,0) after a drop.
    */
   public final PointF dragOffset = new PointF();
   public GameBoard host;
   /**
    * Set by beginDrag and promoted to dragTarget by moveDrag. It stays unset if nothing draggable
    * was touched.
    */
   public SceneNode candidate;

   public DragDropHandler(GameBoard board) {
      host = board;
   }

   @Override
   public final boolean endDrag(MotionEvent event, SceneNode view) {
      // A tap that never passed the move threshold leaves dragTarget null and returns here without
      // changes.
      if (host != null && dragTarget != null) {
         SceneGroup zone = findDropZone(view);
         // The slot the dragged view now holds in the zone, where moveDrag placed it. It is -1
         // when there is no zone. The slot is passed on to canDropCard.
         int index = zone != null ? zone.children.indexOf(dragTarget) : -1;
         // The labelled block lets the action search below jump straight to the shared cleanup
         // when no action accepts the drop.
         dropped: {
            if (zone != null) {
               dropParent.placeChild(dragTarget, null, false);
               GameBoard board = host;
               SceneNode dragged = dragTarget;
               if (!board.game.ready) {
                  Object card = board.binder.modelOf(dragged);
                  Object pile = board.binder.modelOf(zone);
                  if (card instanceof Card && pile instanceof CardStack) {
                     dragged.dragMode = 0;
                     dragged.clearHighlight();
                     Iterator listeners = board.listeners.iterator();
                     if (listeners.hasNext()) {
                        Objects.requireNonNull(listeners.next());
                        throw null;
                     }
                     State state = board.game.getCurrentRound().currentState;
                     Card cardModel = (Card) card;
                     CardStack pileModel = (CardStack) pile;
                     // Actions are tried in the order the state returns them. Only the first one
                     // whose canDropCard accepts this seat, card, pile and slot is executed.
                     Iterator actions = state.getActions().iterator();
                     GameAction action;
                     // pick the first action that accepts this drop
                     do {
                        if (!actions.hasNext()) {
                           break dropped;
                        }
                        action = (GameAction) actions.next();
                     } while (!action.canDropCard(board.seat, cardModel, pileModel, index));
                     try {
                        // A refused action only logs a warning. The cleanup below still runs, so
                        // the view is not left mid-drag.
                        board.executor.execute(action);
                     } catch (ActionException e) {
                        Log.w("Action", "Action not allowed");
                     }
                  }
               }
            } else {
               // Dropped outside any accepting zone: the view leaves its old parent. A card view
               // also loses its drag mode and highlight.
               dropParent.detach(dragTarget);
               SceneNode dragged = dragTarget;
               if (host.binder.modelOf(dragged) instanceof Card) {
                  dragged.dragMode = 0;
                  dragged.clearHighlight();
               }
            }
         }
         // Reached on every path, including "break dropped", so the next press starts from a clean
         // state.
         dragTarget.idle = true;
         dragTarget = null;
         candidate = null;
         dragOffset.set(0.0F, 0.0F);
      }
      return false;
   }

   @Override
   public final PointF getDragOffset() {
      return this.dragOffset;
   }

   @Override
   public final boolean beginDrag(MotionEvent event, SceneNode view) {
      if (host == null) {
         return false;
      }
      // Only one drag runs at a time. A second press during a drag is refused.
      if (dragTarget != null) {
         Log.d("DragDrop", "New drag canceled, there is already a drag and drop ongoing.");
         return false;
      }
      // Seeding lastPoint here makes the first moveDrag delta count from the press itself.
      this.lastPoint.set(event.getX(), event.getY());
      // walk up the hierarchy until a view that some action allows to drag is found
      while (true) {
         if (view != null) {
            GameBoard board = host;
            boolean draggable = false;
            if (!board.game.ready) {
               Object card = board.binder.modelOf(view);
               if (card instanceof Card) {
                  State state = board.game.getCurrentRound().currentState;
                  Card cardModel = (Card) card;
                  Iterator actions = state.getActions().iterator();
                  while (actions.hasNext()) {
                     // A null pile and slot -1 ask only whether the card may be picked up, not
                     // where it may go.
                     if (((GameAction) actions.next()).canDropCard(board.seat, cardModel, null, -1)) {
                        draggable = true;
                        break;
                     }
                  }
               }
            }
            if (draggable) {
               break;
            }
         }
         // Reached with view null when no ancestor was draggable. The candidate is then cleared
         // below.
         if (view == null) {
            break;
         }
         view = view.parent;
      }
      // Nothing moves yet. The view only becomes dragTarget once moveDrag sees enough movement.
      if (view != null) {
         candidate = view;
         touchOrigin.set(event.getX(), event.getY());
         dropParent = view.parent;
         view.getPosition();
         PointF offset = dragOffset;
         offset.set(view.getPosition());
         offset.x -= event.getX();
         offset.y -= event.getY();
         return true;
      }
      candidate = null;
      return false;
   }

   @Override
   public final boolean moveDrag(MotionEvent event, SceneNode view) {
      if (host != null && candidate != null) {
         if (dragTarget == null) {
            float x = event.getX();
            PointF origin = this.touchOrigin;
            double dx = Math.pow(x - origin.x, 2.0);
            // the drag only starts once the pointer moved further than 20 pixels
            if (!(Math.sqrt(Math.pow(event.getY() - origin.y, 2.0) + dx) > 20.0)) {
               return false;
            }
            SceneNode dragged = candidate;
            dragTarget = dragged;
            dragged.idle = false;
            GameBoard board = host;
            Object card = board.binder.modelOf(dragged);
            if (card instanceof Card) {
               dragged.originParent = dragged.parent;
               // Mode 2 marks a view that sits in a stack, mode 1 a single one. endDrag sets it
               // back to 0.
               dragged.dragMode = dragged.isStacked() ? 2 : 1;
               // With multiDrag on, the drag group is the view of each destination pile of any
               // MultiCardAction whose source cards include this card. Piles without a view are
               // skipped, and with multiDrag off the group is cleared.
               if (board.multiDrag) {
                  Card cardModel = (Card) card;
                  ArrayList group = new ArrayList<>();
                  Collection actions = board.game.getCurrentRound().currentState.getActions();
                  Random random = RandomSource.RANDOM;
                  ArrayList multiActions = new ArrayList<>();
                  Iterator iterator = actions.iterator();
                  while (iterator.hasNext()) {
                     Class<MultiCardAction> multiClass = MultiCardAction.class;
                     GameAction action = (GameAction) iterator.next();
                     if (multiClass.isInstance(action)) {
                        multiActions.add(action);
                     }
                  }
                  // collect the views of every pile the card can be spread onto
                  for (MultiCardAction multiAction : (ArrayList<MultiCardAction>) multiActions) {
                     if (multiAction.sourceCards.contains(cardModel)) {
                        for (CardStack pile : multiAction.destStacks) {
                           SceneNode pileView = board.binder.viewOf(pile);
                           if (pileView != null) {
                              group.add(pileView);
                           }
                        }
                     }
                  }
                  dragged.setDragGroup(group);
               } else {
                  dragged.setDragGroup(null);
               }
            }
         }
         // The zone is looked up again on every move, so the view is re-placed into whichever
         // accepting zone is under the pointer at its current position.
         SceneGroup zone = findDropZone(view);
         if (zone != null) {
            SceneNode dragged = dragTarget;
            zone.placeChild(dragged, dragged.getPosition(), true);
         }
         PointF position = dragTarget.getPosition();
         float x = position.x;
         float eventX = event.getX();
         PointF last = this.lastPoint;
         // The position moves by the pointer delta, not to the pointer. With lastPoint (50,50) and
         // an event at (55,48), the view shifts by +5 and -2.
         position.x = eventX - last.x + x;
         float y = position.y;
         position.y = event.getY() - last.y + y;
         dragTarget.setPosition(position);
         // Updating lastPoint after each move keeps the next delta incremental.
         last.set(event.getX(), event.getY());
         return true;
      }
      return false;
   }

   /**
    * Returns the nearest view, itself or an ancestor, that is a SceneGroup accepting dragTarget, or
    * null if there is none. dragTarget itself is skipped. Index -1 asks without a slot.
    */
   public final SceneGroup findDropZone(SceneNode view) {
      // walk up the hierarchy until a zone that accepts the dragged card is found
      while (true) {
         SceneNode dragged = dragTarget;
         // Skipping dragTarget stops the dragged view from being found as its own drop zone when
         // it is a SceneGroup.
         if (view != dragged && view instanceof SceneGroup) {
            GameBoard board = host;
            SceneGroup zone = (SceneGroup) view;
            boolean accepts = false;
            if (!board.game.ready) {
               Object card = board.binder.modelOf(dragged);
               Object pile = board.binder.modelOf(zone);
               if (card instanceof Card && pile instanceof CardStack) {
                  State state = board.game.getCurrentRound().currentState;
                  Card cardModel = (Card) card;
                  CardStack pileModel = (CardStack) pile;
                  Iterator actions = state.getActions().iterator();
                  while (actions.hasNext()) {
                     if (((GameAction) actions.next()).canDropCard(board.seat, cardModel, pileModel, -1)) {
                        accepts = true;
                        break;
                     }
                  }
               }
            }
            if (accepts) {
               break;
            }
         }
         // When the walk passes the root, view is null and the cast below returns null.
         if (view == null) {
            break;
         }
         view = view.parent;
      }
      return (SceneGroup) view;
   }
}
