package app.barrows.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;

@Singleton
public class CryptMonsterTracker {
	private static int[] numericConstants;
	private final SquireBarrowsConfig barrowsConfig;
	private final SquireBarrows barrows;

	static {
		initConstants();
	}

	public List<NPC> getAttackingNpcs(int points) {
		return NPCs.getAll(npc ->
				(isSame(npc.getInteracting(), Players.getLocal()) && isTrue(getMonsterNames(points).contains(npc.getName()) ? 1 : 0) ? numericConstants[6] : numericConstants[5]) != 0
		);
	}



	private static boolean isTrue(int n) {
		return n != 0;
	}

	private static boolean notEquals(int a, int b) {
		return a != b;
	}

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	public int getPotentialPoints() {
		int varbitValue = Vars.getBit(numericConstants[0]);

		BarrowsBrother chosenBrother =  barrows.getChosenBrother();
		if (!isNotNull(chosenBrother) || !notEquals(barrows.countKilledBrothers(), numericConstants[1])) {
			return barrowsConfig.rewardPotential() * numericConstants[2] - varbitValue;
		}

		return barrowsConfig.rewardPotential() * numericConstants[2] - varbitValue - chosenBrother.getPotentialPoints() + numericConstants[3];
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	private static boolean isLessOrEqual(int a, int b) {
		return a <= b;
	}

	private static boolean isSame(Object o, Object o2) {
		return o == o2;
	}

	private static void initConstants() {
		numericConstants = new int[7];
		numericConstants[0] = ~0x6a00 & 0x6bcf;
		numericConstants[1] = 0xef ^ 0x91 ^ (0x63 ^ 0x1b);
		numericConstants[2] = 135 + 39 - 65 + 35 ^ 76 + 74 - 25 + 29;
		numericConstants[3] = 0x15 ^ 0x17;
		numericConstants[4] = 6 ^ 0x56;
		numericConstants[5] = (0x25 ^ 0x3c) & ~(0x19 ^ 0);
		numericConstants[6] = " ".length();
	}

	@Inject
	public CryptMonsterTracker(SquireBarrows barrows, SquireBarrowsConfig barrowsConfig) {
		this.barrows = barrows;
		this.barrowsConfig = barrowsConfig;
	}

	private static boolean isGreater(int a, int b) {
		return a > b;
	}

	public List<String> getMonsterNames(int points) {
		List<String> attackableMonsters = new ArrayList<>();
		List<String> monsterNames = new ArrayList<>();
		// Above the point threshold a fixed set of crypt monsters is used
		if (isGreater(points, numericConstants[4])) {
			attackableMonsters.add(CryptMonster.BLOODWORM.getName());
			attackableMonsters.add(CryptMonster.SKELETON.getName());
			attackableMonsters.add(CryptMonster.GIANT_CRYPT_RAT.getName());
			attackableMonsters.add(CryptMonster.GIANT_CRYPT_SPIDER.getName());
			return attackableMonsters;
		}
		for (CryptMonster monster : CryptMonster.values()) {
			if (isLessOrEqual(monster.getRequiredPoints(), points)) {
				monsterNames.add(monster.getName());
			}
		}
		return monsterNames;
	}
}
