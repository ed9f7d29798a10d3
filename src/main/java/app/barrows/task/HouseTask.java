/*
 * Sends the player to the house after a run: if house use is enabled in config, the player is in
 * the region, at least six brothers are killed, the crypt flag is set and TeleportLoader reports
 * the house can be entered, then run enters it and returns true. A failed check returns false.
 */
package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(name = "Going to house", priority = 50)
public class HouseTask extends Task {
    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    @Inject
    public HouseTask(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.useHouse()) {
            return false;
        }

        if (!barrows.isPlayerInRegion()) {
            return false;
        }

        if (barrows.countKilledBrothers() < 6) {
            return false;
        }

        if (!barrows.isInCrypt()) {
            return false;
        }

        if (!TeleportLoader.canEnterHouse()) {
            return false;
        }

        TeleportLoader.enterHouse();
        return true;
    }

}
