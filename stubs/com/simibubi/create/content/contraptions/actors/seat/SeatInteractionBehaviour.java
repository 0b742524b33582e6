// Stand-in for Create's seat interaction behaviour.
package com.simibubi.create.content.contraptions.actors.seat;

import com.simibubi.create.api.behaviour.interaction.MovingInteractionBehaviour;

public class SeatInteractionBehaviour extends MovingInteractionBehaviour {
}
