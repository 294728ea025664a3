package r3;

import T0.PageTransition;

import U.Typography;

import X.TextStyleDefaults;

import X0.FontFamily;
import X0.FontVariationSettings;
import X0.FontWeightStyle;
import X0.ResourceFont;
import X0.WeightSetting;

import Z0.FontValidator;

import app.fenberen.R;

import notes.CollectionsKt2;
import notes.CollectionsTerminator;

import java.util.ArrayList;

/**
 * App-wide font families, plus a typography where every style uses Plus Jakarta Sans.
 */
public abstract class AppTypography {
    /**
     * Declaration order matters. Static initializers run top to bottom, so this family must exist
     * before the static block copies styles with it.
     */
    public static final FontFamily plusJakartaSans = createFontFamily(R.font.plus_jakarta_sans);
    public static final FontFamily sourceCodePro = createFontFamily(R.font.source_code_pro);
    public static final Typography typography;

    static {
        // The fifteen defaults are passed to Typography in this display, headline, title, body,
        // label order. Swapping two arguments would swap those styles without any error.
        PageTransition displayLarge = TextStyleDefaults.displayLarge;
        PageTransition displayMedium = TextStyleDefaults.displayMedium;
        PageTransition displaySmall = TextStyleDefaults.displaySmall;
        PageTransition headlineLarge = TextStyleDefaults.headlineLarge;
        PageTransition headlineMedium = TextStyleDefaults.headlineMedium;
        PageTransition headlineSmall = TextStyleDefaults.headlineSmall;
        PageTransition titleLarge = TextStyleDefaults.titleLarge;
        PageTransition titleMedium = TextStyleDefaults.titleMedium;
        PageTransition titleSmall = TextStyleDefaults.titleSmall;
        PageTransition bodyLarge = TextStyleDefaults.bodyLarge;
        PageTransition bodyMedium = TextStyleDefaults.bodyMedium;
        PageTransition bodySmall = TextStyleDefaults.bodySmall;
        PageTransition labelLarge = TextStyleDefaults.labelLarge;
        PageTransition labelMedium = TextStyleDefaults.labelMedium;
        PageTransition labelSmall = TextStyleDefaults.labelSmall;
        // Each default style is copied with the Plus Jakarta Sans family.
        typography = new Typography(PageTransition.copy(displayLarge, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(displayMedium, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(displaySmall, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(headlineLarge, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(headlineMedium, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(headlineSmall, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(titleLarge, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(titleMedium, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(titleSmall, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(bodyLarge, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(bodyMedium, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(bodySmall, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(labelLarge, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(labelMedium, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183),
                PageTransition.copy(labelSmall, 0L, 0L, null, plusJakartaSans, 0L, 0L, null, null, 16777183));
    }

    /**
     * Builds one family from a single font resource with nine entries, Thin through Black. Each
     * entry pins the 'wght' variation axis to its own weight.
     */
    public static final FontFamily createFontFamily(int fontRes) {
        FontWeightStyle fontWeightStyle = FontWeightStyle.Thin;
        FontWeightStyle fontWeightStyle2 = FontWeightStyle.ExtraLight;
        FontWeightStyle fontWeightStyle3 = FontWeightStyle.Light;
        FontWeightStyle fontWeightStyle4 = FontWeightStyle.Normal;
        FontWeightStyle fontWeightStyle5 = FontWeightStyle.Medium;
        FontWeightStyle fontWeightStyle6 = FontWeightStyle.SemiBold;
        FontWeightStyle fontWeightStyle7 = FontWeightStyle.Bold;
        FontWeightStyle fontWeightStyle8 = FontWeightStyle.ExtraBold;
        Iterable listOf = CollectionsTerminator.listOf(new FontWeightStyle[]{fontWeightStyle, fontWeightStyle2, fontWeightStyle3, fontWeightStyle4, fontWeightStyle5, fontWeightStyle6, fontWeightStyle7, fontWeightStyle8, FontWeightStyle.Black});
        Iterable<FontWeightStyle> iterable = listOf;
        // Presized from the list's size, falling back to 10 when the size is unknown.
        ArrayList arrayList = new ArrayList<>(CollectionsKt2.collectionSizeOrDefault(iterable, 10));
        for (FontWeightStyle weightStyle : iterable) {
            int weight = weightStyle.weight;
            // The weight must lie in 1..1000; Thin at 100 and Black at 900 pass. Any value outside
            // that range goes to FontValidator.fail.
            if (1 > weight || weight >= 1001) {
                FontValidator.fail("'wght' value must be in [1, 1000]. Actual: " + weight);
            }
            // Every entry points at the same resource, so the weight setting, not a separate file,
            // picks each instance.
            arrayList.add(new ResourceFont(fontRes, weightStyle, new FontVariationSettings(new WeightSetting[]{new WeightSetting(weight)})));
        }
        return new FontFamily(arrayList);
    }
}
