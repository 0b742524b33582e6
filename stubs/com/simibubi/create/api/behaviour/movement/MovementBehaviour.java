// Stand-in for Create's behaviour of a block that a contraption moves.
package com.simibubi.create.api.behaviour.movement;

import com.simibubi.create.api.registry.SimpleRegistry;

import net.minecraft.world.level.block.Block;

public interface MovementBehaviour {

    SimpleRegistry<Block, MovementBehaviour> REGISTRY = new SimpleRegistry<>();
}
