/*
 * Builds seven shared d_2 objects at class load, one for each dialog or share-sheet piece: an OK
 * caption from ButtonCaptions and six FeedbackScreenContent constants. Each gets its own fixed
 * integer key and false, and the static final fields keep one instance for the life of the
 * process.
 */
package app.fenberen.generation;

import g0.d_2;

public abstract class CardLambdas {
    public static final d_2 okButtonLambda;
    public static final d_2 urlShareTitleLambda;
    public static final d_2 urlShareBodyLambda;
    public static final d_2 shareTextOptionLambda;
    public static final d_2 shareUnformattedOptionLambda;
    public static final d_2 shareTextOptionAltLambda;
    public static final d_2 exportPdfOptionLambda;

    static {
        ButtonCaptions okButton = ButtonCaptions.okButton;
        okButtonLambda = new d_2(-571702930, okButton, false);

        FeedbackScreenContent urlShareTitle = FeedbackScreenContent.urlShareTitle;
        urlShareTitleLambda = new d_2(1861409479, urlShareTitle, false);

        FeedbackScreenContent urlShareBody = FeedbackScreenContent.urlShareBody;
        urlShareBodyLambda = new d_2(1555774950, urlShareBody, false);

        FeedbackScreenContent shareTextOption = FeedbackScreenContent.shareTextOption;
        shareTextOptionLambda = new d_2(-757468789, shareTextOption, false);

        FeedbackScreenContent shareUnformattedOption = FeedbackScreenContent.shareUnformattedOption;
        shareUnformattedOptionLambda = new d_2(992105730, shareUnformattedOption, false);

        FeedbackScreenContent shareTextOptionAlt = FeedbackScreenContent.shareTextOptionAlt;
        shareTextOptionAltLambda = new d_2(-168987365, shareTextOptionAlt, false);

        FeedbackScreenContent exportPdfOption = FeedbackScreenContent.exportPdfOption;
        exportPdfOptionLambda = new d_2(1399060868, exportPdfOption, false);
    }
}
