/*
 * Holds a log tag, message and priority in one of two forms, recorded in $variant. Form 1 stores
 * the three values as given, and toString joins them with dashes. Form 0 builds a bracketed prefix
 * from parts, takes the lowest level that Log.isLoggable accepts for the tag, and falls back to
 * Object's toString.
 */
package app.logging;

import android.util.Log;

public final class LogTag {
   public final int $variant;
   public final String message;
   public final int priority;
   public final String tag;

   public LogTag(int priority, String tag, String message) {
      this.$variant = 1;
      this.tag = tag;
      this.message = message;
      this.priority = priority;
   }

   public LogTag(String tag, String[] parts) {
      this.$variant = 0;
      String prefix;
      if (parts.length == 0) {
         prefix = "";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append('[');

         for (String part : parts) {
            // Only a length above one means a part has already been written, so parts {"a","b"}
            // give "[a,b] ", and an empty first part gets no comma after it.
            if (builder.length() > 1) {
               builder.append(",");
            }

            builder.append(part);
         }

         prefix = builder.append("] ").toString();
      }

      this.message = prefix;
      this.tag = tag;
      int length = tag.length();
      if (length > 23) {
         throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", new Object[]{tag, 23}));
      } else {
         // lowest level that is loggable for this tag
         int level = Log.VERBOSE;

         // If no level passes, the loop stops and priority ends one above Log.ASSERT.
         while (level <= Log.ASSERT && !Log.isLoggable(this.tag, level)) {
            ++level;
         }

         this.priority = level;
      }
   }

   @Override
   public String toString() {
      switch (this.$variant) {
         case 1:
            return this.tag + "-" + this.message + "-" + this.priority;
         default:
            return super.toString();
      }
   }
}
