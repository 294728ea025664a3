package app.fenberen.generation;

import app.fenberen.notes.api.Note;
import java.util.List;
import loading.LoadingText;

public abstract class LoadingMessages {
    public static final LoadingText quizLoadingMessages;
    public static final LoadingText flashcardLoadingMessages;

    static {
        List messages = q7.n_2.C(new String[]{
                "Creating a quiz...",
                "This'll take a few seconds",
                "Hang tight...",
                "Almost done..."
        });
        quizLoadingMessages = new LoadingText(messages, "Please keep Fenberen open while you wait");

        List flashcardMessages = q7.n_2.C(new String[]{
                "Creating flashcards...",
                "This'll take a few seconds",
                "Hang tight...",
                "Almost done..."
        });
        flashcardLoadingMessages = new LoadingText(flashcardMessages, "Please keep Fenberen open while you wait");
    }

    public static final boolean hasExternalSource(Note note) {
        String sourceType = note.analyticsProperties.sourceType;
        if (sourceType != null) {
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
