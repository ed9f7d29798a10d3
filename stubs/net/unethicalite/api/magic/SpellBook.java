// Stand-in for the host client: the spells the plug-in names.
package net.unethicalite.api.magic;

public interface SpellBook
{
	enum Standard
	{
		IBAN_BLAST
	}
}
