// Stand-in for NeoForge's fluid type: the shared behaviour of a fluid and its flowing form.
package net.neoforged.neoforge.fluids;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.SoundAction;

public class FluidType {
    private final String descriptionId;
    private final boolean canConvertToSource;
    private final boolean supportsBoating;
    private final boolean canExtinguish;
    private final boolean canDrown;
    /**
     * The sounds and description id are kept but no method reads them, unlike the library, where
     * getSound and getDescriptionId return them.
     */
    private final Map<SoundAction, SoundEvent> sounds;

    public FluidType(Properties properties) {
        descriptionId = properties.descriptionId;
        canConvertToSource = properties.canConvertToSource;
        supportsBoating = properties.supportsBoating;
        canExtinguish = properties.canExtinguish;
        canDrown = properties.canDrown;
        sounds = Map.copyOf(properties.sounds);
    }

    public boolean canConvertToSource() {
        return canConvertToSource;
    }

    public boolean supportsBoating() {
        return supportsBoating;
    }

    public boolean canExtinguish() {
        return canExtinguish;
    }

    public boolean canDrownIn(LivingEntity entity) {
        return canDrown;
    }

    /** Whether placing the fluid here turns it to steam, as water does in the Nether. */
    public boolean isVaporizedOnPlacement(Level level, BlockPos pos, FluidStack stack) {
        return false;
    }

    public static final class Properties {
        /**
         * Only these settings exist here; the library's light, density, temperature, viscosity and
         * others cannot be set.
         */
        private String descriptionId = "";
        private boolean canConvertToSource;
        private boolean supportsBoating;
        private boolean canExtinguish;
        private boolean canDrown;
        private final Map<SoundAction, SoundEvent> sounds = new HashMap<>();

        private Properties() {
        }

        public static Properties create() {
            return new Properties();
        }

        public Properties descriptionId(String id) {
            descriptionId = id;
            return this;
        }

        public Properties canConvertToSource(boolean value) {
            canConvertToSource = value;
            return this;
        }

        public Properties supportsBoating(boolean value) {
            supportsBoating = value;
            return this;
        }

        public Properties canExtinguish(boolean value) {
            canExtinguish = value;
            return this;
        }

        public Properties canDrown(boolean value) {
            canDrown = value;
            return this;
        }

        public Properties sound(SoundAction action, SoundEvent sound) {
            sounds.put(action, sound);
            return this;
        }
    }
}
