// Stand-in for the host client: a panel of lines.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

public class PanelComponent
{
	@Getter
	private final List<Object> children = new ArrayList<>();
	@Setter
	private Rectangle border;
	@Getter
	@Setter
	private Dimension preferredSize;
}
