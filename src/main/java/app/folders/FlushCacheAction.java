/*
 * Runs one flush of a captured PeriodicFileWriter as the body of a two-argument suspend lambda.
 * create copies the lambda for a new continuation and keeps the same writer. invoke builds that
 * copy and runs its invokeSuspend at once with Unit. invokeSuspend calls PeriodicFileWriter.flush
 * and returns Unit without ever suspending.
 */
package app.folders;

import app.fenberen.helpers.Continuation;
import app.resource_wrapper.PeriodicFileWriter;
import kotlin.jvm.functions.Function2;

import core.Unit;

import coroutines.CoroutineScope;

import intrinsics.CoroutineSingletons;

import io.sentry.util.q_2;

import lambdas.SuspendLambda;

public final class FlushCacheAction extends SuspendLambda implements Function2 {
   public final PeriodicFileWriter $this_withSuspendFlush;

   public FlushCacheAction(PeriodicFileWriter writer, Continuation continuation) {
      super(2, continuation);
      this.$this_withSuspendFlush = writer;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // The value argument is not used; only the writer carries over.
      return new FlushCacheAction(this.$this_withSuspendFlush, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      FlushCacheAction action = (FlushCacheAction) this.create((CoroutineScope) scope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      // The copy's result is not passed on; Unit is returned instead, which is also all that
      // invokeSuspend yields.
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      q_2.o(result);
      PeriodicFileWriter.flush(this.$this_withSuspendFlush);
      return Unit.INSTANCE;
   }
}
