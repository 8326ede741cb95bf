package unnamed;

/** Stand-in for the game client's menu: only whether it is showing. */
public class Menu {
    public boolean showMenu;
}
