// Stand-in for NeoForge's loader (FML) and Mixin service; its main is the example start, playing the game's part.
package net.neoforged.fml.loading;

import com.brinovel.BrinoVelMod;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import dev.ryanhcode.sable.util.SubLevelInclusiveLevelEntityGetter;
import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.*;
import net.bytebuddy.agent.ByteBuddyAgent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

@SuppressWarnings("unchecked")
public class StandInLoader extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static boolean booted;
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    public static void main(String[] args) throws ReflectiveOperationException {
        boot();
        load(Path.of(""));
        Level level = new Level(false);
        Player player = new Player(level, "Steve");
        player.setPosRaw(8.0, 64.0, 8.0);
        player.setPos(8.0, 64.0, 30000.0);
        System.out.println("Steve stands at " + player.position());
        Boat boat = new Boat(level);
        boat.setPos(100.0, 64.0, 100.0);
        boat.setBoundingBox(new AABB(3.0E7, 64.0, 3.0E7, 3.1E7, 65.0, 3.1E7));
        System.out.println("Boat's box: " + boat.getBoundingBox());
        SubLevelInclusiveLevelEntityGetter.logError(new AABB(-4.0E8, 0.0, -4.0E8, -3.0E8, 1.0, -3.0E8));
        SubLevelInclusiveLevelEntityGetter.logError(new AABB(99.0, 64.0, 99.0, 101.0, 65.0, 101.0));
    }

    /** Applies the mixins to every class defined from now on: call it before any game class loads. */
    public static synchronized void boot() throws ReflectiveOperationException {
        if (booted) {
            return;
        }
        booted = true;
        MixinBootstrap.init();
        Config mods = new TomlParser().parse(StandInLoader.class.getResource("/META-INF/neoforge.mods.toml"));
        for (Config mixin : mods.<List<Config>>get("mixins")) {
            Mixins.addConfiguration(mixin.get("config"));
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((StandInLoader) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        // Mixins are applied by a Java agent as the JVM defines each class, so classes loaded
        // before boot stay unpatched. NeoForge instead transforms classes inside its own class
        // loader.
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                return name == null ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            }
        });
    }

    /** Constructs the mod, its config read from gameDir/config, and posts common setup. */
    public static void load(Path gameDir) {
        // Each call builds a new bus and a new mod instance that reads the config afresh, whereas
        // NeoForge constructs each mod once per launch.
        IEventBus bus = BusBuilder.builder().build();
        bus.start();
        new BrinoVelMod(bus, new ModContainer(BrinoVelMod.MOD_ID, gameDir));
        bus.post(new FMLCommonSetupEvent());
    }

    private record Key(String name) implements IPropertyKey {
    }

    public String getName() { return "BrinoVel stand-in loader"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return this; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return getClass().getClassLoader().getResourceAsStream(name); }
    public URL[] getClassPath() { return new URL[0]; }

    public Class<?> findClass(String name) throws ClassNotFoundException {
        return findClass(name, true);
    }

    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, getClass().getClassLoader());
    }

    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    public ClassNode getClassNode(String name) throws IOException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /**
     * runTransformers is ignored here: the node always comes from the class file as stored,
     * whereas Mixin's contract asks for transformed bytes when it is true.
     */
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }

    public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
    public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
    public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(properties.get(key), defaultValue); }
}
