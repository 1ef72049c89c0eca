// Stand-in for Minecraft's BlockState: a block in the world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block) {
    public boolean m_280555_() { // blocksMotion
        return block.blocksMotion;
    }

    public boolean m_60713_(Block block) { // is
        return this.block == block;
    }
}
