/*
 * Holds four shared d_2 objects for the quiz title, back arrow, share action and report icon. Each
 * is built once at class initialization from a FeedbackScreenContent constant, a fixed integer key
 * and false, and the static final fields hand the same instance to every caller.
 */
package app.fenberen.generation;

import g0.d_2;

public abstract class ChipLambdas {
    public static final d_2 quizTitleLambda;
    public static final d_2 backArrowLambda;
    public static final d_2 shareActionLambda;
    public static final d_2 reportIssueIconLambda;

    static {
        FeedbackScreenContent quizTitle = FeedbackScreenContent.quizTitle;
        quizTitleLambda = new d_2(-916866674, quizTitle, false);

        FeedbackScreenContent backArrow = FeedbackScreenContent.backArrow;
        backArrowLambda = new d_2(-1812047985, backArrow, false);

        FeedbackScreenContent shareAction = FeedbackScreenContent.shareAction;
        shareActionLambda = new d_2(933287328, shareAction, false);

        FeedbackScreenContent reportIssueIcon = FeedbackScreenContent.reportIssueIcon;
        reportIssueIconLambda = new d_2(-1320692195, reportIssueIcon, false);
    }
}
