// Stand-in for Minecraft's Player: food and what the player is shown; its UUID follows from its name, as offline.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final FoodData foodData = new FoodData();

    public Player(Level level, String name) {
        super(level, name);
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public FoodData m_36324_() { // getFoodData
        return foodData;
    }

    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        see((actionBar ? "action bar: " : "chat: ") + message.describe());
    }
}
