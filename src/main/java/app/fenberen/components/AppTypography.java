/*
 * Sets up the app's fonts and its Material 3 typography. createFontFamily turns one font resource
 * into a FontFamily with nine fonts, one for each standard weight from Thin to Black, and pins
 * each font to its weight with a variable-font 'wght' setting. Two families are built at class
 * load, plusJakartaSans and sourceCodePro. typography takes every style of a default Typography
 * and swaps in plusJakartaSans. Static initializers run in text order, so plusJakartaSans is
 * already set when the static block reads it; moving the field declarations below that block would
 * pass null instead.
 */
package app.fenberen.components;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.material3.Typography;


import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontVariation;
import androidx.compose.ui.text.font.FontWeight;

import app.fenberen.R;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public abstract class AppTypography {
    public static final FontFamily plusJakartaSans = createFontFamily(R.font.plus_jakarta_sans);
    public static final FontFamily sourceCodePro = createFontFamily(R.font.source_code_pro);
    public static final Typography typography;

    static {
        // A no-argument Typography gives the library's default style for all fifteen roles, so
        // sizes, weights and spacing stay as the library sets them. The arguments below must keep
        // the constructor's order, display through label and large to small, or one role would
        // silently take another's size.
        Typography defaults = new Typography();
        TextStyle displayLarge = defaults.getDisplayLarge();
        TextStyle displayMedium = defaults.getDisplayMedium();
        TextStyle displaySmall = defaults.getDisplaySmall();
        TextStyle headlineLarge = defaults.getHeadlineLarge();
        TextStyle headlineMedium = defaults.getHeadlineMedium();
        TextStyle headlineSmall = defaults.getHeadlineSmall();
        TextStyle titleLarge = defaults.getTitleLarge();
        TextStyle titleMedium = defaults.getTitleMedium();
        TextStyle titleSmall = defaults.getTitleSmall();
        TextStyle bodyLarge = defaults.getBodyLarge();
        TextStyle bodyMedium = defaults.getBodyMedium();
        TextStyle bodySmall = defaults.getBodySmall();
        TextStyle labelLarge = defaults.getLabelLarge();
        TextStyle labelMedium = defaults.getLabelMedium();
        TextStyle labelSmall = defaults.getLabelSmall();
        // Each default style is copied with the Plus Jakarta Sans family.
        typography = new Typography(ComposeCalls.withFontFamily(displayLarge, plusJakartaSans),
                ComposeCalls.withFontFamily(displayMedium, plusJakartaSans),
                ComposeCalls.withFontFamily(displaySmall, plusJakartaSans),
                ComposeCalls.withFontFamily(headlineLarge, plusJakartaSans),
                ComposeCalls.withFontFamily(headlineMedium, plusJakartaSans),
                ComposeCalls.withFontFamily(headlineSmall, plusJakartaSans),
                ComposeCalls.withFontFamily(titleLarge, plusJakartaSans),
                ComposeCalls.withFontFamily(titleMedium, plusJakartaSans),
                ComposeCalls.withFontFamily(titleSmall, plusJakartaSans),
                ComposeCalls.withFontFamily(bodyLarge, plusJakartaSans),
                ComposeCalls.withFontFamily(bodyMedium, plusJakartaSans),
                ComposeCalls.withFontFamily(bodySmall, plusJakartaSans),
                ComposeCalls.withFontFamily(labelLarge, plusJakartaSans),
                ComposeCalls.withFontFamily(labelMedium, plusJakartaSans),
                ComposeCalls.withFontFamily(labelSmall, plusJakartaSans));
    }

    /**
     * Creates nine fonts from the same resource, one per FontWeight from Thin (100) to Black
     * (900). Each font carries a 'wght' variation equal to its weight, so one variable font file
     * serves every weight. For example, SemiBold has weight 600 and gets a 'wght' setting of 600.
     */
    public static final FontFamily createFontFamily(int fontRes) {
        FontWeight fontWeightStyle = FontWeight.Companion.getThin();
        FontWeight fontWeightStyle2 = FontWeight.Companion.getExtraLight();
        FontWeight fontWeightStyle3 = FontWeight.Companion.getLight();
        FontWeight fontWeightStyle4 = FontWeight.Companion.getNormal();
        FontWeight fontWeightStyle5 = FontWeight.Companion.getMedium();
        FontWeight fontWeightStyle6 = FontWeight.Companion.getSemiBold();
        FontWeight fontWeightStyle7 = FontWeight.Companion.getBold();
        FontWeight fontWeightStyle8 = FontWeight.Companion.getExtraBold();
        Iterable listOf = CollectionsKt.listOf(new FontWeight[]{fontWeightStyle, fontWeightStyle2, fontWeightStyle3, fontWeightStyle4, fontWeightStyle5, fontWeightStyle6, fontWeightStyle7, fontWeightStyle8, FontWeight.Companion.getBlack()});
        Iterable<FontWeight> iterable = listOf;
        // collectionSizeOrDefault returns the size when it is known and 10 otherwise; listOf gives
        // a List, so the list is presized to 9.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (FontWeight weightStyle : iterable) {
            int weight = weightStyle.getWeight();
            // The weight must lie in 1..1000; Thin at 100 and Black at 900 pass. Any value outside
            // that range throws IllegalArgumentException.
            if (1 > weight || weight >= 1001) {
                throw new IllegalArgumentException("'wght' value must be in [1, 1000]. Actual: " + weight);
            }
            arrayList.add(ComposeCalls.font(fontRes, weightStyle, new FontVariation.Settings(new FontVariation.Setting[]{FontVariation.INSTANCE.weight(weight)})));
        }
        // The family holds the fonts in weight order, with Thin first and Black last.
        return FontFamilyKt.FontFamily(arrayList);
    }
}
