/*
 * Lists twelve anchor spots, three along each edge of a box, and sorts them by edge with four
 * predicates. Each predicate is true for exactly the three constants whose name starts with its
 * edge, so every constant answers true to exactly one of them.
 */
package unnamed;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;
import kotlin.enums.EnumEntriesKt;

public enum AnchorPosition {
   TOP_LEFT,
   TOP_CENTER,
   TOP_RIGHT,
   BOTTOM_LEFT,
   BOTTOM_CENTER,
   BOTTOM_RIGHT,
   LEFT_TOP,
   LEFT_CENTER,
   LEFT_BOTTOM,
   RIGHT_TOP,
   RIGHT_CENTER,
   RIGHT_BOTTOM;

   /**
    * Built once from values() when the class loads; getEntries hands back this same list on every
    * call, while values() makes a new array each time.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<AnchorPosition> getEntries() {
      return $ENTRIES;
   }

   public final boolean isBottom() {
      boolean result;
      switch(this) {
      case BOTTOM_LEFT:
      case BOTTOM_CENTER:
      case BOTTOM_RIGHT:
         result = true;
         break;
      default:
         result = false;
      }

      return result;
   }

   /**
    * Goes by the first word of the name only: TOP_LEFT and BOTTOM_LEFT give false here because
    * they count as top and bottom.
    */
   public final boolean isLeft() {
      boolean result;
      switch(this) {
      case LEFT_TOP:
      case LEFT_CENTER:
      case LEFT_BOTTOM:
         result = true;
         break;
      default:
         result = false;
      }

      return result;
   }

   public final boolean isRight() {
      boolean result;
      switch(this) {
      case RIGHT_TOP:
      case RIGHT_CENTER:
      case RIGHT_BOTTOM:
         result = true;
         break;
      default:
         result = false;
      }

      return result;
   }

   public final boolean isTop() {
      boolean result;
      switch(this) {
      case TOP_LEFT:
      case TOP_CENTER:
      case TOP_RIGHT:
         result = true;
         break;
      default:
         result = false;
      }

      return result;
   }
}
