/*
 * Supplies fourteen shared d_2 objects for note screen controls: back and share icons, the delete
 * confirmation dialog's title, message and two buttons, the overflow menu entries, and thumbs up
 * and down buttons. All are created once, in declaration order, when the class initializes, each
 * from a FeedbackScreenContent or ButtonCaptions constant, its own integer key and false. Callers
 * only read the static final fields, so no instance is ever rebuilt.
 */
package app.fenberen.generation;

import g0.d_2;

public abstract class DialogLambdas {
    public static final d_2 backButtonTwoLambda;
    public static final d_2 shareIconSecondLambda;
    public static final d_2 deleteConfirmButtonLambda;
    public static final d_2 deleteCancelButtonLambda;
    public static final d_2 deleteTitleLambda;
    public static final d_2 deleteMessageLambda;
    public static final d_2 shareLabelLambda;
    public static final d_2 sharedIconLambda;
    public static final d_2 deleteNoteButtonLambda;
    public static final d_2 menuIconLambda;
    public static final d_2 reportNoteLabelLambda;
    public static final d_2 trailingIconLambda;
    public static final d_2 thumbsUpButtonLambda;
    public static final d_2 thumbsDownButtonLambda;

    static {
        // FeedbackScreenContent and ButtonCaptions constants are mixed in this block. Every field
        // is declared as d_2 either way, so callers need not know which source a wrapper came
        // from.
        FeedbackScreenContent backButtonTwo = FeedbackScreenContent.backButtonTwo;
        backButtonTwoLambda = new d_2(-937525197, backButtonTwo, false);

        FeedbackScreenContent shareIconSecond = FeedbackScreenContent.shareIconSecond;
        shareIconSecondLambda = new d_2(1590699908, shareIconSecond, false);

        // The delete dialog's confirm and cancel captions come from ButtonCaptions, while its
        // title and message below come from FeedbackScreenContent.
        ButtonCaptions deleteConfirmButton = ButtonCaptions.deleteConfirmButton;
        deleteConfirmButtonLambda = new d_2(-691221134, deleteConfirmButton, false);

        ButtonCaptions deleteCancelButton = ButtonCaptions.deleteCancelButton;
        deleteCancelButtonLambda = new d_2(-2059681744, deleteCancelButton, false);

        FeedbackScreenContent deleteTitle = FeedbackScreenContent.deleteTitle;
        deleteTitleLambda = new d_2(780853899, deleteTitle, false);

        FeedbackScreenContent deleteMessage = FeedbackScreenContent.deleteMessage;
        deleteMessageLambda = new d_2(96623594, deleteMessage, false);

        FeedbackScreenContent shareLabel = FeedbackScreenContent.shareLabel;
        shareLabelLambda = new d_2(-1117507759, shareLabel, false);

        FeedbackScreenContent sharedIcon = FeedbackScreenContent.sharedIcon;
        sharedIconLambda = new d_2(219104174, sharedIcon, false);

        FeedbackScreenContent deleteNoteButton = FeedbackScreenContent.deleteNoteButton;
        deleteNoteButtonLambda = new d_2(514050938, deleteNoteButton, false);

        FeedbackScreenContent menuIcon = FeedbackScreenContent.menuIcon;
        menuIconLambda = new d_2(802897047, menuIcon, false);

        FeedbackScreenContent reportNoteLabel = FeedbackScreenContent.reportNoteLabel;
        reportNoteLabelLambda = new d_2(80087257, reportNoteLabel, false);

        FeedbackScreenContent trailingIcon = FeedbackScreenContent.trailingIcon;
        trailingIconLambda = new d_2(368933366, trailingIcon, false);

        // The feedback buttons also wrap ButtonCaptions values, and they are the last fields
        // initialized.
        ButtonCaptions thumbsUpButton = ButtonCaptions.thumbsUpButton;
        thumbsUpButtonLambda = new d_2(1033630293, thumbsUpButton, false);

        ButtonCaptions thumbsDownButton = ButtonCaptions.thumbsDownButton;
        thumbsDownButtonLambda = new d_2(1432889420, thumbsDownButton, false);
    }
}
