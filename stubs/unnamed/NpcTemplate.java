package unnamed;

/** Stand-in for the game client's NpcTemplate. */
public class NpcTemplate {
    public int npcTemplateId;
    public String name;
}
