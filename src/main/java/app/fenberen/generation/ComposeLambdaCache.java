package app.fenberen.generation;

import g0.d_2;

public abstract class ComposeLambdaCache {
    public static final d_2 cachedLambda;

    static {
        FeedbackButtonContent chatButton = FeedbackButtonContent.chatButton;
        cachedLambda = new d_2(1263047758, chatButton, false);
    }
}
