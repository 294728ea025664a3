/*
 * Creates four shared d_2 objects once, during class initialization, each pairing a fixed integer
 * key with one FeedbackScreenContent or ButtonCaptions constant and false. Callers read the static
 * fields, so every use gets the same instance instead of building a new one.
 */
package app.fenberen.generation;

import g0.d_2;

public abstract class ButtonLambdas {
    public static final d_2 variantLambda;
    public static final d_2 flashcardsTitleLambda;
    public static final d_2 goBackIconLambda;
    public static final d_2 reportIssueButtonLambda;

    static {
        FeedbackScreenContent variant = FeedbackScreenContent.variant;
        variantLambda = new d_2(-1639542715, variant, false);

        FeedbackScreenContent flashcardsTitle = FeedbackScreenContent.flashcardsTitle;
        flashcardsTitleLambda = new d_2(1379643910, flashcardsTitle, false);

        FeedbackScreenContent goBackIcon = FeedbackScreenContent.goBackIcon;
        goBackIconLambda = new d_2(-1758007337, goBackIcon, false);

        ButtonCaptions reportIssueButton = ButtonCaptions.reportIssueButton;
        reportIssueButtonLambda = new d_2(-141769621, reportIssueButton, false);
    }
}
