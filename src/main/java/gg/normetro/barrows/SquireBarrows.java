package gg.normetro.barrows;

import app.barrows.task.BankingTask;
import app.barrows.task.BarrowsBrother;
import app.barrows.task.BarrowsTeleportTask;
import app.barrows.task.AttackBrotherTask;
import app.barrows.task.ClaimChestTask;
import app.barrows.task.CryptMonsterTracker;
import app.barrows.task.DigBrotherTask;
import app.barrows.task.DrinkFromPoolTask;
import app.barrows.task.EatFoodTask;
import app.barrows.task.ExitCryptTask;
import app.barrows.task.GearSelector;
import app.barrows.task.GearSwapTask;
import app.barrows.task.GoToHouseMidTripTask;
import app.barrows.task.HouseTask;
import app.barrows.task.MonsterAttackTask;
import app.barrows.task.OpenChestTask;
import app.barrows.task.OpenSarcophagusTask;
import app.barrows.task.PrayerHandler;
import app.barrows.task.RestorePrayerTask;
import app.barrows.task.UseImbuedHeartTask;
import app.barrows.task.WalkToBankTask;
import app.barrows.task.WalkToChest;

import com.google.common.collect.ImmutableList;
import com.google.inject.Provides;

import gg.normetro.barrows.overlay.BarrowsInfoBox;
import gg.normetro.client.plugins.SquirePlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.chat.ChatColorType;
import net.runelite.client.chat.ChatMessageBuilder;
import net.runelite.client.chat.ChatMessageManager;
import net.runelite.client.chat.QueuedMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@PluginDescriptor(name = "Squire Barrows", description = "Does the barrows minigame", enabledByDefault = false)
public class SquireBarrows extends SquirePlugin
{

	// Lookup tables of numeric constants and decoded strings used throughout the plugin
	private static int[] CONSTANTS;
	private static String[] STRINGS;

	static
	{
		initConstants();
		initStrings();
		mapRegionId = SquireBarrows.CONSTANTS[26];
		playerRegionId = SquireBarrows.CONSTANTS[25];
		puzzleAnswerWidgets = ImmutableList.of(WidgetInfo.BARROWS_PUZZLE_ANSWER1, WidgetInfo.BARROWS_PUZZLE_ANSWER2, WidgetInfo.BARROWS_PUZZLE_ANSWER3);

		final Integer[] moreIds = new Integer[SquireBarrows.CONSTANTS[8]];
		moreIds[SquireBarrows.CONSTANTS[2]] = SquireBarrows.CONSTANTS[39];
		moreIds[SquireBarrows.CONSTANTS[11]] = SquireBarrows.CONSTANTS[40];
		moreIds[SquireBarrows.CONSTANTS[13]] = SquireBarrows.CONSTANTS[41];
		moreIds[SquireBarrows.CONSTANTS[14]] = SquireBarrows.CONSTANTS[42];
		moreIds[SquireBarrows.CONSTANTS[15]] = SquireBarrows.CONSTANTS[43];
		moreIds[SquireBarrows.CONSTANTS[0]] = SquireBarrows.CONSTANTS[44];
		moreIds[SquireBarrows.CONSTANTS[3]] = SquireBarrows.CONSTANTS[45];
		moreIds[SquireBarrows.CONSTANTS[16]] = SquireBarrows.CONSTANTS[46];
		moreIds[SquireBarrows.CONSTANTS[17]] = SquireBarrows.CONSTANTS[47];
		moreIds[SquireBarrows.CONSTANTS[18]] = SquireBarrows.CONSTANTS[48];
		moreIds[SquireBarrows.CONSTANTS[19]] = SquireBarrows.CONSTANTS[49];
		moreIds[SquireBarrows.CONSTANTS[20]] = SquireBarrows.CONSTANTS[50];
		lootItemIds = ImmutableList.of(SquireBarrows.CONSTANTS[27], SquireBarrows.CONSTANTS[28], SquireBarrows.CONSTANTS[29], SquireBarrows.CONSTANTS[30],
			SquireBarrows.CONSTANTS[31], SquireBarrows.CONSTANTS[32], SquireBarrows.CONSTANTS[33], SquireBarrows.CONSTANTS[34], SquireBarrows.CONSTANTS[35],
			SquireBarrows.CONSTANTS[36], SquireBarrows.CONSTANTS[37], SquireBarrows.CONSTANTS[38], moreIds);
	}

