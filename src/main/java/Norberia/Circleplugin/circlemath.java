/*
 * Answers the /circle and /ellipse commands by turning radii into run lengths of blocks for a
 * pixel circle or ellipse, sent back as coloured numbers. onCommand checks the arguments against
 * limits that onEnable reads from the config, then calls circle or ellipse, each of which walks an
 * integer step loop and returns one formatted string. circle reports a middle run longer than one
 * through the static midvalue flag, which onCommand clears before the call and reads after it.
 */
package Norberia.Circleplugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class circlemath extends JavaPlugin {
	/**
	 * Static and only ever set by circle, so it must be cleared before each call; radius 1 sets
	 * it.
	 */
	public static boolean midvalue = false;
	
	int maxradius,emaxradius;
	public void onEnable(){
		getLogger().info("Circleplugin has been enabled!");
		// Fills keys missing from the file out of the plugin's default config and saves them, so
		// both limits below can be read.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		maxradius = this.getConfig().getInt("maxradius");
		emaxradius = this.getConfig().getInt("Elmaxradius");
	}
	
	public void onDisable(){
            getLogger().info("Circleplugin has been disabled.");
        }
	
	@ Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("circle")){
		 if(args.length > 1) {
		          if(args.length > 2) {
		              sender.sendMessage(ChatColor.RED + "Too many arguments!");
		          	}
		          else if (args[0].equalsIgnoreCase("maxradius")){
		        	  if (sender.hasPermission("circle.maxradius")){
		        		  if (!isNumber(args[1])) { //Auf Buchstaben prüfen
		        			  sender.sendMessage(ChatColor.RED + "Max. Radius has to be a positive number!");
		        		  }
		        		  else if (toNumber(args[1]) > 0){
		        			 maxradius = Integer.parseInt(args[1]);
		        			 sender.sendMessage(ChatColor.GREEN + "Max. Radius changed to " + maxradius + "."); 
		        			 this.getConfig().set("maxradius", Integer.parseInt(args[1]));
		        			 this.saveConfig();
		        		  }
		        		  else {
		        			  sender.sendMessage(ChatColor.RED + "Max. Radius has to be atleast 1.");
		        		  }
		        	  }
		        	  else {
		        		  sender.sendMessage(ChatColor.RED + "You don't have Permission to perform this command");
		        	  }
		          }
		          else{
		        	  sender.sendMessage(ChatColor.RED + "Unknown Command!");
		          }
		          }
		 else if (args.length == 0) {
			 sender.sendMessage(ChatColor.GOLD + "Just click on the Link for an Explanation: http://plugin-docs.example/assets/images/circle.png");
		 }
		      else {
		    	  //Hier kommen die Kreisberechnungen
		    	  if (isNumber(args[0])){					//Trennung von Zahlen und Buchstaben
		    		  if(toNumber(args[0]) > maxradius){
		    			  sender.sendMessage(ChatColor.RED + "Sorry but the max. radius is " + maxradius + " at the moment.");
		    		  }
		    		  else if(toNumber(args[0]) < 0){
		    			  sender.sendMessage(ChatColor.RED + "Radius has to be between 0 and "+ maxradius +".");
		    		  }
		    		  else {
		    			  // circle only sets the flag, so it is cleared here first.
		    			  midvalue = false;
		    			  String output = circle(Integer.parseInt(args[0]));
		    			  if(midvalue){
				    		  sender.sendMessage(ChatColor.YELLOW + "The 2 in the middle looks like an edge like: L  (2 at both sides).");
				    		  }
  			    		  sender.sendMessage(ChatColor.GREEN + "Quarter of the Circle with Radius (" + args[0] + "): " + ChatColor.AQUA + output);
		    		  }
		    	  }
		    	  else if (args[0].equalsIgnoreCase("help")) {
		    		  sender.sendMessage(ChatColor.GOLD + "Just click on the Link for an Explanation: http://plugin-docs.example/assets/images/circle.png ");
		    	  }
		    	  else if (args[0].equalsIgnoreCase("maxradius")) {
		    		  sender.sendMessage(ChatColor.RED + "You need to define a max. radius! /circle maxradius <maxradius>");
		    	  }
		    	  else {
		    		  sender.sendMessage(ChatColor.RED + "Unknown Command!");
		    	  }
		      }
		}
		else if(cmd.getName().equalsIgnoreCase("ellipse")){
			if (args.length == 0) {
				sender.sendMessage(ChatColor.GOLD + "Need an Explanation? http://plugin-docs.example/assets/images/ellipse.png");
				
			}
			else if (args.length != 2) {
				sender.sendMessage(ChatColor.RED + "Something is Wrong! Right Usage: /ellipse <xradius> <yradius> ");
			}
			else if (isNumber(args[0]) && isNumber(args[1])){
				if((toNumber(args[0]) <= emaxradius) && (toNumber(args[1]) <= emaxradius && toNumber(args[0]) > 0 && toNumber(args[1]) > 0)){
					sender.sendMessage(ellipse(Integer.parseInt(args[0]),Integer.parseInt(args[1])));
				}
				else{
					sender.sendMessage(ChatColor.RED + "XRadius and YRadius have to be Numbers between 1 and "+emaxradius+".");
				}
			}
			else{
				sender.sendMessage(ChatColor.RED + "XRadius and YRadius have to be numbers! Try again!");
			}
		}
        return true;
    }
	
	/**
	 * Walks the first quadrant from (0, ry) down to the x axis with an integer error term,
	 * stepping x, y or both in each pass; a diagonal step closes a run. For rx=2, ry=1 the passes
	 * are x only, both, then y only, giving gold 2 and then aqua 1.
	 */
	public static String ellipse(int rx, int ry) {
		int dx = 0;
		int dy = ry;
		long rx2 = rx*rx;
		long ry2 = ry*ry;
		long err = ry2-(2*ry-1)*rx2;
		long e2 = 0;
		int xcount = 1;
		int ycount = 1;
		boolean xchange = false;
		boolean ychange = false;
		String output = ChatColor.GREEN + "Ellipse with Rx="+ rx + " ; Ry="+ ry +": ";
		
		do {
		    e2 = 2*err;
		    if (e2 < (2*dx+1)*ry2) { dx++; xchange=true; err += (2*dx+1)*ry2; }
		    if (e2 > -(2*dy-1)*rx2) { dy--; ychange=true; err -= (2*dy-1)*rx2; }
		   
		    
		    // A closed run prints as a gold x run, an aqua y run or a dark aqua 1; if both counts
		    // grew past one, nothing is printed.
		    if(ychange){
		    	if(xchange){
		    		if(xcount == 1){
		    			if(ycount == 1){
		    				output += ChatColor.DARK_AQUA + Integer.toString(ycount) + " "; // Middle 11
		    			}
		    		else {
		    			output += ChatColor.AQUA + Integer.toString(ycount) + " "; //Dies ist ein Kreis ohne L (nur ein 1 pro Richtung)
		    			}
		    		}
		    		else if(ycount == 1){
		    			output += ChatColor.GOLD + Integer.toString(xcount) + " "; //This means 2 1s at the end
		    		}
		    xcount = 1;
		    ycount = 1;}
		    else{
		    ycount++;}
		    }
		    else if (xchange) xcount++;
		   
		    xchange = false;
		    ychange = false;
		} while (dy >= 0);
		// The last pass takes dy to -1 and is already counted, so unfinished runs are flushed
		// minus one.
		if(xcount > 1){
			output += ChatColor.GOLD + Integer.toString(xcount-1) + " ";
			xcount = 1;
		}
		if(ycount > 1){
			output += ChatColor.AQUA + Integer.toString(ycount-1) + " ";
			ycount = 1;
		}
		return output;
	}
	
	/**
	 * Walks one octant from (radius, 0) toward the diagonal, raising y every pass and lowering x
	 * when f goes negative; anzahl counts the y steps at one x. Output is the closed runs, then
	 * the middle run, then the runs reversed for the other octant: radius 3 gives 2 (1) 2, and
	 * radius 5 ends early with 3 1 1 3.
	 */
	public static String circle(int radius){						
		int x = radius;
		int y = -1;
		// Each y step subtracts 2y-1 for the new y, and each x step adds 2x+1 for the new x.
		int f =radius-1;						//Des Nutzers Eingabe wird als Startfunktion übernommen ; nimm leeres +1 als Addition mit
		int dy = 0;
		int dx = 0;
		int anzahl = 0;
		String output = new String();
		
		while (y < x){
			dy =(( y*2)+1);
			y++;
			
			f-= dy;
			if (f < 0){
				dx= ((1- (2* x)));
				x--;
				f -= dx;
				// Past the diagonal the last run already holds the middle, so the list is mirrored
				// with no bracketed value and midvalue stays unset.
				if (y > x){
					output += " " + anzahl;
					String outputreverse = reverse(output);
					output += " " + ChatColor.GOLD + outputreverse;
        	  			return output;
				}
				else {
				if (x == y) { 
					output += " " + anzahl;
				}
				else {
					output += " " + anzahl;
				}
				anzahl = 0;
				
				}
			}
			anzahl+=1;
			
		}
		// Here y equals x, so anzahl is the run on the diagonal; reverse runs before colour codes
		// are added, so it sees only numbers.
		if(anzahl > 1){
			String outputreverse = reverse(output);
			output += ChatColor.DARK_AQUA + " ("+ anzahl +") " + ChatColor.GOLD + outputreverse;
			midvalue=true;
		}
		else{
			String outputreverse = reverse(output);
			output += ChatColor.DARK_AQUA + " ("+ anzahl +") " + ChatColor.GOLD + outputreverse;
		}
		  return output;
	}
	
	
	
	/**
	 * Rejoins space-separated pieces last to first, each with a leading space, so " 3 1" becomes "
	 * 1 3 ".
	 */
	public static String reverse(String str){
		String reverse = new String();
		String[] parts = str.split(" ");
		for(int j=parts.length-1; j>-1; j--){
        	  		reverse += " " + parts[j];
        	  	}
		return reverse;
	}
	
	/**
	 * True only when every character is an ASCII digit, so signs and decimal points are refused;
	 * length is left to toNumber.
	 */
	public static boolean isNumber(String str) {
	      char[] c = str.toCharArray();
	      for(int i=0; i<c.length; i++) {
	        if(c[i] > '9' | c[i] < '0') {return false;}
	      }
	      return true;
	 }
	
	/**
	 * Reads a string that passed isNumber. Digits too many for an int, or none, give -1, so the
	 * range checks refuse them.
	 */
	public static int toNumber(String str) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
	
	
}
