/*
 * Creates two shared d_2 objects at class load, one for the transcript title and one for the
 * default back button, each from a FeedbackScreenContent constant, a fixed integer key and false.
 */
package app.fenberen.generation;

import g0.d_2;

public abstract class HeaderLambdas {
    public static final d_2 transcriptTitleLambda;
    public static final d_2 defaultBackButtonLambda;

    static {
        FeedbackScreenContent transcriptTitle = FeedbackScreenContent.transcriptTitle;
        transcriptTitleLambda = new d_2(-372641665, transcriptTitle, false);

        FeedbackScreenContent defaultBackButton = FeedbackScreenContent.defaultBackButton;
        defaultBackButtonLambda = new d_2(-1648422336, defaultBackButton, false);
    }
}
