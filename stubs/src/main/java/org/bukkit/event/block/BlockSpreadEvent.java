// Stand-in for the Bukkit API: a fire spreading from source to block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockSpreadEvent extends Event {
	private final Block block, source;

	public BlockSpreadEvent(Block block, Block source) {
		this.block = block;
		this.source = source;
	}

	public Block getBlock() {
		return block;
	}

	public Block getSource() {
		return source;
	}
}
