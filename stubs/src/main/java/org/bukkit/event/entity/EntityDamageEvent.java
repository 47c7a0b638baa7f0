// Stand-in for the Bukkit API: an entity taking damage of a cause.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	public enum DamageCause {
		FIRE, FIRE_TICK, FALL
	}

	private final LivingEntity entity;
	private final DamageCause cause;

	public EntityDamageEvent(LivingEntity entity, DamageCause cause) {
		this.entity = entity;
		this.cause = cause;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}
}
