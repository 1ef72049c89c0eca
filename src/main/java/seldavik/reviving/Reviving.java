/*
 * Forge builds this @Mod class, whose constructor registers the network packets.
 */
package seldavik.reviving;

import net.minecraftforge.fml.common.Mod;

import seldavik.reviving.network.Messages;

@Mod("reviving")
public class Reviving {
    public Reviving() {
        Messages.register();
    }
}
