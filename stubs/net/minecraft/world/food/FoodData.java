// Stand-in for Minecraft's FoodData: the food level, starting at 20.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;

    public int m_38702_() { // getFoodLevel
        return foodLevel;
    }

    public void m_38705_(int foodLevel) { // setFoodLevel
        this.foodLevel = foodLevel;
    }
}
