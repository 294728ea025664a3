/*
 * Composable lambda that shows one line of text in the theme's bodyLarge style. Variant 0 treats
 * content as a String and shows it as it is; any other variant treats content as a Language and
 * shows its display name. Content of the wrong type for the variant fails with ClassCastException.
 */
package app.fenberen.components;

import androidx.compose.ui.text.TextStyle;

import app.core.Language;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.MaterialTheme;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class TitleContent implements Function2 {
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
                // Skips only when the low two bits of the flags equal 2 and the composer is
                // skipping. For example, flags 6 (binary 110) give 2 and skip, while flags 3 give
                // 3 and draw the text.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextStyle style = MaterialTheme.INSTANCE.getTypography(composer, 0).getBodyLarge();
                    String str = (String) this.content;
                    ComposeCalls.text(str, style, composer, 0);
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeCalls.text(((Language) this.content).getDisplayName(),
                            MaterialTheme.INSTANCE.getTypography(composer, 0).getBodyLarge(), composer, 0);
                }
                return Unit.INSTANCE;
        }
    }
}
