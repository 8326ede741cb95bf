package unnamed;

/** Stand-in for the game client's ItemOption. */
public class ItemOption {
    public OptionTemplate optionTemplate;
    /** the option's text */
    public String gameAA() { return optionTemplate.name; }
}
