package r3;

import T0.PageTransition;

import app.core.Language;

import D7.SuspendFunction2;

import U.LocalTypography;
import U.TextComposable;
import U.Typography;

import Y.Composer;

import p7.Unit;

/**
 * Draws one text in the theme's typography style. Variant 0 expects a String as content; any other
 * variant expects a Language and shows its displayName.
 */
public final class TitleContent implements SuspendFunction2 {
    public final int variant;
    public final Object content;

    public TitleContent(int variant, Object content) {
        this.variant = variant;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        switch (this.variant) {
            case 0:
                // Skips only when the changed bits equal 2 and the composer is skipping.
                if ((((Number) changed).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The style is read from the composition local, so a different typography
                    // provided higher up changes this text.
                    PageTransition pageTransition = ((Typography) composer.consume(LocalTypography.current)).style;
                    // Content of another type makes this cast throw ClassCastException.
                    String str = (String) this.content;
                    TextComposable.Text(str, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, pageTransition, composer, 0, 0, 65534);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) changed).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextComposable.Text(((Language) this.content).displayName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            ((Typography) composer.consume(LocalTypography.current)).style, composer, 0, 0, 65534);
                }
                return Unit.INSTANCE;
        }
    }
}
