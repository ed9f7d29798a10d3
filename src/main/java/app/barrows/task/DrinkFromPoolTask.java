/*
 * A blocking task that, once the player is inside the house, clears the plugin's crypt flag and
 * drinks from the pool when the game reports that a drink would be useful.
 */
package app.barrows.task;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.game.House;

@TaskDesc(priority = 250, blocking = true, name = "Drinking from pool")
public class DrinkFromPoolTask extends Task {
	private final SquireBarrows barrows;

	@Override
	public boolean run() {
		if (!House.isInside()) {
			return false;
		}
		// This is cleared before the usefulness check, so entering the house resets the crypt flag
		// even when no drink follows.
		barrows.setInCrypt(false);
		if (!House.isPoolDrinkUseful()) {
			return false;
		}
		return House.drinkFromPool();
	}

	@Inject
	public DrinkFromPoolTask(final SquireBarrows barrows) {
		this.barrows = barrows;
	}
}
