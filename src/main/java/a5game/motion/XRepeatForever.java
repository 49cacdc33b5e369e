package a5game.motion;

/**
 * Runs a motion again each time it ends, carrying the time past its end; it never ends itself.
 */
public class XRepeatForever extends XMotion {
    private final XFiniteTimeMotion motion;

    public XRepeatForever(XFiniteTimeMotion motion) {
        this.motion = motion;
    }

    @Override
    protected void start(XNode target) {
        super.start(target);
        motion.start(target);
    }

    @Override
    protected boolean step(float t) {
        while (motion.step(t)) {
            t = Math.min(motion.overrun(), motion.duration);
            motion.start(target);
            if (t <= 0) {
                break;
            }
        }
        return false;
    }
}
