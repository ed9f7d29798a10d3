package app.barrows.task;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrowsConfig;

import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@Singleton
public class GearSelector {
    private final SquireBarrowsConfig barrowsConfig;
	private static int[] gearConstants;

	static {
		initConstants();
	}

    public int[] getGear(BarrowsBrother brother) {
        switch (brother) {
            case AHRIM:
                return getSetupIds(barrowsConfig.ahrimGear());
            case KARIL:
                return getSetupIds(barrowsConfig.karilGear());
            default:
                return getSetupIds(barrowsConfig.mageGear());
        }
    }

	private static boolean isNotNull(Object o) {
		return o != null;
	}

	@SuppressWarnings("unchecked")
    public BankLoadout getBankLoadout() {
        return barrowsConfig.bankLoadout().selected(BankLoadout.class);
    }

	private static void initConstants() {
		gearConstants = new int[1];
		gearConstants[0] = (0x19 ^ 0x25 ^ (0x1b ^ 0x7)) & (23 + 78 - -23 + 64 ^ 98 + 110 - 115 + 63 ^ ~(0x5d ^ 0x1));
	}

    @Inject
    public GearSelector(SquireBarrowsConfig barrowsConfig) {
        this.barrowsConfig = barrowsConfig;
    }

    public int[] getSetupIds(ConfigStorageBox<EquipmentSetup> setupBox) {
        EquipmentSetup setup = setupBox.selected(EquipmentSetup.class);
		return isNotNull(setup) ? setup.getIds() : new int[gearConstants[0]];
    }

    public int[] getSpecGear(BarrowsBrother brother) {
        switch (brother) {
            case AHRIM:
                return getSetupIds(barrowsConfig.ahrimSpecGear());
            case KARIL:
                return getSetupIds(barrowsConfig.karilSpecGear());
            default:
                return new int[gearConstants[0]];
        }
    }

    public int[] getTunnelGear() {
        return getSetupIds(barrowsConfig.tunnelGear());
    }

}
