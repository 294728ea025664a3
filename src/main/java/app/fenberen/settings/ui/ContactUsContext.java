/*
 * The two reasons a contact-us flow can be opened, with a cached list of entries.
 */
package app.fenberen.settings.ui;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ContactUsContext {
    ContactSupport,
    ReportIssue;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
