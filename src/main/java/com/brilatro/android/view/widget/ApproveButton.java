/*
 * A floating action button that must be held while a long-press task reports progress, driven by
 * an inner state machine. Touches map to Down and Up actions, and the current state picks the
 * transition. Down moves idle to pressed and starts the task, progress 100 moves pressed to
 * complete, and Up or Cancel returns to idle, which cancels the task. Every state entry and each
 * release is reported to the Listener. setLongPressTask must be called before the first press.
 */
package com.brilatro.android.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.tasks.ProgressTimerTask;
import app.tasks.SimpleSubscriber;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import logging.Logger;

public class ApproveButton extends FloatingActionButton {
    /**
     * Holds all state and callbacks; the button's public methods only forward to it.
     */
    private final ButtonStateMachine btnStateMachine = new ButtonStateMachine();

    public ApproveButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isDownState() {
        return btnStateMachine.getState() instanceof ButtonStateMachine.PressedState;
    }

    public void dispatchAction(Action action) { btnStateMachine.dispatch(action); }

    public void setListener(Listener listener) { btnStateMachine.setListener(listener); }

    public void setLongPressTask(ProgressTimerTask task) { btnStateMachine.setLongPressTask(task); }

    public enum Action {
        Cancel, Ok, Up, Down, Complete
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The FloatingActionButton's own touch handling never runs, so the state machine fully
        // replaces normal click handling.
        return btnStateMachine.onTouch(event);
    }

    public interface Listener {
        void onIdle();
        void onReleased();
        void onProgress(int p);
        void onCompleteStart();
        void onLongPressStart();
        void onHoldStart();
    }

    public class ButtonStateMachine {
        private State state = new IdleState();
        private Listener listener;
        ProgressTimerTask longPressTask;

        public void setListener(ApproveButton.Listener listener) {
            this.listener = listener;
        }

        public void setLongPressTask(ProgressTimerTask longPressTask) {
            this.longPressTask = longPressTask;
        }

        public void dispatch(ApproveButton.Action action) {
            // The action goes to the state that is current at the call; a transition made inside
            // handleAction applies from the next action on.
            final State t = this.state;
            t.handleAction(action);
        }

        public State getState() {
            return this.state;
        }

        void setState(State newState) {
            final State s = this.state;

            // A transition to a state of the same class is ignored, so onEnter and its listener
            // calls don't run again.
            if (s.getClass() != newState.getClass()) {
                this.state = newState;
                newState.onEnter();
            }
        }

        public boolean onTouch(final MotionEvent event) {
            // Only ACTION_UP, ACTION_DOWN and ACTION_CANCEL are mapped; moves and other actions
            // dispatch nothing.
            // A disabled button dispatches nothing.
            if (isEnabled()) {
                final int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        dispatch(Action.Up);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        dispatch(Action.Down);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A cancelled touch lets go of the button, as lifting the finger does.
                        dispatch(Action.Up);
                        break;
                }
            }
            // Every event is reported as consumed, even on a disabled button, so the view keeps
            // receiving the rest of the gesture.
            return true;
        }

        public class ProgressObserver extends SimpleSubscriber<Integer> {
            @Override
            public void onNext(Integer progress) {
                super.onNext(progress);
                // Ignore progress once the button is no longer pressed
                if (!(state instanceof PressedState)) {
                    return;
                }
                if (listener != null) {
                    listener.onProgress(progress);
                }
                // Only exactly 100 completes the hold and moves the pressed state to
                // CompleteState; larger values don't.
                if (progress == 100) {
                    state.handleAction(Action.Complete);
                }
            }
        }

        public class CompleteState extends State {

            @Override
            public void onEnter() {
                if (listener != null) {
                    listener.onCompleteStart();
                }
            }

            @Override
            void handleAction(final Action action) {
                super.handleAction(action);
                // Up is not handled here, so lifting the finger after completion leaves the button
                // complete. A repeated Complete only calls onIdle without leaving this state;
                // Cancel leaves it.
                switch (action) {
                    case Complete:
                        if (listener != null) {
                            listener.onIdle();
                        }
                        break;
                    case Cancel:
                        setState(new IdleState());
                        break;
                }
            }
        }

        public class PressedState extends State {

            @Override
            public void onEnter() {
                if (listener != null) {
                    listener.onLongPressStart();
                    listener.onHoldStart();
                }
                // longPressTask is used without a null check, so it must be set before the first
                // Down. The observer feeds progress back into this machine.
                longPressTask.execute(new ProgressObserver());
            }

            @Override
            void handleAction(final Action action) {
                super.handleAction(action);
                switch (action) {
                    case Up:
                        // Entering idle cancels the task and calls onIdle before onReleased is
                        // reported.
                        setState(new IdleState());
                        if (listener != null) {
                            listener.onReleased();
                        }
                        break;
                    case Cancel:
                        setState(new IdleState());
                        break;
                    case Complete:
                        setState(new CompleteState());
                        break;
                }
            }
        }

        public class IdleState extends State {

            @Override
            public void onEnter() {
                // Once cancelled, any progress that still arrives is dropped by ProgressObserver,
                // because the state is no longer pressed.
                if (longPressTask != null) {
                    longPressTask.cancel();
                }
                if (listener != null) {
                    listener.onIdle();
                }
            }

            @Override
            void handleAction(final Action action) {
                super.handleAction(action);
                switch (action) {
                    case Down:
                        setState(new PressedState());
                        break;
                }
            }

        }

        public class State {
            // Every concrete state supplies its own entry behaviour.
            public void onEnter() {
                // throw null raises a NullPointerException, so every state handed to setState must
                // override onEnter.
                throw null;
            }
            void handleAction(final Action action) {
                // Each state logs every action it receives before acting on it.
                Logger.debug(getClass().getName() + " Action:" + action);
            }
        }
    }
}
