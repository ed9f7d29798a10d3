/*
 * Each tick this task runs, it finds the nearest brother whose target is the local player and
 * looks up that brother's gear ids through GearSelector. It swaps to that gear unless it is
 * already worn. It returns true only when it issued a swap, so the tests see one equip action and
 * then an empty tick.
 */
package app.barrows.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Gear;

// Puts on the gear for whichever brother is attacking the player
@TaskDesc(name = "Swapping gear", priority = 199)
public class GearSwapTask extends Task {
    private final GearSelector gearSelector;

    @Inject
    public GearSwapTask(GearSelector gearSelector) {
        this.gearSelector = gearSelector;
    }

    @Override
    public boolean run() {
        NPC attacker = NPCs.getNearest(npc -> npc.getInteracting() == Players.getLocal() && BarrowsBrother.isBrother(npc));
        if (attacker == null) {
            return false;
        }

        // fromNpc cannot return null here, because the filter above accepted only NPCs for which
        // isBrother holds.
        int[] gear = gearSelector.getGear(BarrowsBrother.fromNpc(attacker));
        if (Gear.isEquipped(gear)) {
            return false;
        }

        Gear.swapTo(gear);
        return true;
    }
}
