// Stand-in for the host client: the game client as the plug-in sees it (gg.normetro.client.World implements it).
package net.runelite.api;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public interface Client
{
	void forcedLogoutWildy();

	int getVarbitValue(int varbit);

	Player getLocalPlayer();

	int[] getMapRegions();

	Widget getWidget(WidgetInfo info);

	Widget getWidget(int packedId);

	boolean isInInstancedRegion();

	GameState getGameState();

	EnumComposition getEnum(int id);

	ItemComposition getItemDefinition(int id);
}
