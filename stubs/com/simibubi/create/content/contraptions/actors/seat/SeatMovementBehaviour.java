// Stand-in for Create's seat movement behaviour.
package com.simibubi.create.content.contraptions.actors.seat;

import com.simibubi.create.api.behaviour.movement.MovementBehaviour;

public class SeatMovementBehaviour implements MovementBehaviour {
}
