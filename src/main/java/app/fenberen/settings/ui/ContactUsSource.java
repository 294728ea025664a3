package app.fenberen.settings.ui;

import io.sentry.util.g_2;

import kotlin.enums.EnumEntries;

public enum ContactUsSource {
    NotesList,
    Quiz,
    Flashcards,
    FailedRecordings,
    HelpCenter,
    FamilyPlan,
    Weblink;

    /**
     * Built once from values(); getEntries returns this same list every time.
     */
    private static final EnumEntries $ENTRIES = g_2.h(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
