/*
 * Immutable pair of a chosen index and the correct index. Equality, hashing and text form all come
 * from both fields, so two attempts with the same numbers are interchangeable as map keys or set
 * members.
 */
package app.fenberen.generation;

public final class AnswerAttempt {
    public final int choiceIndex;
    public final int correctAnswerIndex;

    public AnswerAttempt(int choiceIndex, int correctAnswerIndex) {
        this.choiceIndex = choiceIndex;
        this.correctAnswerIndex = correctAnswerIndex;
    }


    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnswerAttempt)) {
            return false;
        }
        AnswerAttempt attempt = (AnswerAttempt) other;

        if (this.choiceIndex != attempt.choiceIndex) {
            return false;
        }
        return this.correctAnswerIndex == attempt.correctAnswerIndex;
    }


    @Override
    public final int hashCode() {
        // The hash is 31 * choiceIndex + correctAnswerIndex, so (2, 1) gives 63; large values wrap
        // on int overflow without error.
        int hash = Integer.hashCode(choiceIndex) * 31;
        return Integer.hashCode(correctAnswerIndex) + hash;
    }


    @Override
    public final String toString() {
        return "AnswerAttempt(choiceIndex=" + choiceIndex + ", correctAnswerIndex=" + correctAnswerIndex + ")";
    }
}
