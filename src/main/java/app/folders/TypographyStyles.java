/*
 * Builds seventeen keyed composable lambdas, one per text style, when the class first loads. Each
 * pairs a fixed integer key with a body taken from ComposableBlocks or ComposableBodies: twelve
 * come from the first and five from the second. All fields are static and final, so callers get
 * the same instance for a given style every time.
 */
package app.folders;

import composable.ComposableLambda;

/**
 * Keyed composable lambdas for the text styles.
 */
public abstract class TypographyStyles {
   public static final ComposableLambda headlineStyle;
   public static final ComposableLambda titleStyle;
   public static final ComposableLambda labelStyle;
   public static final ComposableLambda captionStyle;
   public static final ComposableLambda bodyStyle;
   public static final ComposableLambda buttonStyle;
   public static final ComposableLambda overlineStyle;
   public static final ComposableLambda subtitleStyle;
   public static final ComposableLambda displayStyle;
   public static final ComposableLambda largeStyle;
   public static final ComposableLambda mediumStyle;
   public static final ComposableLambda smallStyle;
   public static final ComposableLambda tinyStyle;
   public static final ComposableLambda emphasisStyle;
   public static final ComposableLambda quoteStyle;
   public static final ComposableLambda calloutStyle;
   public static final ComposableLambda footnoteStyle;

   static {
      // No assignment reads another field, so the order of these lines carries no meaning. What
      // ties a style to its lambda is the field, key and body named on each line.
      headlineStyle = new ComposableLambda(2053293234, ComposableBlocks.headlineStyle, false);
      titleStyle = new ComposableLambda(-1538504736, ComposableBlocks.titleStyle, false);
      labelStyle = new ComposableLambda(-751791561, ComposableBlocks.labelStyle, false);
      captionStyle = new ComposableLambda(1502500630, ComposableBlocks.captionStyle, false);
      // From bodyStyle through subtitleStyle the bodies come from ComposableBodies, and
      // calloutStyle below takes its body from there as well.
      bodyStyle = new ComposableLambda(-635063666, ComposableBodies.bodyStyle, false);
      buttonStyle = new ComposableLambda(981316250, ComposableBodies.buttonStyle, false);
      overlineStyle = new ComposableLambda(-1614644955, ComposableBodies.overlineStyle, false);
      subtitleStyle = new ComposableLambda(1366492455, ComposableBodies.subtitleStyle, false);
      // The remaining styles, apart from calloutStyle, take their bodies from ComposableBlocks
      // again.
      displayStyle = new ComposableLambda(783208364, ComposableBlocks.displayStyle, false);
      largeStyle = new ComposableLambda(-2021190227, ComposableBlocks.largeStyle, false);
      mediumStyle = new ComposableLambda(-366231811, ComposableBlocks.mediumStyle, false);
      smallStyle = new ComposableLambda(-462652700, ComposableBlocks.smallStyle, false);
      tinyStyle = new ComposableLambda(721283393, ComposableBlocks.tinyStyle, false);
      emphasisStyle = new ComposableLambda(-1101821683, ComposableBlocks.emphasisStyle, false);
      quoteStyle = new ComposableLambda(-1505569750, ComposableBlocks.quoteStyle, false);
      calloutStyle = new ComposableLambda(1341716459, ComposableBodies.calloutStyle, false);
      footnoteStyle = new ComposableLambda(-525158891, ComposableBlocks.footnoteStyle, false);
   }
}
