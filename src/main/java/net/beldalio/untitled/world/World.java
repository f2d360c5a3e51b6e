/*
 * Holds one level's tiles, entities, weapons, bullets and particles, builds them from a level
 * image, and drives their per-frame update and drawing. load() scans the image and fills the
 * lists; tick() and render() do nothing until load() has finished and set the loaded flag. Both
 * loops only touch objects inside the camera window taken from GameComponent's offset and
 * dimension, widened by one 48-pixel tile on the left and top. The level counts as finished once
 * no enemy entity remains, and nextLevel() or goToLevel() reload the lists and move the player to
 * the new spawn.
 */
package net.beldalio.untitled.world;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import net.beldalio.untitled.GameComponent;
import net.beldalio.untitled.Resources;
import net.beldalio.untitled.entities.Entity;
import net.beldalio.untitled.entities.Particle;
import net.beldalio.untitled.entities.Player;
import net.beldalio.untitled.entities.Simili;
import net.beldalio.untitled.entities.Skull;
import net.beldalio.untitled.entities.weapons.Bullet;
import net.beldalio.untitled.entities.weapons.Weapon;

public class World{

	/**
	 * Index into Resources.level for the level currently loaded, also shown as the level number on
	 * screen.
	 */
	private int id;
	private ArrayList<Tile> tiles = new ArrayList<Tile>();
	private ArrayList<Entity> entities = new ArrayList<Entity>();
	private ArrayList<Weapon> weapons =new ArrayList<Weapon>();
	private ArrayList<Bullet> bullets =new ArrayList<Bullet>();
	private ArrayList<Particle> particles =new ArrayList<Particle>();
	
	private Color color;
	/**
	 * Spawn position in world pixels, set by load() and used when moving the player after a level
	 * change.
	 */
	private int spawnX, spawnY;
	private boolean finish;
	private boolean load;
	
	public World(){
		this.id = 0;
		color = Resources.brown;
		spawnX = 0;
		spawnY = 0;
		finish = false;
		load = false;
	}
	
	/**
	 * Scans the image column by column, and each matching pixel adds objects at pixel times 48, so
	 * pixel (3, 5) lands at (144, 240). Colors that match no case add nothing. Mixed cases add a
	 * Floor before the object on it, so the floor is drawn first and sits underneath. If several
	 * spawn-colored pixels exist, the last one scanned wins.
	 */
	public void load(BufferedImage image){
		// Also clears the loaded flag, so tick() and render() skip the world while it is being
		// rebuilt.
		clearAll();
		for(int x = 0; x < image.getWidth(); x++) {
			for(int y = 0; y < image.getHeight(); y++) {
				final Color current = new Color(image.getRGB(x, y));
				if(current.equals(Color.black)) tiles.add(new Wall(x * 48, y * 48,id));
		
				if(current.equals(new Color(128,128,128))) tiles.add(new Floor(x * 48, y * 48,id));
				
				if(current.equals(new Color(255, 106, 0))) {
					tiles.add(new Floor(x * 48, y * 48,id));
					tiles.add(new Barrel(x * 48, y * 48));
				}
				
				if(current.equals(new Color(255, 106, 70))) {
					tiles.add(new Floor(x * 48, y * 48,id));
					tiles.add(new Well(x * 48, y * 48));
				}
				
				if(current.equals(new Color(255, 0, 0))) {
					tiles.add(new Floor(x * 48, y * 48,id));
					entities.add(new Simili(x*48, y*48));
				}
				
				if(current.equals(new Color(235, 0, 0))) {
					tiles.add(new Floor(x * 48, y * 48,id));
					entities.add(new Skull(x*48, y*48));
				}
				
				if(current.equals(new Color( 0 , 38 , 255))){ 
					spawnX = x*48;
					spawnY = y*48;
					tiles.add(new Floor(x * 48, y * 48, id));}
			 }
		}
		load = true;
	}
		
	
	public void tick(Player player, int delta){
		if(load){
			// An empty entity list also counts as completed, so a level with no enemies finishes
			// on its first tick. The flag stays set until nextLevel() clears it.
			if(isLevelCompleted()) finish = true;
			
			for(int i = 0; i < tiles.size(); i++){
				Tile tile = tiles.get(i);
				
				if(tile.getX() >= GameComponent.offX-48.0F && tile.getX() <= GameComponent.offX+GameComponent.dimension.width
						&& tile.getY() >= GameComponent.offY-48.0F && tile.getY() <= GameComponent.offY+GameComponent.dimension.height) tile.tick(this);
				
				// A dead tile is replaced by a Floor at its position. The floor is appended at the
				// end of the list, so this same loop still reaches it this tick.
				if(!tile.isAlive()){
					tiles.add(new Floor(tile.getX(),tile.getY(), id));
					// Decrementing the index keeps the element shifted into this slot from being
					// skipped.
					tiles.remove(i--);
				}
			}
			
			for(int i = 0; i < entities.size(); i++){
				Entity entity = entities.get(i);
				
				if(entity.getX() >= GameComponent.offX-48.0F && entity.getX() <= GameComponent.offX+GameComponent.dimension.width
						&& entity.getY() >= GameComponent.offY-48.0F && entity.getY() <= GameComponent.offY+GameComponent.dimension.height) entity.tickEntity(this,delta);
				if(!entity.isAlive()) entities.remove(i--);
			}
			
			for(int i = 0; i < weapons.size(); i++){
				Weapon weapon = weapons.get(i);
				
				if(weapon.getX() >= GameComponent.offX-48.0F && weapon.getX() <= GameComponent.offX+GameComponent.dimension.width
						&& weapon.getY() >= GameComponent.offY-48.0F && weapon.getY() <= GameComponent.offY+GameComponent.dimension.height) weapon.tickAll(player, this, delta);
				// A weapon leaves the world list once it has been picked up, whether or not it was
				// in view.
				if(weapon.isEquiped()) weapons.remove(i--);
			}
			
			for(int i = 0; i < bullets.size(); i++){
				Bullet bullet = bullets.get(i);
				
				if(bullet.getX() >= GameComponent.offX-48.0F && bullet.getX() <= GameComponent.offX+GameComponent.dimension.width
						&& bullet.getY() >= GameComponent.offY-48.0F && bullet.getY() <= GameComponent.offY+GameComponent.dimension.height) bullet.tick(this, delta);
				if(!bullet.isAlive()) bullets.remove(i--);
			}
			
			for(int i = 0; i < particles.size(); i++){
				Particle particle = particles.get(i);
				
				if(particle.getX() >= GameComponent.offX-48.0F && particle.getX() <= GameComponent.offX+GameComponent.dimension.width
						&& particle.getY() >= GameComponent.offY-48.0F && particle.getY() <= GameComponent.offY+GameComponent.dimension.height) particle.movement(delta);
				if(!particle.isAlive()) particles.remove(i--);
				
			}
		}
	}
	
