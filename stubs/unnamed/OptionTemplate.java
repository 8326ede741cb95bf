package unnamed;

/** Stand-in for the game client's item and skill option templates. */
public class OptionTemplate {
    public int id;
    public String name;
}
