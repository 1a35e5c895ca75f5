package com.valrevio.cbmuench.TouhouSnowballs;

import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * Handler for player interaction.
 * Launches snowball patterns depending on the held item.
 */
public class myPlayerListener implements Listener {

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event)
	{
		ItemStack item = event.getItem();
		if(item == null)
		{
			// Interaction with an empty hand
			return;
		}
		
		Player shooter = event.getPlayer();
    	Vector velo = shooter.getLocation().getDirection().normalize();
		if(item.getTypeId() == 332)
		{
			// velo is changed in place, so each random offset adds to the previous ones and the
			// spread drifts further with every shot.
			for (int n=0; n < 12; n=n+1)
			{
		    	velo.add(new Vector (Math.random()*0.8-0.4,Math.random()*0.8-0.4,Math.random()*0.8-0.4));
		    	shooter.launchProjectile(Snowball.class).setVelocity(velo);
			}
		}
		else if(item.getTypeId() == 351)
		{
			if(getDataValue(item)==1)
			{
				//Ice Sicle Cannon
				for (int n=5; n < 15; n=n+1)
				{
			    	// clone leaves velo unchanged; speeds run from 5/15 to 14/15 of the unit
			    	// direction, spacing ten shots along one line.
			    	shooter.launchProjectile(Snowball.class).setVelocity(velo.clone().multiply(n/15.0));
				}
			}
			if(getDataValue(item)==2)
			{
				
				//Ice Needle Gun
				for (int n=0; n < 12; n=n+1)
				{
			    	velo.add(new Vector (Math.random()*0.8-0.4,0,Math.random()*0.8-0.4));
			    	shooter.launchProjectile(Snowball.class).setVelocity(velo);
				}
			}
			if(getDataValue(item)==3)
			{
				//Ice Wall
				for (int n=0; n < 12; n=n+1)
				{
					velo.add(new Vector (0,Math.random()*0.8-0.4,0));
			    	shooter.launchProjectile(Snowball.class).setVelocity(velo);
				}
			}
			if(getDataValue(item)==4)
			{
				//Ice Wheel
				for (int n=0; n < 36; n=n+1)
				{
					// 360/36 is integer division giving 10, so n=9 gives 90 degrees: x near 0, z =
					// 4.
					double x = 4 * Math.cos(360/36*n*(Math.PI/180));  // Get X from Cosine of Rad of Deg (n*10)
					double z = 4 * Math.sin(360/36*n*(Math.PI/180));  // Get Z from Sinus of Rad of Deg (n*10)
					Vector velo2 = new Vector(x,0,z);
					// velo is still unit length here, so every shot has speed 4.
					velo2.multiply(velo.length());
			    	shooter.launchProjectile(Snowball.class).setVelocity(velo2);
				}
			}
			
		}
	}

	private int getDataValue(ItemStack stack) 
	{
		return stack.getData().getData();
	}
}
