/*
 * Composable lambda that draws the trailing icon of an exposed dropdown menu, passing the held
 * MutableState's Boolean as the expanded flag. Both variants run the same code, so the variant
 * does not change what is drawn.
 */
package app.fenberen.components;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.ExposedDropdownMenuDefaults;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;

public final class ToggleContent implements Function2 {
    public final int variant;
    public final MutableState state;

    public ToggleContent(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer;
        ExposedDropdownMenuDefaults defaults;
        switch (this.variant) {
            case 0: {
                composer = (Composer) composerObject;
                // Uses the same skip rule as TitleContent: low two bits equal to 2 while the
                // composer is skipping.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    defaults = ExposedDropdownMenuDefaults.INSTANCE;
                    // Reading the state during composition makes Compose recompose this lambda
                    // when the flag changes. A non-Boolean value fails the cast, and a null one
                    // fails when it is unboxed for TrailingIcon.
                    Boolean bool = (Boolean) this.state.getValue();
                    // The default mask 2 sets the bit for the second parameter, so TrailingIcon
                    // uses its default modifier in place of the null that is passed.
                    defaults.TrailingIcon(bool, null, composer, 0, 2);
                }
                return Unit.INSTANCE;
            }
            default: {
                composer = (Composer) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    defaults = ExposedDropdownMenuDefaults.INSTANCE;
                    Boolean bool = (Boolean) this.state.getValue();
                    defaults.TrailingIcon(bool, null, composer, 0, 2);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
