/*
 * Checks sitting on furniture seats with Sable sub-levels present. Off a sub-level, the furniture
 * mod's own chair entity is expected; on one, its chair is refused and a Create seat entity takes
 * its place, with logical, entity and plot positions all equal. Each test clicks the top face of a
 * seat through useItemOn with a 0.5 offset.
 */
package dev.example.createfurnitureseats;

import static org.junit.jupiter.api.Assertions.*;

import com.berksire.furniture.core.entity.ChairEntity;
import com.berksire.furniture.core.util.GeneralUtil;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.example.createfurnitureseats.access.SableBridgeSeatAccess;
import dev.example.createfurnitureseats.mixin.GeneralUtilAccessor;
import dev.ryanhcode.sable.Sable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Seats at x 0 to 9 lie on a Sable sub-level, seats at x 10 and beyond do not.
class FurnitureSeatMixinTest {

    /**
     * JUnit makes one instance per test, so each gets a fresh level; the static Sable lookup also
     * matches the level, so older tests' sub-levels never apply.
     */
    private final Level level = new Level(false);

    FurnitureSeatMixinTest() {
        // The box spans x 0 to 9, y 0 to 128 and only z 0, where every seat here is placed.
        Sable.HELPER.addSubLevel(level, new BlockPos(0, 0, 0), new BlockPos(9, 128, 0));
    }

    @BeforeAll
    static void start() {
        ModLoader.main(new String[0]);
    }

    private BlockPos seat(String id, int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        level.setBlockAndUpdate(pos, BuiltInRegistries.BLOCK.get(ResourceLocation.tryParse(id)).defaultBlockState());
        return pos;
    }

    private ItemInteractionResult sit(Player player, BlockPos pos) {
        return GeneralUtil.useItemOn(level, player, InteractionHand.MAIN_HAND, new BlockHitResult(Direction.UP, pos), 0.5D);
    }

    @Test
    void removedChairFreesItsSeat() {
        BlockPos pos = seat("furniture:oak_desk_chair", 20);
        Player first = new Player(level);
        sit(first, pos);
        // Discarding the chair is expected to clear its entry in the furniture mod's chair map;
        // otherwise useItemOn finds the position taken and passes.
        first.getVehicle().discard();

        Player next = new Player(level);
        assertEquals(ItemInteractionResult.SUCCESS, sit(next, pos));
        assertInstanceOf(ChairEntity.class, next.getVehicle());
    }

    @Test
    void noFurnitureChairOnSubLevel() {
        BlockPos onSubLevel = seat("furniture:sofa_red", 1);
        BlockPos offSubLevel = seat("furniture:sofa_red", 21);
        BlockPos plainBlock = new BlockPos(2, 64, 0);
        level.setBlockAndUpdate(plainBlock, new Block().defaultBlockState());

        // A furniture seat on the sub-level is refused and not stored, one off it is stored, and a
        // plain block on the sub-level is not refused.
        assertFalse(GeneralUtil.addChairEntity(level, onSubLevel, new ChairEntity(level), onSubLevel));
        assertTrue(GeneralUtil.addChairEntity(level, offSubLevel, new ChairEntity(level), offSubLevel));
        // The dimension's inner map exists only because the call above stored the off-level chair;
        // run first, get would give null.
        assertFalse(GeneralUtilAccessor.createfurnitureseats$getChairs().get(level.dimension().location()).containsKey(onSubLevel));
        assertTrue(GeneralUtil.addChairEntity(level, plainBlock, new ChairEntity(level), plainBlock));
    }

    @Test
    void createSeatOnSubLevel() {
        BlockPos bench = seat("furniture:oak_bench", 3);
        Player player = new Player(level);

        assertEquals(ItemInteractionResult.SUCCESS, sit(player, bench));
        SeatEntity seat = assertInstanceOf(SeatEntity.class, player.getVehicle());
        // Offset 0.5 less 0.06125 puts the seat at y 64.43875, centred at x 3.5 and z 0.5.
        Vec3 logical = new Vec3(3.5D, 64 + 0.5D - 0.06125D, 0.5D);
        assertEquals(logical, ((SableBridgeSeatAccess) seat).createfurnitureseats$getLogicalSeatPos());
        assertEquals(logical, seat.position());
        assertEquals(logical, seat.sable$getPlotPosition());
        assertEquals(logical, player.sable$getPlotPosition());
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, sit(new Player(level), bench));

        Player holding = new Player(level);
        holding.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(new Block()));
        sit(holding, seat("furniture:pouffe_red", 4));
        assertFalse(holding.isPassenger());

        Player walker = new Player(level);
        assertEquals(ItemInteractionResult.SUCCESS, sit(walker, seat("furniture:oak_bench", 23)));
        assertInstanceOf(ChairEntity.class, walker.getVehicle());
    }

    @Test
    void bridgeSeatLastsWhileRidden() {
        Player player = new Player(level);
        sit(player, seat("furniture:cherry_desk_chair", 5));
        SeatEntity seat = (SeatEntity) player.getVehicle();
        // The desk chair subtracts 0.1875 instead, giving y 64.3125 and block position (5,64,0).
        assertEquals(64 + 0.5D - 0.1875D, seat.position().y());

        // The block under the seat is a furniture chair, not a Create seat block, yet a ridden
        // seat is expected to stay alive.
        seat.tick();
        assertTrue(seat.isAlive());
        player.stopRiding();
        // Standing up is expected to clear the player's plot position, and the next tick removes
        // the unridden seat.
        assertNull(player.sable$getPlotPosition());
        seat.tick();
        assertTrue(seat.isRemoved());
    }
}
