// Stand-in for the host client: the overlays the client draws over the game.
package net.runelite.client.ui.overlay;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;

public class OverlayManager
{
	@Getter
	private final List<OverlayPanel> overlays = new ArrayList<>();

	public void add(final OverlayPanel overlay)
	{
		overlays.add(overlay);
	}

	public void remove(final OverlayPanel overlay)
	{
		overlays.remove(overlay);
	}
}
