package unnamed;

/** Stand-in for the game client's SkillOption. */
public class SkillOption {
    public OptionTemplate optionTemplate;
}
