/*
 * Plays XFiniteTimeMotions one after another. Its duration is the sum of theirs, and each step
 * maps the overall progress onto the current motion, finishing and starting motions as their spans
 * pass.
 */
package a5game.motion;

/**
 * Runs its motions one after another; each one's delegate hears its end as it ends.
 */
public class XSequence extends XFiniteTimeMotion {
    private final XFiniteTimeMotion[] motions;
    private int current;

    public XSequence(XFiniteTimeMotion... motions) {
        super(total(motions));
        this.motions = motions;
    }

    private static float total(XFiniteTimeMotion[] motions) {
        float d = 0;
        for (XFiniteTimeMotion m : motions) {
            d += m.duration;
        }
        return d;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        current = 0;
        // Needs at least one motion, because the first one is started here.
        motions[0].start(target);
    }

    @Override
    protected void update(float p) {
        // Example: durations 1 and 2, so 3 in total, at p = 0.5 give time 1.5. The first motion's
        // span ends at 1, so it gets update(1), finishes and the second starts. The second begins
        // at 1 and gets update((1.5 - 1) / 2) = 0.25.
        float time = p * duration;
        float begin = 0;
        for (int i = 0; i < current; i++) {
            begin += motions[i].duration;
        }
        while (current < motions.length) {
            XFiniteTimeMotion m = motions[current];
            boolean last = current == motions.length - 1;
            // The last motion ends only when p reaches 1, so float error in the summed durations
            // cannot leave it unfinished.
            if (time < begin + m.duration && !(last && p >= 1)) {
                m.update(m.duration <= 0 ? 1 : (time - begin) / m.duration);
                return;
            }
            m.update(1);
            m.finish();
            begin += m.duration;
            if (++current < motions.length) {
                motions[current].start(target);
            }
        }
    }
}
