// Stand-in for Minecraft's Blocks: air, stone and the plants the mod sees through.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block(false); // AIR
    public static final Block f_50069_ = new Block(true); // STONE
    public static final Block f_50034_ = new Block(false); // GRASS
    public static final Block f_50359_ = new Block(false); // TALL_GRASS
    public static final Block f_50035_ = new Block(false); // FERN
    public static final Block f_50360_ = new Block(false); // LARGE_FERN
    public static final Block f_50036_ = new Block(false); // DEAD_BUSH
}
