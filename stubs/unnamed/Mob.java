package unnamed;

/** Stand-in for the game client's Mob. */
public class Mob {
    public int hp, status, levelBoss, x, y;
    public boolean isBoss;
}
