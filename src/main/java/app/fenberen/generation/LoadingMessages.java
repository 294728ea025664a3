/*
 * Holds the loading screen texts for quiz and flashcard generation and decides whether a note came
 * from an outside source. The two LoadingScreenViewState values share the same footer and last
 * three lines and differ only in the first message.
 */
package app.fenberen.generation;

import app.fenberen.notes.api.Note;
import java.util.List;
import kotlin.collections.CollectionsKt;
import loading.LoadingScreenViewState;

public abstract class LoadingMessages {
    public static final LoadingScreenViewState quizLoadingMessages;
    public static final LoadingScreenViewState flashcardLoadingMessages;

    static {
        List messages = CollectionsKt.listOf(new String[]{
                "Creating a quiz...",
                "This'll take a few seconds",
                "Hang tight...",
                "Almost done..."
        });
        quizLoadingMessages = new LoadingScreenViewState(messages, "Please keep Fenberen open while you wait");

        List flashcardMessages = CollectionsKt.listOf(new String[]{
                "Creating flashcards...",
                "This'll take a few seconds",
                "Hang tight...",
                "Almost done..."
        });
        flashcardLoadingMessages = new LoadingScreenViewState(flashcardMessages, "Please keep Fenberen open while you wait");
    }

    public static final boolean hasExternalSource(Note note) {
        String sourceType = note.getAnalyticsProperties().getSource();
        if (sourceType != null) {
            // The hash switch only narrows the candidates and the equals check decides, so a
            // string that shares a hash with one of the three never matches. Matching is exact and
            // case-sensitive: "website" gives true, while "Website" or a null source gives false.
            switch (sourceType.hashCode()) {
                case -1039689643:
                    if (sourceType.equals("notion")) return true;
                    break;
                case -852808329:
                    if (sourceType.equals("pdf-file")) return true;
                    break;
                case 1224335515:
                    if (sourceType.equals("website")) return true;
                    break;
            }
        }
        return false;
    }
}
