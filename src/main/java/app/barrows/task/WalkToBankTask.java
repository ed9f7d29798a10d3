package app.barrows.task;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Walking to Bank", priority = 2147470310)
public class WalkToBankTask extends Task
{
    private static int[] intC;
    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;
    private final Client client;
    private BankLocation bankLocation;

    @Inject
    public WalkToBankTask(Client client, SquireBarrows barrows, SquireBarrowsConfig config)
    {
        this.client = client;
        this.barrows = barrows;
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (WalkToBankTask.isZero(config.useBank()
                                        ? " ".length()
                                        : (0xbf ^ 0x85) & ~(0x5b ^ 0x21))) {
            return intC[0] != 0;
        }
        if (WalkToBankTask.notSame(client.getGameState(), GameState.LOGGED_IN)) {
            return intC[0] != 0;
        }
        if (WalkToBankTask.isZero(barrows.shouldBank()
                                          ? " ".length()
                                          : (0x28 ^ 0x47) & ~(0x8 ^ 0x67))) {
            return intC[0] != 0;
        }
        if (WalkToBankTask.isTrue(Bank.isOpen()
                                        ? " ".length()
                                        : intC[0])) {
            return intC[0] != 0;
        }
        if (WalkToBankTask.isNull(bankLocation)) {
            bankLocation = BankLocation.getNearestCommon();
        }
        if (WalkToBankTask.isZero(Bank.open()
                                        ? " ".length()
                                        : (147 + 84 - 147 + 70 ^ 126 + 2 - 3 + 29) & ((0xb9 ^ 0xa2 ^ (0x8e ^ 0xa9)) & (0xb9 ^
                                                                                                                        0xa3 ^
                                                                                                                        "   ".length()) ^ -" ".length()))) {
            Log.info("Walking to bank: " + bankLocation.toString());
            Movement.walkTo(bankLocation);
            "".length();
        }
        return " ".length() != 0;
    }

    private static boolean isNull(Object o) {
        return (o == null);
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean notSame(Object o, Object o2) {
        return o != o2;
    }

    private static void initConstants() {
        intC = new int[" ".length() + " ".length()];
        intC[(0xcc ^ 0xa4) & ~(0xd4 ^ 0xbc)] = "".length();
        intC[" ".length()] = " ".length();
    }

    static {
        WalkToBankTask.initConstants();
    }
}
