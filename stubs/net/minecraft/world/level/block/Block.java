// Stand-in for Minecraft's Block: a block kind with one state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final boolean blocksMotion;
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean blocksMotion) {
        this.blocksMotion = blocksMotion;
    }

    public BlockState m_49966_() { // defaultBlockState
        return defaultState;
    }
}
