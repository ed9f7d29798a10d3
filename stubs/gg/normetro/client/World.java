// Stand-in for the host client: one small in-memory game world that a caller lays out. The other stand-ins
// compute their answers from it, and every action taken in it is appended, in order, to its action log.
package gg.normetro.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.runelite.api.EnumComposition;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.ItemComposition;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.magic.SpellBook;

public class World implements RSClient
{
	private static World current;

	public Player localPlayer;
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> equipment = new ArrayList<>();
	public final List<Item> bank = new ArrayList<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Integer, Widget> widgets = new HashMap<>();
	public final Map<Integer, Map<Integer, Integer>> enums = new HashMap<>();
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
	public final Set<SpellBook.Standard> castable = EnumSet.noneOf(SpellBook.Standard.class);
	// NPCs and objects that stand behind a wall or door from the local player
	public final Set<Object> unreachable = new HashSet<>();
	public final List<String> actions = new ArrayList<>();
	public int[] mapRegions = {};
	public GameState gameState = GameState.LOGGED_IN;
	public boolean instanced;
	public boolean bankOpen;
	public boolean dialogOpen;
	public boolean inHouse;
	public boolean runEnabled;
	public boolean specEnabled;
	public boolean autocasting;
	public int prayerPoints;
	public int hitpoints;
	public int specEnergy;
	public int runEnergy;
	private boolean testing = true;

	// The world last laid out is the one the game's static lookups read
	public World()
	{
		current = this;
	}

	public static World current()
	{
		return current;
	}

	public void act(final String action)
	{
		actions.add(action);
	}

	public static boolean among(final int id, final int... ids)
	{
		return Arrays.stream(ids).anyMatch(i -> i == id);
	}

	public <T> T nearest(final Collection<T> things, final Predicate<? super T> filter, final Function<T, WorldPoint> location)
	{
		final WorldPoint here = localPlayer.getWorldLocation();
		return things.stream().filter(filter).min(Comparator.comparingInt(t -> location.apply(t).distanceTo(here))).orElse(null);
	}

	// Only a test's own call turns testing mode off
	public void setTesting(final boolean testing)
	{
		this.testing = testing;
	}

	@Override
	public boolean isTesting()
	{
		return testing;
	}

	// The world has no Wilderness, so there is nothing to log out of
	@Override
	public void forcedLogoutWildy()
	{
	}

	@Override
	public int getVarbitValue(final int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	@Override
	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	@Override
	public int[] getMapRegions()
	{
		return mapRegions;
	}

	@Override
	public Widget getWidget(final WidgetInfo info)
	{
		return widgets.get(info.getId());
	}

	@Override
	public Widget getWidget(final int packedId)
	{
		return widgets.get(packedId);
	}

	@Override
	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	@Override
	public GameState getGameState()
	{
		return gameState;
	}

	@Override
	public EnumComposition getEnum(final int id)
	{
		return new EnumComposition(enums.getOrDefault(id, Map.of()));
	}

	@Override
	public ItemComposition getItemDefinition(final int id)
	{
		// An item that is not held, worn or banked gets a null name here, while the client gives
		// any item's definition.
		return new ItemComposition(Stream.of(inventory, equipment, bank).flatMap(List::stream)
			.filter(item -> item.getId() == id).map(Item::getName).findFirst().orElse(null));
	}
}
