/*
 * Suspend lambda body that runs a captured callback when the folder state has navigateBack set.
 * Each run reads the holder's current value once and does not watch for later changes, so the
 * callback fires only if the flag is already true. create copies the lambda with the same captures
 * for a new continuation, and invoke runs that copy's invokeSuspend directly with Unit.
 */
package app.folders;

import app.fenberen.helpers.Continuation;
import kotlin.jvm.functions.Function2;

import core.Unit;

import coroutines.CoroutineScope;

import intrinsics.CoroutineSingletons;

import io.sentry.util.q_2;

import kotlin.jvm.functions.Function0;

import lambdas.SuspendLambda;

import state.MutableState2;

public final class WhenLoadedAction extends SuspendLambda implements Function2 {
   public final Function0 $action;
   public final MutableState2 $stateFlow;

   public WhenLoadedAction(Function0 action, MutableState2 stateFlow, Continuation continuation) {
      super(2, continuation);
      this.$action = action;
      this.$stateFlow = stateFlow;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      MutableState2 stateFlow = this.$stateFlow;
      return new WhenLoadedAction(this.$action, stateFlow, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      WhenLoadedAction action = (WhenLoadedAction) this.create((CoroutineScope) scope, (Continuation) continuation);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      q_2.o(result);
      // The holder's value must be a FoldersViewState, or this cast throws.
      if (((FoldersViewState) this.$stateFlow.getValue()).navigateBack) {
         this.$action.invoke();
      }
      return Unit.INSTANCE;
   }
}
