/*
 * Plays one revive scene by hand and prints it. A server level gets two players a block apart and
 * the client joins as the first. That player is dealt 25 through m_6469_ and 40 ticks pass. The
 * second player then interacts and 100 more ticks pass. The health value and the saved tag are
 * printed after each step.
 */
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

/** The host's part of one scene: Alex is downed, time passes, Steve revives them. */
public class ReviveScene {
    public static void main(String[] args) {
        Minecraft client = Minecraft.start();
        ServerLevel level = new ServerLevel();
        ServerPlayer alex = new ServerPlayer(level, "Alex");
        ServerPlayer steve = new ServerPlayer(level, "Steve");
        level.m_7967_(alex);
        level.m_7967_(steve);
        steve.m_6034_(1, 0, 0);
        client.join(level, alex);

        alex.m_6469_(new DamageSource("fall"), 25);
        state("Alex falls", alex);
        play(level, client, 40);
        state("two seconds pass", alex);
        steve.interact(alex);
        play(level, client, 100);
        state("Steve held on for five seconds", alex);
    }

    /**
     * Each step ticks the server before the client. The count starts at 1, so a frame is drawn
     * after every 20th tick: 40 ticks give two frames and 100 give five.
     */
    private static void play(ServerLevel level, Minecraft client, int ticks) {
        for (int tick = 1; tick <= ticks; tick++) {
            level.tick();
            client.tick();
            if (tick % 20 == 0) {
                client.frame();
            }
        }
    }

    private static void state(String step, Player player) {
        System.out.println("== " + step + ": health " + player.m_21223_() + ", " + player.save());
    }
}