	@Inject
	private Client client;

	@Inject
	private GearSelector gearSelector;

	@Inject
	private CryptMonsterTracker cryptMonsterTracker;

	@Inject
	private ChatMessageManager chatMessageManager;

	@Getter
	private boolean paused;

	@Inject
	private BarrowsInfoBox infoBox;

	@Inject
	private OverlayManager overlayManager;

	private static final int mapRegionId;
	private static final int playerRegionId;
	private static final ImmutableList<Integer> lootItemIds;
	private static final ImmutableList<WidgetInfo> puzzleAnswerWidgets;

	private BarrowsBrother currentBrother = BarrowsBrother.DHAROK;
	private BarrowsBrother selectedBrother = BarrowsBrother.DHAROK;
	private BarrowsBrother chosenBrother;

	private Widget puzzleWidget;
	private NPC brotherNpc;

	private int chestCount;
	@Getter
	private int lootCount;

	@Getter
	private boolean inCrypt;
	@Getter
	private boolean interactPending;

	@Override
	protected Class<?>[] tasks()
	{
		return new Class[] {
			PrayerHandler.class,
			DigBrotherTask.class,
			OpenSarcophagusTask.class,
			AttackBrotherTask.class,
			ExitCryptTask.class,
			WalkToChest.class,
			OpenChestTask.class,
			ClaimChestTask.class,
			HouseTask.class,
			DrinkFromPoolTask.class,
			BarrowsTeleportTask.class,
			MonsterAttackTask.class,
			GoToHouseMidTripTask.class,
			UseImbuedHeartTask.class,
			BankingTask.class,
			WalkToBankTask.class,
			GearSwapTask.class,
			RestorePrayerTask.class,
			EatFoodTask.class
		};
	}

	@Override
	protected void onStart()
	{
		resetState();
		overlayManager.add(infoBox);
		Executors.newSingleThreadExecutor().submit(SquireBarrows::scheduleShutdownIfTesting);
	}

	@Override
	protected void onStop()
	{
		resetState();
		overlayManager.remove(infoBox);
	}

	private void resetState()
	{
		chestCount = SquireBarrows.CONSTANTS[2];
		lootCount = SquireBarrows.CONSTANTS[2];
		inCrypt = (SquireBarrows.CONSTANTS[2] != 0);
		currentBrother = BarrowsBrother.DHAROK;
		selectedBrother = BarrowsBrother.DHAROK;
		chosenBrother = null;
		interactPending = (SquireBarrows.CONSTANTS[2] != 0);
		puzzleWidget = null;
		brotherNpc = null;
		client.forcedLogoutWildy();
	}

