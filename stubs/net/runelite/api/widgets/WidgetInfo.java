// Stand-in for the host client: the interface components the plug-in looks up by name.
package net.runelite.api.widgets;

public enum WidgetInfo
{
	BARROWS_FIRST_PUZZLE(25, 2),
	BARROWS_PUZZLE_ANSWER1(25, 13),
	BARROWS_PUZZLE_ANSWER2(25, 15),
	BARROWS_PUZZLE_ANSWER3(25, 17),
	BARROWS_BROTHERS(24, 0);

	private final int groupId;
	private final int childId;

	WidgetInfo(final int groupId, final int childId)
	{
		this.groupId = groupId;
		this.childId = childId;
	}

	public int getId()
	{
		return groupId << 16 | childId;
	}
}
