/*
 * Hands out the single shared QuizRouteSerializer instance on every serializer() call.
 */
package app.fenberen.android;

import kotlinx.serialization.KSerializer;

public final class QuizRouteCompanion {
    public final KSerializer serializer() {
        return QuizRouteSerializer.INSTANCE;
    }
}
