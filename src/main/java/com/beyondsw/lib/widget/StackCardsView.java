/*
 * Lays out the adapter's first cards and moves the top one by touch. Touches go through
 * onInterceptTouchEvent and onTouchEvent. startGesture records the down point and a fresh
 * VelocityTracker, beginDragIfPast decides when a drag starts, follow and place move the card, and
 * release chooses between flyOut and springBack. Both of those run through animate, which stores
 * the running animation in animator. While animator is non-null, touches and removeCover are
 * ignored. rebuild cancels any animation and recreates every card view from the adapter.
 */
package com.beyondsw.lib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own card stack: the adapter's first cards lie one above another (position 0 on top, the
 * next ones a little smaller and lower). A finger drags the top card; let go past the threshold (a
 * third of the view's width or height) in a direction the card may leave by, it flies out and the
 * listeners hear onCardDismiss(direction). Otherwise it springs back. While it moves the listeners
 * hear onCardScrolled(card, progress 0..1, direction), from 0 when a drag starts to 0 again when it is back.
 *
 * <p>{@link #ration} is the host's say over the release: the direction (left 1, right 2, up 4) a
 * release may throw the top card out in. The host sets it while the card moves; any other value,
 * such as down (8), holds the card: it springs back whatever the direction.
 */
public class StackCardsView extends FrameLayout {
    /**
     * Each direction is a single bit, so directions combine with | and are tested with &.
     */
    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 2;
    public static final int SWIPE_UP = 4;
    public static final int SWIPE_DOWN = 8;
    public static final int SWIPE_ALL = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN;

    /** The directions a release may dismiss the top card in; see the class comment. */
    public int ration = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP;

    /**
     * The adapter may hold more items; only this many are turned into views at once.
     */
    private static final int VISIBLE_CARDS = 3;
    /**
     * Each card below the top is drawn this much smaller per level, so the third card (i = 2) is
     * at 0.9 scale.
     */
    private static final float SCALE_STEP = 0.05f;
    /**
     * Length of both the fly-out and the spring-back animation.
     */
    private static final int ANIM_MS = 220;

    public interface OnCardSwipedListener {
        void onCardDismiss(int direction);

        void onCardScrolled(View view, float progress, int direction);
    }

    /** Hands the view its cards; position 0 is the top card. */
    public abstract static class Adapter {
        /**
         * Set by setAdapter and cleared when another adapter replaces this one, so notify calls
         * only rebuild the view that currently uses this adapter.
         */
        private StackCardsView host;

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /**
         * Bit mask of the directions the card at this position may be dragged in; with 0,
         * beginDragIfPast never starts a drag.
         */
        public abstract int getSwipeDirection(int position);

        /**
         * Bit mask of the directions a release may throw this card out in; release checks it
         * together with ration.
         */
        public abstract int getDismissDirection(int position);

        /**
         * When true, a quick flick below the distance threshold can still dismiss the card; see
         * release.
         */
        public abstract boolean isFastDismissAllowed(int position);

        /**
         * Degrees of rotation reached when the card is dragged a full view width sideways.
         */
        public abstract int getMaxRotation(int position);

        public void notifyDataSetChanged() {
            if (host != null) {
                host.rebuild();
            }
        }

        /**
         * The position is not used; the whole stack is rebuilt from the adapter.
         */
        public void notifyItemRemoved(int position) {
            if (host != null) {
                host.rebuild();
            }
        }
    }

    /**
     * Iterated over a copy in notifyScrolled and flyOut, so a listener may remove itself during
     * its callback.
     */
    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    private Adapter adapter;
    /**
     * The card for position 0, added last; null when the adapter is empty or missing.
     */
    private View top;
    private final int touchSlop;
    /**
     * Eight times the system's minimum fling speed, in pixels per second, so only a firm flick
     * counts as a fast dismiss.
     */
    private final float minFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Down point of the current gesture; every drag offset is measured from here, not from the
     * previous event.
     */
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Non-null only while a fly-out or spring-back runs; touches and removeCover are ignored until
     * it ends.
     */
    private ValueAnimator animator;

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8f;
    }

    public void setAdapter(Adapter adapter) {
        // Detaches the old adapter so its later notify calls no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.host = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.host = this;
        }
        rebuild();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        // The same listener is never added twice, so it is not called twice per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.remove(listener);
    }

    /** Throws the top card out in the given direction, as a swipe would, whatever ration says. */
    public void removeCover(int direction) {
        // Ignored with no card or while an animation runs, so a second call cannot start a
        // competing fly-out.
        if (top == null || animator != null) {
            return;
        }
        dragging = false;
        flyOut(direction);
    }

    /** Lays the adapter's first cards out again, the top one last so that it is drawn above. */
    private void rebuild() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        dragging = false;
        // Old card views are discarded and new ones are requested with convertView null, so views
        // are never reused.
        removeAllViews();
        top = null;
        int count = adapter == null ? 0 : adapter.getCount();
        int shown = Math.min(count, VISIBLE_CARDS);
        // Vertical offset per level, 10dp in pixels; at density 3 the third card (i = 2) sits 60px
        // lower.
        float step = getResources().getDisplayMetrics().density * 10;
        // Adds from the bottom card up, so the top card is the last child and is drawn above the
        // others.
        for (int i = shown - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            card.setScaleX(1 - SCALE_STEP * i);
            card.setScaleY(1 - SCALE_STEP * i);
            card.setTranslationY(step * i);
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (i == 0) {
                top = card;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Gives up the gesture during an animation, so a new drag cannot fight the animator over
        // the card's translation.
        if (top == null || animator != null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returns false on down so children still receive taps; only the down point is
                // recorded here.
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                // Starts intercepting once the finger passes the slop; from then on, later events
                // go to onTouchEvent.
                return dragging || beginDragIfPast(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return false;
            default:
                // Other actions, such as a second pointer, are intercepted only when a drag is
                // already under way.
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (top == null || animator != null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // Returning true on down keeps later events of a gesture that no child consumed
                // coming to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                track(ev);
                if (dragging || beginDragIfPast(ev)) {
                    // Offsets from the down point, not per-event deltas, so the card stays under
                    // the finger.
                    follow(ev.getX() - downX, ev.getY() - downY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The up event is added before release reads the velocity, so the final motion
                // counts.
                track(ev);
                if (dragging) {
                    release(ev.getX() - downX, ev.getY() - downY);
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag never dismisses; the card always springs back.
                if (dragging) {
                    springBack();
                }
                endGesture();
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        // A new tracker for each gesture, so velocities from earlier gestures do not leak in.
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
    }

    private void track(MotionEvent ev) {
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
    }

    private void endGesture() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean beginDragIfPast(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Compares squared distances to avoid a square root; with a slop of 8px, moving 6px right
        // and 6px down (72 < 64 is false) starts the drag.
        if (dx * dx + dy * dy > touchSlop * touchSlop && adapter.getSwipeDirection(0) != 0) {
            dragging = true;
            if (getParent() != null) {
                // Keeps scrolling parents from taking over the gesture once the card is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // a drag starts from rest
            notifyScrolled(0f, directionOf(dx, dy));
        }
        return dragging;
    }

    /** Moves the top card with the finger, along the directions the card may be dragged in. */
    private void follow(float dx, float dy) {
        int swipe = adapter.getSwipeDirection(0);
        // Movement toward a direction the card may not be dragged in is zeroed per axis, so a
        // left-right-only card slides flat even when the finger drifts up.
        if ((dx < 0 && (swipe & SWIPE_LEFT) == 0) || (dx > 0 && (swipe & SWIPE_RIGHT) == 0)) {
            dx = 0;
        }
        if ((dy < 0 && (swipe & SWIPE_UP) == 0) || (dy > 0 && (swipe & SWIPE_DOWN) == 0)) {
            dy = 0;
        }
        place(dx, dy);
        int direction = directionOf(dx, dy);
        notifyScrolled(progressOf(dx, dy, direction), direction);
    }

    private void place(float dx, float dy) {
        top.setTranslationX(dx);
        top.setTranslationY(dy);
        // Clamped to at least 1 so an unmeasured view (width 0) does not divide by zero.
        float width = Math.max(1, getWidth());
        // Rotation follows the horizontal share of the width: maxRotation 20, dx 450 and width 900
        // give 10 degrees, and anything beyond a full width stays at 20.
        top.setRotation(adapter.getMaxRotation(0) * Math.max(-1f, Math.min(1f, dx / width)));
    }

    private static int directionOf(float dx, float dy) {
        // Ties go to the horizontal axis, and zero movement counts as right.
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
        }
        return dy < 0 ? SWIPE_UP : SWIPE_DOWN;
    }

    private float progressOf(float dx, float dy, int direction) {
        boolean horizontal = direction == SWIPE_LEFT || direction == SWIPE_RIGHT;
        // A third of the width or height, at least 1: width 900 gives 300, so dx -150 reports
        // progress 0.5 to the left.
        float threshold = Math.max(1, (horizontal ? getWidth() : getHeight()) / 3f);
        return Math.min(1f, Math.abs(horizontal ? dx : dy) / threshold);
    }

    private void release(float dx, float dy) {
        int direction = directionOf(dx, dy);
        boolean far = progressOf(dx, dy, direction) >= 1f;
        // Velocity is only checked when the distance fell short and the adapter allows fast
        // dismissal for the top card.
        if (!far && adapter.isFastDismissAllowed(0) && velocityTracker != null) {
            // Velocities in pixels per second, on the same scale as minFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            float v = direction == SWIPE_LEFT || direction == SWIPE_RIGHT
                    ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
            // The flick must move the same way as the drag, so a card dragged left but flicked
            // right back is not thrown out.
            boolean outward = direction == SWIPE_LEFT || direction == SWIPE_UP ? v < 0 : v > 0;
            far = outward && Math.abs(v) > minFlingVelocity;
        }
        // Down is never dismissed by a release, whatever ration or the adapter say; removeCover
        // can still throw a card downward.
        boolean allowed = direction != SWIPE_DOWN
                && (ration & direction) != 0
                && (adapter.getDismissDirection(0) & direction) != 0;
        if (far && allowed) {
            flyOut(direction);
        } else {
            springBack();
        }
    }

    private void springBack() {
        final View card = top;
        final float fromX = card.getTranslationX();
        final float fromY = card.getTranslationY();
        // Direction and progress are taken from where the card is now, so onCardScrolled counts
        // down from that value toward 0.
        final int direction = directionOf(fromX, fromY);
        final float fromProgress = progressOf(fromX, fromY, direction);
        animate(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Share of the distance still left: at fraction 0.25 the card sits at 75% of its
                // starting offset.
                float left = 1f - animation.getAnimatedFraction();
                place(fromX * left, fromY * left);
                notifyScrolled(fromProgress * left, direction);
            }
        }, null);
    }

    private void flyOut(final int direction) {
        final View card = top;
        final float fromX = card.getTranslationX();
        final float fromY = card.getTranslationY();
        // The view's size plus the card's own size, so the card ends fully outside the view even
        // when it started off-center.
        float distanceX = getWidth() + card.getWidth();
        float distanceY = getHeight() + card.getHeight();
        // The axis not used by the direction keeps its current offset, so an upward throw does not
        // snap the card back sideways.
        final float toX = direction == SWIPE_LEFT ? -distanceX : direction == SWIPE_RIGHT ? distanceX : fromX;
        final float toY = direction == SWIPE_UP ? -distanceY : direction == SWIPE_DOWN ? distanceY : fromY;
        animate(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                place(fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
            }
        }, new Runnable() {
            @Override
            public void run() {
                // The card stays a child and top still points at it; only a rebuild from the
                // adapter removes it.
                card.setVisibility(INVISIBLE);
                // Listeners are told only after the card has left the screen, and not at all if
                // the animation was cancelled.
                for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
                    listener.onCardDismiss(direction);
                }
            }
        });
    }

    private void animate(ValueAnimator.AnimatorUpdateListener update, final Runnable end) {
        // Runs 0 to 1; the update listeners turn the fraction into positions themselves.
        final ValueAnimator run = ValueAnimator.ofFloat(0f, 1f);
        run.setDuration(ANIM_MS);
        run.addUpdateListener(update);
        run.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                // ValueAnimator calls onAnimationEnd after a cancel as well, so this flag keeps
                // the end action from running when rebuild cancels.
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared only if no newer animation has replaced this one in the field.
                if (animator == run) {
                    animator = null;
                }
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        // Set before start, so the touch and removeCover checks block new input from the first
        // frame.
        animator = run;
        run.start();
    }

    private void notifyScrolled(float progress, int direction) {
        // Each listener receives the current top view along with the progress and direction.
        for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
            listener.onCardScrolled(top, progress, direction);
        }
    }
}
