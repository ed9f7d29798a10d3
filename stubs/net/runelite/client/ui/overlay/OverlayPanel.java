// Stand-in for the host client: an overlay that draws its panel's lines as plain text, a frame at a time.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import lombok.Getter;
import lombok.Setter;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel
{
	@Getter
	protected final PanelComponent panelComponent = new PanelComponent();
	@Setter
	private OverlayPosition position;

	public Dimension render(final Graphics2D graphics)
	{
		int y = 0;
		for (final Object line : panelComponent.getChildren())
		{
			graphics.drawString(String.valueOf(line), 0, y += 16);
		}
		panelComponent.getChildren().clear();
		return panelComponent.getPreferredSize();
	}
}
