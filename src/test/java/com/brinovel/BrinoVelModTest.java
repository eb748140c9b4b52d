package com.brinovel;

import static org.junit.jupiter.api.Assertions.*;

import com.brinovel.config.BrinoVelConfig;

import dev.ryanhcode.sable.util.SubLevelInclusiveLevelEntityGetter;
import java.io.*;
import java.nio.file.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.StandInLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrinoVelModTest {
    private static final Level SERVER = new Level(false);
    /**
     * Twenty to thirty million blocks out, this is a box the mod treats as abnormal.
     */
    private static final AABB FAR = new AABB(2.0E7, 64.0, 2.0E7, 3.0E7, 65.0, 3.0E7);

    @TempDir
    Path gameDir;

    @Test
    void setupLogsEachFixAsTheConfigFileSetsIt() throws IOException {
        // Only two keys are set, so the rest keep their defaults, which gives the Enabled lines.
        // 90000 is above the distance range, so the stub spec clamps it to the upper bound, 50000.
        String log = load("[aabb_fix]\nenableAABBFix = false\n[create_compatibility]\nmaxSafeTeleportDistance = 90000\n");
        assertTrue(log.contains("AABB Fix: Disabled") && log.contains("Log Suppression: Enabled") && log.contains("Create Fix: Enabled"), log);
        assertEquals(50000.0, BrinoVelConfig.CONFIG.maxSafeTeleportDistance.get());
    }

    @Test
    void farBoxIsRebuiltAroundTheEntityWithItsKindsSize() throws IOException {
        load("[entity_aabb_sizes]\nplayerAABBWidth = 1.2\nvehicleAABBHeight = 2\n");
        // The player gets the configured width 1.2 and height 1.8. The boat gets width 1.0 and the
        // configured height 2, not its own 1.375 by 0.5625. The zombie gets 1 by 1, not 0.6 by
        // 1.95.
        assertFixed(new Player(SERVER, "Steve"), 1.2, 1.8);
        assertFixed(new Boat(SERVER), 1.0, 2.0);
        assertFixed(new LivingEntity(SERVER, "Zombie", 0.6, 1.95), 1.0, 1.0);
        assertKept(new AABB(5.0, 64.0, 5.0, 6.0, 66.0, 6.0));

        // Rewriting the file with only this key turns the fix off, so even FAR stays as it is.
        load("[aabb_fix]\nenableAABBFix = false\n");
        assertKept(FAR);
    }

    @Test
    void sableErrorLogIsCancelledForFarBoxesOnly() throws IOException {
        load("");
        assertEquals("", sableLog(FAR));
        AABB ordinary = new AABB(99.0, 64.0, 99.0, 101.0, 65.0, 101.0);
        assertTrue(sableLog(ordinary).contains(ordinary.toString()));

        load("[log_suppression]\nenableLogSuppression = false\n");
        assertTrue(sableLog(FAR).contains(FAR.toString()));
    }

    @Test
    void longServerSideJumpOfLivingEntityIsBlocked() throws IOException {
        load("");
        LivingEntity zombie = new LivingEntity(SERVER, "Zombie", 0.6, 1.95);
        zombie.setPos(0.0, 64.0, 0.0);
        // A 6000-block server-side jump of a living entity is refused: the position stays at the
        // origin and the refusal is logged.
        String log = stderrOf(() -> zombie.setPos(0.0, 64.0, 6000.0));
        assertEquals(new Vec3(0.0, 64.0, 0.0), zombie.position());
        assertTrue(log.contains("Blocked abnormal teleport for Zombie"), log);
        // A 100-block jump passes, and so does the same 6000-block jump on a client-side level or
        // for a non-living boat.
        assertMoves(zombie, 100.0);
        assertMoves(new LivingEntity(new Level(true), "Zombie", 0.6, 1.95), 6000.0);
        assertMoves(new Boat(SERVER), 6000.0);

        load("[create_compatibility]\nenableCreateFix = false\n");
        assertMoves(new LivingEntity(SERVER, "Zombie", 0.6, 1.95), 6000.0);
    }

    private String load(String toml) throws IOException {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/brinovel-common.toml"), toml);
        return stderrOf(() -> StandInLoader.load(gameDir));
    }

    private static String stderrOf(Runnable action) {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            // Stderr is restored in finally, so an action that throws does not leave it redirected
            // for later tests.
            System.setErr(err);
        }
        return out.toString();
    }

    private static String sableLog(AABB box) {
        return stderrOf(() -> SubLevelInclusiveLevelEntityGetter.logError(box));
    }

    private static void assertFixed(Entity entity, double width, double height) {
        entity.setPos(10.0, 70.0, -5.0);
        entity.setBoundingBox(FAR);
        // The box is centred on x and z and rises by height from the feet. Width 1.2 and height
        // 1.8 give x from 9.4 to 10.6, y from 70 to 71.8 and z from -5.6 to -4.4.
        AABB box = new AABB(10.0 - width / 2.0, 70.0, -5.0 - width / 2.0, 10.0 + width / 2.0, 70.0 + height, -5.0 + width / 2.0);
        assertEquals(box.toString(), entity.getBoundingBox().toString());
    }

    private static void assertKept(AABB box) {
        Player player = new Player(SERVER, "Alex");
        player.setBoundingBox(box);
        assertSame(box, player.getBoundingBox());
    }

    private static void assertMoves(Entity entity, double z) {
        // setPosRaw places the start without going through setPos, so the single setPos call is a
        // jump of exactly z blocks along z.
        entity.setPosRaw(0.0, 64.0, 0.0);
        entity.setPos(0.0, 64.0, z);
        assertEquals(new Vec3(0.0, 64.0, z), entity.position());
    }
}