	@Subscribe
	public void onChatMessage(ChatMessage msg)
	{
		final String message = msg.getMessage();

		if (message.contains(SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[15]])) {
			interactPending = (SquireBarrows.CONSTANTS[11] != 0);
		}
		if (message.contains(SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[0]])) {
			chestCount += SquireBarrows.CONSTANTS[11];
		}
	}

	@Subscribe
	public void onWidgetLoaded(final WidgetLoaded event) {
		if (event.getGroupId() != SquireBarrows.CONSTANTS[5]) {
			return;
		}
		// The matching answer shares the puzzle's model id offset by a fixed amount
		final int targetModelId = Static.getClient().getWidget(WidgetInfo.BARROWS_FIRST_PUZZLE).getModelId() - SquireBarrows.CONSTANTS[14];
		puzzleWidget = null;
		for (final WidgetInfo column : SquireBarrows.puzzleAnswerWidgets) {
			final Widget possiblePuzzle = Static.getClient().getWidget(column);
			if (possiblePuzzle != null) {
				if (possiblePuzzle.getModelId() == targetModelId) {
					puzzleWidget = Static.getClient().getWidget(column);
					possiblePuzzle.interact(SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[14]]);
					break;
				}
			}
		}
	}

	@Subscribe
	public void onWidgetClosed(final WidgetClosed event) {
		if (event.getGroupId() == SquireBarrows.CONSTANTS[5]) {
			puzzleWidget = null;
		}
	}

	@Subscribe
	public void onGameTick(final GameTick event) {
		if (!isInBarrowsRegion() && !isPlayerInRegion() && countKilledBrothers() == SquireBarrows.CONSTANTS[3] && isInCrypt()) {
			currentBrother = BarrowsBrother.DHAROK;
			selectedBrother = BarrowsBrother.DHAROK;
			chosenBrother = null;
		}
		final Widget widget = getPuzzleWidget();
		if (widget != null && !widget.isHidden()) {
			if (widget.getId() == SquireBarrows.CONSTANTS[4]) {
				final ChatMessageBuilder message = new ChatMessageBuilder().append(ChatColorType.HIGHLIGHT).append(widget.getId() + "").append(ChatColorType.NORMAL);
				this.chatMessageManager.queue(QueuedMessage.builder().type(ChatMessageType.ITEM_EXAMINE).runeLiteFormattedMessage(message.build()).build());
				Widgets.get(SquireBarrows.CONSTANTS[5], SquireBarrows.CONSTANTS[6]).interact(SquireBarrows.CONSTANTS[2]);
			}
			if (widget.getId() == SquireBarrows.CONSTANTS[7]) {
				final ChatMessageBuilder message = new ChatMessageBuilder().append(ChatColorType.HIGHLIGHT).append(widget.getId() + "").append(ChatColorType.NORMAL);
				this.chatMessageManager.queue(QueuedMessage.builder().type(ChatMessageType.ITEM_EXAMINE).runeLiteFormattedMessage(message.build()).build());
				Widgets.get(SquireBarrows.CONSTANTS[5], SquireBarrows.CONSTANTS[8]).interact(SquireBarrows.CONSTANTS[2]);
			}
			if (widget.getId() == SquireBarrows.CONSTANTS[9]) {
				final ChatMessageBuilder message = new ChatMessageBuilder().append(ChatColorType.HIGHLIGHT).append(widget.getId() + "").append(ChatColorType.NORMAL);
				this.chatMessageManager.queue(QueuedMessage.builder().type(ChatMessageType.ITEM_EXAMINE).runeLiteFormattedMessage(message.build()).build());
				Widgets.get(SquireBarrows.CONSTANTS[5], SquireBarrows.CONSTANTS[10]).interact(SquireBarrows.CONSTANTS[2]);
			}
		}
		if (interactPending) {
			final TileObject object = TileObjects.getNearest(SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[2]]);
			if (object != null) {
				object.interact(SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[11]]);
				interactPending = (SquireBarrows.CONSTANTS[2] != 0);
			}
		}
	}

	@Subscribe
	public void onNpcDespawned(final NpcDespawned event) {
		if (event.getNpc() == brotherNpc) {
			brotherNpc = null;
		}
	}

	public boolean hasNoTargets() {
		return cryptMonsterTracker.getMonsterNames(getTargetCount()).isEmpty();
	}

	public boolean isBrotherTargeted()
	{
		final Actor interacting = Players.getLocal().getInteracting();
		if (interacting == null)
		{
			return SquireBarrows.CONSTANTS[2] != 0;
		}
		return ((SquireBarrows.CONSTANTS[2] == 0 && BarrowsBrother.isBrother(interacting)) || (SquireBarrows.CONSTANTS[11] != 0 && cryptMonsterTracker.getMonsterNames(getTargetCount()).contains(interacting.getName()))) & SquireBarrows.CONSTANTS[11] != 0;
	}

	public int countKilledBrothers()
	{
		int count = SquireBarrows.CONSTANTS[2];
		for (final BarrowsBrother brother : BarrowsBrother.values())
		{
			if (isBrotherKilled(brother))
			{
				++count;
			}
		}
		return count;
	}

	public void setPaused(final boolean pause)
	{
		paused = pause;
	}

	// Banking is what pausing is for: the bank tasks run while paused, and the plug-in resumes once restocked
	public boolean shouldBank()
	{
		return paused;
	}

	public void setShouldBank(final boolean bank)
	{
		setPaused(bank);
	}

	public boolean shouldSkipTeleport()
	{
		return paused;
	}

	public boolean shouldSkipMonsters()
	{
		return paused;
	}

	public boolean isAtBarrows()
	{
		return isInBarrowsRegion() || isPlayerInRegion();
	}

	// A teleport is under way while the player is animating
	public boolean isTeleporting()
	{
		return client.getLocalPlayer().isAnimating();
	}

	public boolean canEat()
	{
		return isAtBarrows();
	}

	public boolean interactWithInventoryItem()
	{
		final Item brotherItem = Inventory.getFirst(p -> (p.hasAction(SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[3]]) && (p.getName().toLowerCase().contains(SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[16]]) || p.getName().toLowerCase().contains(SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[17]]))) & SquireBarrows.CONSTANTS[11] != 0);
		if (brotherItem == null)
		{
			return SquireBarrows.CONSTANTS[2] != 0;
		}
		brotherItem.interact(SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[13]]);
		return SquireBarrows.CONSTANTS[11] != 0;
	}

	public boolean isBrotherKilled(final BarrowsBrother brother)
	{
		return ((client.getVarbitValue(brother.getVarbit()) > 0) & SquireBarrows.CONSTANTS[11] != 0);
	}

	public boolean isCurrentBrotherKilled()
	{
		return isBrotherKilled((selectedBrother == null) ? currentBrother : selectedBrother);
	}

	public boolean isPlayerInRegion()
	{
		final Player player = client.getLocalPlayer();
		return ((player != null && player.getWorldLocation().getRegionID() == SquireBarrows.playerRegionId) & SquireBarrows.CONSTANTS[11] != 0);
	}

	public boolean isInBarrowsRegion()
	{
		client.forcedLogoutWildy();
		for (final int regionId : client.getMapRegions())
		{
			if (regionId == SquireBarrows.mapRegionId)
			{
				return SquireBarrows.CONSTANTS[11] != 0;
			}
		}
		return SquireBarrows.CONSTANTS[2] != 0;
	}

	public boolean isBrothersWidgetOpen()
	{
		return ((client.getWidget(WidgetInfo.BARROWS_BROTHERS) != null) & SquireBarrows.CONSTANTS[11] != 0);
	}

	public int getChestCount()
	{
		return chestCount;
	}

	public void startBrotherCycle()
	{
		advanceBrother(SquireBarrows.CONSTANTS[2]);
	}

	// Moves to the next brother, skipping already killed ones up to a bounded number of steps
	private void advanceBrother(final int run)
	{
		currentBrother = BarrowsBrother.values()[(currentBrother.ordinal() + SquireBarrows.CONSTANTS[11]) % BarrowsBrother.values().length];
		if (isBrotherKilled(currentBrother) && run < SquireBarrows.CONSTANTS[3])
		{
			advanceBrother(run + SquireBarrows.CONSTANTS[11]);
		}
	}

	@Provides
	SquireBarrowsConfig provideConfig(final ConfigManager configManager)
	{
		return configManager.getConfig(SquireBarrowsConfig.class);
	}

	@Subscribe
	public void onLootReceived(final LootReceived event) {
		if (event.getItems().stream().anyMatch(x -> SquireBarrows.lootItemIds.contains(x.getId()))) {
			++lootCount;
		}
	}

	public BarrowsBrother getCurrentBrother()
	{
		return currentBrother;
	}

	public BarrowsBrother getChosenBrother()
	{
		return chosenBrother;
	}

	public BarrowsBrother getSelectedBrother()
	{
		return selectedBrother;
	}

	public void confirmBrother()
	{
		chosenBrother = selectedBrother;
	}

	public int getTargetCount()
	{
		return cryptMonsterTracker.getPotentialPoints();
	}

	public void setBrotherNpc(final NPC npc)
	{
		brotherNpc = npc;
	}

	public GearSelector getGearSelector()
	{
		return gearSelector;
	}

	public Client getClient()
	{
		return client;
	}

	public void setSelectedBrother(final BarrowsBrother brother)
	{
		selectedBrother = brother;
	}

	public void setInCrypt(final boolean inCrypt)
	{
		this.inCrypt = inCrypt;
	}

	public Widget getPuzzleWidget()
	{
		return puzzleWidget;
	}

	public NPC getBrotherNpc()
	{
		return brotherNpc;
	}

	private static String xorDecode(final String input, final String key) {
		String decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int i = SquireBarrows.CONSTANTS[2];
		final char[] inputChars = decoded.toCharArray();
		final int length = inputChars.length;
		int j = SquireBarrows.CONSTANTS[2];
		while (j < length) {
			final char ch = inputChars[j];
			sb.append((char)(ch ^ keyChars[i % keyChars.length]));
			++i;
			++j;
		}
		decoded = String.valueOf(sb);
		return decoded;
	}

	private static String digestDecrypt(final String input, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(SquireBarrows.CONSTANTS[13], secretKeySpec);
			final String result = new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			return result;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String desDecrypt(final String input, final String key) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SquireBarrows.CONSTANTS[17]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(SquireBarrows.CONSTANTS[13], secretKeySpec);
			final String result = new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			return result;
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static void initStrings() {
		SquireBarrows.STRINGS = new String[SquireBarrows.CONSTANTS[18]];
		SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[2]] = xorDecode("", "");
		SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[11]] = digestDecrypt("", "");
		SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[13]] = desDecrypt("", "");
		SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[14]] = xorDecode("", "");
		SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[15]] = digestDecrypt("", "");
		SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[0]] = digestDecrypt("", "");
		SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[3]] = xorDecode("", "");
		SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[16]] = xorDecode("", "");
		SquireBarrows.STRINGS[SquireBarrows.CONSTANTS[17]] = desDecrypt("", "");
	}

	// Exits the client after a random number of minutes when running in testing mode
	private static void scheduleShutdownIfTesting()
	{
		if (((RSClient) Static.getClient()).isTesting())
		{
			final int shutdownTime = Rand.nextInt(SquireBarrows.CONSTANTS[0], SquireBarrows.CONSTANTS[1]);
			Executors.newSingleThreadScheduledExecutor().schedule(() -> System.exit(SquireBarrows.CONSTANTS[2]), shutdownTime, TimeUnit.MINUTES);
		}
	}

	private static void initConstants() {
		(CONSTANTS = new int[51])[0] = (0x5f ^ 0x5a);
		SquireBarrows.CONSTANTS[1] = (130 + 24 - 101 + 85 ^ 66 + 87 - 138 + 154);
		SquireBarrows.CONSTANTS[2] = ((0xdf ^ 0x80 ^ (0xe3 ^ 0xa8)) & (0x11 ^ 0x30 ^ (0x68 ^ 0x5d) ^ -" ".length()));
		SquireBarrows.CONSTANTS[3] = (0xaf ^ 0xa9);
		SquireBarrows.CONSTANTS[4] = (-(~0x22b0 & 0x7fb1) & (~0x2090 & 0x197d9f));
		SquireBarrows.CONSTANTS[5] = (0x85 ^ 0x9c);
		SquireBarrows.CONSTANTS[6] = (0x1a ^ 0x14);
		SquireBarrows.CONSTANTS[7] = (~0x322 & 0x19032f);
		SquireBarrows.CONSTANTS[8] = (0xb7 ^ 0xbb);
		SquireBarrows.CONSTANTS[9] = (-(~0x301a & 0x313b) & (~0x4ec4 & 0x194ff5));
		SquireBarrows.CONSTANTS[10] = (0x95 ^ 0x85);
		SquireBarrows.CONSTANTS[11] = " ".length();
		SquireBarrows.CONSTANTS[12] = (0x8e ^ 0x9d);
		SquireBarrows.CONSTANTS[13] = "  ".length();
		SquireBarrows.CONSTANTS[14] = "   ".length();
		SquireBarrows.CONSTANTS[15] = (0xd ^ 9);
		SquireBarrows.CONSTANTS[16] = (0x6a ^ 0x12 ^ 3 + 62 - -61 + 1);
		SquireBarrows.CONSTANTS[17] = (0x71 ^ 0x79);
		SquireBarrows.CONSTANTS[18] = (0x42 ^ 0x1d ^ (0x40 ^ 0x16));
		SquireBarrows.CONSTANTS[19] = (104 + 69 - 45 + 19 ^ 24 + 88 - 98 + 139);
		SquireBarrows.CONSTANTS[20] = (6 ^ 0xd);
		SquireBarrows.CONSTANTS[21] = (7 ^ 0xc ^ (0x73 ^ 0x75));
		SquireBarrows.CONSTANTS[22] = (0x6d ^ 0x62);
		SquireBarrows.CONSTANTS[23] = (0x34 ^ 0x19 ^ (0x72 ^ 0x4e));
		SquireBarrows.CONSTANTS[24] = (0x17 ^ 5);
		SquireBarrows.CONSTANTS[25] = (-(~0x7318 & 0x7b79) & (~8 & 0x3fff));
		SquireBarrows.CONSTANTS[26] = (~0xc4 & 0x37f7);
		SquireBarrows.CONSTANTS[27] = (~0x480 & 0x16fc);
		SquireBarrows.CONSTANTS[28] = (~0x6001 & 0x727f);
		SquireBarrows.CONSTANTS[29] = (-(~0x835 & 0x6d77) & (~0x82c & 0x7fef));
		SquireBarrows.CONSTANTS[30] = (~0x6130 & 0x73b0);
		SquireBarrows.CONSTANTS[31] = (~0x6530 & 0x77bb);
		SquireBarrows.CONSTANTS[32] = (-(~0x1cc8 & 0x7dfb) & (~0x840 & 0x7bfb));
		SquireBarrows.CONSTANTS[33] = (~0xd62 & 0x1fef);
		SquireBarrows.CONSTANTS[34] = (-(~0x36ea & 0x37fb) & (~0x20 & 0x13bf));
		SquireBarrows.CONSTANTS[35] = (-(~0x167c & 0x7fff) & (~0x10 & 0x7bf6));
		SquireBarrows.CONSTANTS[36] = (-(~0x124c & 0x56ce) & (~0x2100 & 0x77e7));
		SquireBarrows.CONSTANTS[37] = (-(~0x1b82 & 0x5f97) & (~0x81 & 0x56fd));
		SquireBarrows.CONSTANTS[38] = (~0x2890 & 0x3afa);
		SquireBarrows.CONSTANTS[39] = (-(~0x32a1 & 0x3fb3) & (~0x80 & 0x1fff));
		SquireBarrows.CONSTANTS[40] = (-(~0x111c & 0x7d1f) & (~0x181 & 0x7fef));
		SquireBarrows.CONSTANTS[41] = (-(~0x1668 & 0x77ef) & (~1 & 0x73f7));
		SquireBarrows.CONSTANTS[42] = (~0x288d & 0x3aff);
		SquireBarrows.CONSTANTS[43] = (-(~0x1310 & 0x1f9c) & (~0x6100 & 0x7fff));
		SquireBarrows.CONSTANTS[44] = (-(~0x32e & 0x2faf) & (~0x101 & 0x3ff9));
		SquireBarrows.CONSTANTS[45] = (~0x4101 & 0x537b);
		SquireBarrows.CONSTANTS[46] = (~0x809 & 0x1a7f);
		SquireBarrows.CONSTANTS[47] = (~0x452c & 0x57bd);
		SquireBarrows.CONSTANTS[48] = (~0x4902 & 0x5b97);
		SquireBarrows.CONSTANTS[49] = (~0x2028 & 0x32bf);
		SquireBarrows.CONSTANTS[50] = (~0x128 & 0x13bb);
	}

}
