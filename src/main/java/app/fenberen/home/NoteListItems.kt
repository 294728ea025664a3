/*
 * Turns backend notes and local pending-upload ids into the Home list's cards. buildNoteListItems
 * picks a card per note from its status and calls formatNoteDateLine for processing and completed
 * cards, whose line joins the creation date in the device's zone with a rounded duration when one
 * exists. Both functions keep no state and are @JvmStatic, so Java callers reach them without
 * going through the object's instance.
 */
package app.fenberen.home

import app.fenberen.notes.api.Note
import app.fenberen.notes.api.NoteStatus
import java.time.ZoneId
import kotlin.math.roundToInt
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toKotlinTimeZone
import kotlinx.datetime.toLocalDateTime

/** Turns notes and pending uploads into the cards of the Home list. */
object NoteListItems {
        @JvmStatic
        fun formatNoteDateLine(note: Note): String {
            // Uses the device's default zone, so the same note can show a different date on
            // devices in other zones.
            val zoneId = ZoneId.systemDefault()
            // The device zone is read on every call, so a zone change shows up the next time a
            // line is formatted.
            val zone = zoneId.toKotlinTimeZone()
            val createdAt = note.createdAt.toLocalDateTime(zone)
            val date = createdAt.toJavaLocalDateTime().toLocalDate()
            val localDate = date.toKotlinLocalDate()
            // The pattern prints an English month abbreviation, the day, a comma and the year
            // whatever the device's locale; dayOfMonth's default padding writes single-digit days
            // with a leading zero.
            val format = LocalDate.Format {
                monthName(MonthNames.ENGLISH_ABBREVIATED)
                chars(" ")
                dayOfMonth()
                chars(", ")
                year()
            }
            val output = StringBuilder()
            format.formatTo(output, localDate)
            val dateLine = output.toString()
            // Without a duration, the date line is returned alone.
            val durationSeconds = note.durationInSecs?.let { it.roundToInt() }
            // A NaN duration never reaches this point, because roundToInt throws
            // IllegalArgumentException for it.
            return if (durationSeconds != null) {
                // With whole seconds, the division truncates. 59 gives "59 sec", 125 gives "2 min"
                // (remaining seconds dropped) and 3725 gives "1 hr 2 min".
                val prettyDuration =
                    when {
                        // Rounding happened first, half up, so 59.5 seconds becomes 60 and lands
                        // in the minute branch as "1 min".
                        durationSeconds < 60 -> "$durationSeconds sec"
                        // Exactly 3600 skips this branch and gives "1 hr 0 min", since the hour
                        // form always prints the minutes.
                        durationSeconds < 3600 -> "${durationSeconds / 60} min"
                        else -> "${durationSeconds / 3600} hr ${(durationSeconds % 3600) / 60} min"
                    }
                "$dateLine, $prettyDuration"
            } else {
                dateLine
            }
        }

        /**
         * Builds the list of note items, with pending uploads placed ahead of regular notes.
         */
        @JvmStatic
        fun buildNoteListItems(
            notes: List<Note>,
            pendingUploadsIds: List<String>,
        ): ArrayList<NoteCard> {
            val cards =
                notes.map {
                    // Any status other than the four named ones becomes a completed card, with a
                    // missing emoji or title shown as an empty string.
                    when (it.status) {
                        NoteStatus.SummarizingFailed, NoteStatus.TranscriptionFailed -> {
                            // A failed card carries no date line; its status tells which stage
                            // failed.
                            FailedNoteCard(it.id, it.errorMessage, it.status)
                        }

                        NoteStatus.Transcribing, NoteStatus.Summarizing -> {
                            // Processing cards get only the date line, with no emoji or title.
                            ProcessingNoteCard(
                                it.id,
                                formatNoteDateLine(it),
                            )
                        }

                        else -> {
                            CompletedNoteCard(
                                it.id,
                                it.emoji ?: "",
                                it.title ?: "",
                                formatNoteDateLine(it),
                            )
                        }
                    }
                }

            // Each pending id becomes a card with no other data, so a duplicated id gives two
            // cards.
            val pendingCards = pendingUploadsIds.map { PendingUploadNoteCard(it) }

            // Pending uploads always come first, each group keeping its input order. Pending ids
            // are not checked against note ids, and the result is a new mutable list.
            return ArrayList(pendingCards + cards)
        }
}
