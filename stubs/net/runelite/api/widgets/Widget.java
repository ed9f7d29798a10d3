// Stand-in for the host client: one component of an interface, known by its packed id (group << 16 | child).
package net.runelite.api.widgets;

import gg.normetro.client.World;
import lombok.Getter;
import lombok.Setter;

@Getter
public class Widget
{
	private final int id;
	private final int modelId;
	@Setter
	private boolean hidden;

	public Widget(final int id, final int modelId)
	{
		this.id = id;
		this.modelId = modelId;
	}

	public void interact(final String action)
	{
		World.current().act("widget " + id + " [" + action + "]");
	}

	public void interact(final int option)
	{
		World.current().act("widget " + id + " option " + option);
	}

	public void interact(final int identifier, final int opcode, final int param0, final int param1)
	{
		World.current().act("widget " + id + " menu " + identifier + " " + opcode + " " + param0 + " " + param1);
	}
}
