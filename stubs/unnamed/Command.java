package unnamed;

/** Stand-in for the game client's Command: a menu entry. */
public class Command {
    public final String caption;
    public final int id;
    public Command(String caption, int id) { this.caption = caption; this.id = id; }
}
