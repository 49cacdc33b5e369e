package a5game.common;

/**
 * An action from a button or a component: the source that fired it and its command id.
 */
public class XActionEvent {
    private final Object source;
    private final int id;

    public XActionEvent(Object source, int id) {
        this.source = source;
        this.id = id;
    }

    public XActionEvent(int id) {
        this(null, id);
    }

    public XActionEvent(Object source) {
        this(source, -1);
    }

    public Object getSource() {
        return source;
    }

    public int getId() {
        return id;
    }
}
