package app.barrows.task;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.Actor;
import net.runelite.api.coords.WorldPoint;

// The six brothers: their NPC name, the varbit that is set once they are killed, the spot to dig on their
// mound, and the points each adds to the reward potential (their combat level).
@Getter
@RequiredArgsConstructor
public enum BarrowsBrother {
    AHRIM("Ahrim the Blighted", 457, new WorldPoint(3566, 3289, 0), 98),
    DHAROK("Dharok the Wretched", 458, new WorldPoint(3575, 3298, 0), 115),
    GUTHAN("Guthan the Infested", 459, new WorldPoint(3577, 3283, 0), 115),
    KARIL("Karil the Tainted", 460, new WorldPoint(3566, 3275, 0), 98),
    TORAG("Torag the Corrupted", 461, new WorldPoint(3553, 3283, 0), 115),
    VERAC("Verac the Defiled", 462, new WorldPoint(3557, 3298, 0), 115);

    private final String npcName;
    private final int varbit;
    private final WorldPoint location;
    private final int potentialPoints;

    public static BarrowsBrother fromNpc(Actor actor) {
        for (BarrowsBrother brother : values()) {
            if (brother.npcName.equals(actor.getName())) {
                return brother;
            }
        }
        return null;
    }

    public static boolean isBrother(Actor actor) {
        return fromNpc(actor) != null;
    }
}
