// The example: does the host's part for SquireBarrows and no more. It lays out a small Barrows world (the player
// on Dharok's mound with a spade), loads and starts the plug-in through the stand-in host, ticks it, prints each
// action its tasks take, and stops it. The plug-in leaves a thread running, so the example exits itself.
import app.barrows.task.BarrowsBrother;
import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.Squire;
import gg.normetro.client.World;
import net.runelite.api.Item;
import net.runelite.api.Player;

public class BarrowsExample
{
	public static void main(final String[] args) throws ReflectiveOperationException
	{
		final World world = new World();
		world.localPlayer = new Player("Squire", BarrowsBrother.DHAROK.getLocation());
		world.mapRegions = new int[] {BarrowsBrother.DHAROK.getLocation().getRegionID()};
		world.inventory.add(new Item(952, "Spade"));
		world.hitpoints = 99;
		world.runEnergy = 100;

		final Squire host = new Squire(world);
		host.load(SquireBarrows.class);
		host.start();
		for (int tick = 1, seen = 0; tick <= 8; tick++)
		{
			host.tick();
			for (; seen < world.actions.size(); seen++)
			{
				System.out.println("tick " + tick + ": " + world.actions.get(seen));
			}
		}
		Squire.stop();
		System.out.println("stopped");
		System.exit(0);
	}
}
