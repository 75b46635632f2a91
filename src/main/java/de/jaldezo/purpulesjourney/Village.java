/*
 * Places a village at random within 1..5 on both axes and prices its services against
 * player.currentMoney. Healer, stamina, smith and swordsman each have three overloads. The
 * Resources-only overload sets its On flag and returns the intro text. The Resources-and-Player
 * overload returns the affordable or not-affordable text, and the Player-only overload returns the
 * same check as a Boolean. man has only the first kind, and none of these methods changes the
 * player's money.
 */
package de.jaldezo.purpulesjourney;

import android.content.res.Resources;

import java.util.Random;

public class Village {

	private Random rnd;
	
	public int locationX;
	public int locationY;
	
	public Boolean OnHealer = false;
	public Boolean OnSmith = false;
	public Boolean OnSwordsman = false;
	public Boolean OnMan = false;
	public Boolean OnStamina = false;
	
	public Village(){
		rnd = new Random();
		
		locationX = rnd.nextInt(5)+1;
		locationY = rnd.nextInt(5)+1;
	}
	
	public String healer(Resources r){
		OnHealer = true;
		return new String(r.getString(R.string.healer));
	}
	
	
	
	public String healer(Resources r, Player player){
		// Healing costs 4 per missing health point; e.g. max 10 and health 4 cost 24. At full
		// health the cost is 0, so it is always affordable.
		if(player.currentMoney < ((player.stats[4] - player.stats[3])*4)){
			return new String(r.getString(R.string.healernomoney));
		}
		else
		{
			return new String(r.getString(R.string.healerok));
		}
	}
	
	public Boolean healer(Player player){
		if(player.currentMoney < ((player.stats[4] - player.stats[3])*4)){
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public String stamina(Resources r){
		OnStamina = true;
		return new String(r.getString(R.string.stamina));
	}
	
	public String stamina(Resources r, Player player){
		if(player.currentMoney < 200){
			return new String(r.getString(R.string.staminanomoney));
		}
		else
		{
			return new String(r.getString(R.string.staminaok, 0));
		}
	}
	
	public Boolean stamina(Player player){
		if(player.currentMoney < 200){
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public String smith(Resources r){
		OnSmith = true;
		return new String(r.getString(R.string.smith));
	}
	
	public String smith(Resources r, Player player){
		String message;
		
		if(player.currentMoney < 250){
			message = new String(r.getString(R.string.smithnomoney));
		}
		else
		{
			// With enough money the offer is randomly an attack or a defense upgrade; the Boolean
			// overload does not say which.
			switch(rnd.nextInt(2)){
			case 0:
				message = new String(r.getString(R.string.smithatk));
				break;
			case 1:
				message = new String(r.getString(R.string.smithdef));
				break;
			default:
				message = "";
				break;
			}
		}
		
		return message;
	}
	
	public Boolean smith(Player player){
		if(player.currentMoney < 250){
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public String swordsman(Resources r){
		OnSwordsman = true;
		return new String(r.getString(R.string.swordsman));
	}
	
	public String swordsman(Resources r, Player player){
		if(player.currentMoney < 350){
			return new String(r.getString(R.string.swordsmannomoney));
		}
		else
		{
			return new String(r.getString(R.string.swordsmanok));
		}
	}
	
	public Boolean swordsman(Player player){
		if(player.currentMoney < 350){
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public String man(Resources r){
		OnMan = true;
		return new String(r.getString(R.string.man));
	}
}