	/**
	 * Drawing order is tiles, entities, weapons, bullets, then particles, so later groups appear
	 * on top. Particles are drawn even when outside the camera window.
	 */
	public void render(Graphics g, int delta){
		if(load){
			for(int i = 0; i < tiles.size(); i++){
				Tile tile = tiles.get(i);				
				if(tile.getX() >= GameComponent.offX-48.0F && tile.getX() <= GameComponent.offX+GameComponent.dimension.width
						&& tile.getY() >= GameComponent.offY-48.0F && tile.getY() <= GameComponent.offY+GameComponent.dimension.height) tile.render(this, g);
			}
			
			for(Entity entity : entities){
				if(entity.getX() >= GameComponent.offX-48.0F && entity.getX() <= GameComponent.offX+GameComponent.dimension.width
						&& entity.getY() >= GameComponent.offY-48.0F && entity.getY() <= GameComponent.offY+GameComponent.dimension.height) entity.renderEntity(g, delta);
			}
			
			for(int i = 0; i < weapons.size(); i++){
				Weapon weapon = weapons.get(i);
				if(weapon.getX() >= GameComponent.offX-48.0F && weapon.getX() <= GameComponent.offX+GameComponent.dimension.width
						&& weapon.getY() >= GameComponent.offY-48.0F && weapon.getY() <= GameComponent.offY+GameComponent.dimension.height) weapon.render((Graphics2D) g);
			}
			
			for(int i = 0; i < bullets.size(); i++){
				Bullet bullet = bullets.get(i);
				if(bullet.getX() >= GameComponent.offX-48.0F && bullet.getX() <= GameComponent.offX+GameComponent.dimension.width
						&& bullet.getY() >= GameComponent.offY-48.0F && bullet.getY() <= GameComponent.offY+GameComponent.dimension.height) bullet.render(g);
			}
			
			for(int i = 0; i < particles.size(); i++){
				Particle particle = particles.get(i);
				particle.render(g);
			}
		}
		g.setFont(new Font("Consolas", Font.PLAIN, 14));
		
		// The text is centered on x = 312 by subtracting half its measured width from that point.
		if(finish) g.drawString("[SPACE] to continue", 312-(g.getFontMetrics(g.getFont()).stringWidth("[SPACE] to continue")/2), 120);
		g.drawString("Level " + id,  312-(g.getFontMetrics(g.getFont()).stringWidth("Level " + id)/2), 570);
		// Leaves the graphics font at size 12 for whatever is drawn after the world.
		g.setFont(new Font("Consolas", Font.PLAIN, 12));
	
	}
	
