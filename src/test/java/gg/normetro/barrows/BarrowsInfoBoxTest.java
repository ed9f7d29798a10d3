/*
 * Checks the overlay that SquireBarrows registers on start. After one tick it shows the current
 * task and the potential still needed. Its panel is empty while paint is disabled. Its hourly
 * rates are derived from the plug-in's start time.
 */
package gg.normetro.barrows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.barrows.task.BarrowsBrother;

import gg.normetro.barrows.overlay.BarrowsInfoBox;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

import net.runelite.client.ui.overlay.components.LineComponent;

import org.junit.jupiter.api.Test;

class BarrowsInfoBoxTest extends BarrowsWorld
{
	private BarrowsInfoBox infoBox()
	{
		// Index 0 relies on the info box being the first overlay the plug-in adds on start.
		return (BarrowsInfoBox) host.getOverlayManager().getOverlays().get(0);
	}

	@Test
	void showsTheCurrentTaskAndPotentialLeftUpToTheHiddenChestCountFormat() throws Exception
	{
		config("rewardPotential", 12);
		carry(952, "Spade");
		at(BarrowsBrother.DHAROK.getLocation());
		start();
		tick();
		host.render();
		final List<Object> lines = infoBox().getPanelComponent().getChildren();
		assertEquals(5, lines.size());
		assertEquals(LineComponent.builder().right("Digging next brother").build(), lines.get(3));
		// With a potential setting of 12 and nothing killed yet, the remaining potential line
		// reads 120, which is ten times the setting.
		assertEquals(LineComponent.builder().left("").right("120").build(), lines.get(4));
	}

	@Test
	void drawsNothingWhilePaintIsDisabled() throws Exception
	{
		start();
		plugin.setPaintDisabled(true);
		host.render();
		assertTrue(infoBox().getPanelComponent().getChildren().isEmpty());
	}

	@Test
	void ratesPerHourFromTheStart() throws Exception
	{
		start();
		// The pause keeps the elapsed time above zero, so the rate bounds below are finite.
		Thread.sleep(20);
		final long before = Duration.between(plugin.getStarted(), Instant.now()).toMillis();
		final double rate = infoBox().hourlyRate(10);
		final long whole = infoBox().hourlyRateWhole(10);
		final long after = Duration.between(plugin.getStarted(), Instant.now()).toMillis();
		final double tenAnHour = 10 * (double) Duration.ofHours(1).toMillis();
		// The rate is computed between two time readings, so it must lie between ten per hour over
		// the later elapsed time and over the earlier one. For example, 20 ms elapsed gives 10 ×
		// 3,600,000 / 20 = 1,800,000.
		assertTrue(rate <= tenAnHour / before && rate >= tenAnHour / after);
		assertTrue(whole <= tenAnHour / before && whole >= (long) (tenAnHour / after));
	}

	@Test
	void formatsWholeCountsWithTheHiddenFormat() throws Exception
	{
		assertEquals("", BarrowsInfoBox.formatCount(500));
		assertEquals("", BarrowsInfoBox.formatCount(2000));
	}
}
