// Stand-in for Create's behaviour of a block that players use while a contraption moves it.
package com.simibubi.create.api.behaviour.interaction;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.world.level.block.Block;

public abstract class MovingInteractionBehaviour {

    public static final SimpleRegistry<Block, MovingInteractionBehaviour> REGISTRY = new SimpleRegistry<>();
}