	/**
	 * Wraps around with the modulo, so with three levels, id 2 moves back to 0. The player is
	 * moved only after load() has set the new spawn.
	 */
	public void nextLevel(){
		id = (id + 1) % Resources.level.length;
		load(Resources.level[id]);
		GameComponent.getPlayer().goTo(spawnX, spawnY);
		finish = false;
	}
	
	public void goToLevel(int level){
		id = level;
		load(Resources.level[id]);
		GameComponent.getPlayer().goTo(spawnX, spawnY);
	}
	
	public void clearAll(){
		tiles.clear();
		entities.clear();
		weapons.clear();
		particles.clear();
		bullets.clear();
		load = false;
	}

	/**
	 * Orientation 0 probes just above the hitbox, 1 just below, 2 to its left and 3 to its right.
	 * Each check samples every second pixel along that edge against every solid tile. For example,
	 * a 10-wide hitbox at x = 100 checks x = 100, 102, 104, 106 and 108. It returns true at the
	 * first hit.
	 */
	public boolean blocked(Entity entity, int orientation){
		for(int i = 0; i< tiles.size(); i++){
			Tile tile = tiles.get(i);
			if(!tile.isSolid()) continue;
	
			if(orientation == 0){
				for(int ux = (int)entity.getHitbox().getX(); ux < (int)entity.getHitbox().getX()+(int)entity.getHitbox().getWidth(); ux += 2) if(tile.getHitbox().contains(ux, entity.getHitbox().getY()-1)) return true;
			}
			if(orientation == 1){
				for(int dx = (int)entity.getHitbox().getX(); dx < (int)entity.getHitbox().getX()+(int)entity.getHitbox().getWidth(); dx += 2) if(tile.getHitbox().contains(dx, entity.getHitbox().getY()+entity.getHitbox().height+2)) return true;
			}
			if(orientation == 2){
				for(int ly = (int)entity.getHitbox().getY(); ly < (int)entity.getHitbox().getY()+(int)entity.getHitbox().getHeight(); ly += 2) if(tile.getHitbox().contains(entity.getHitbox().getX()-2, ly)) return true;
			}
			if(orientation == 3){
				for(int dy = (int)entity.getHitbox().getY(); dy < (int)entity.getHitbox().getY()+(int)entity.getHitbox().getHeight(); dy += 2) if(tile.getHitbox().contains(entity.getHitbox().getX()+entity.getHitbox().getWidth()+2.0, dy)) return true;
			}
		}
		return false;
	}
	
	/**
	 * Takes tile coordinates, not pixels, and returns the first tile in list order whose position
	 * divided by 48 matches. Where a Floor and an object share a cell, that is the Floor added
	 * first. Returns null when nothing matches or the list is empty.
	 */
	public Tile getBlockAt(int x, int y){
		if(!tiles.isEmpty()){
			for(int i = 0; i< tiles.size(); i++){
				if(tiles.get(i) == null) continue;
				Tile tile = tiles.get(i);
				if(tile.getX()/48 == x && tile.getY()/48 == y){
					return tile;
				}
			}
		}else{
			return null;
		}
		return null;
	}
	public boolean isLevelCompleted(){
		for(Entity entity : entities){
			if(entity.isEnnemy()) return false;
		}
		return true;
	}
	public int getID(){
		return id;
	}
	
	/**
	 * These getters return the live lists themselves, so any change a caller makes goes straight
	 * into the world.
	 */
	public ArrayList<Tile> getTiles(){
		return tiles;
	}
	public ArrayList<Entity> getEntities(){
		return entities;
	}
	
	public ArrayList<Weapon> getWeapons(){
		return weapons;
	}
	
	public ArrayList<Bullet> getBullets(){
		return bullets;
	}
	
	public ArrayList<Particle> getParticles(){
		return particles;
	}
	
	/**
	 * Returns the same value as getID().
	 */
	public int getCurrentFloor(){
		return id;
	}
	
	public Color getColor(){
		return color;
	}
	
	public int getSpawnX(){
		return spawnX;
	}
	
	public int getSpawnY(){
		return spawnY;
	}
	
	public boolean isFinished(){
		return finish;
	}
	
	public boolean isLoaded(){
		return load;
	}
}
