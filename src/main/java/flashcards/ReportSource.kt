/*
 * Names where a content report starts; flashcard navigation is its only value.
 */
package flashcards

/** Where a report about a note's generated content was started. */
enum class ReportSource {
    FlashcardsNavigation,
}
