/*
 * Runs the game on its own thread. main builds the window and starts the loop. run loads resources
 * and the world once, then on each pass ticks the world and player, draws a frame into an
 * offscreen image and copies it to the back buffer until the frame shows intact, then sleeps
 * toward 60 frames per second. World, player, camera offset and shake state are static, so
 * entities read them through the class while the loop runs. The title-screen flag decides whether
 * tick and render touch the world at all.
 */
package net.beldalio.untitled;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;

import net.beldalio.untitled.entities.Player;
import net.beldalio.untitled.util.KeyHandler;
import net.beldalio.untitled.util.MouseHandler;
import net.beldalio.untitled.util.Timer;
import net.beldalio.untitled.world.World;

public class GameComponent extends Canvas implements Runnable {

	private static final long serialVersionUID = 1L;
	private static JFrame frame = new JFrame("Untitled");
	
	public static GameComponent component;
	public static Dimension dimension = new Dimension(624, 624);
	
	private static boolean titleScreen;
	
	private static World world;
	private static Player player;
	
	private BufferStrategy bs;
	private Graphics g;
	private Image screen;
	
	public static float offX;
	public static float offY;
	
	public static boolean shake;
	private static int index;
	/**
	 * Bounds how long a shake lasts; shakeCamera starts it on the first call of a shake and stops
	 * it once it reports complete.
	 */
	private static Timer duration = new Timer(100);
	
	/**
	 * Volatile so that a stop call made on another thread ends the loop on the game thread.
	 */
	private volatile boolean running;
	private long renderStart;
	/**
	 * Milliseconds per frame, passed to every tick and render; it stays 16 until the first fps
	 * measurement exists.
	 */
	private int delta;
	
	private int frames = 0;
	private int fps = 0;
	
	public GameComponent(GraphicsConfiguration config) {
		super(config);
		this.addKeyListener(KeyHandler.instance);
		this.addMouseListener(MouseHandler.instance);
		this.addMouseMotionListener(MouseHandler.instance);

		this.titleScreen = true;
		
		this.world = new World();
		
		this.offX = 0;
		this.offY = 0;
		
		this.running = false;
		this.delta = 16;
	}
	
	private BufferedImage createHardwareAcceleratedImage() 
	{
		return this.getGraphicsConfiguration().createCompatibleImage(dimension.width, dimension.height);
	}

	private Graphics getBuffer() 
	{
		// The graphics object is cached until updateScreen disposes it, so one frame reuses a
		// single drawing context.
		if (g == null) {
            try {
	            g = bs.getDrawGraphics();
            } catch (IllegalStateException e) {
	            e.printStackTrace();
	            return null;
            }
        }
		return g;
	}

	private boolean updateScreen() 
	{
		// The graphics is disposed and cleared first, so the next getBuffer call fetches a fresh
		// context for the next back buffer.
		g.dispose();
		g = null;
		try {
			bs.show();
			Toolkit.getDefaultToolkit().sync();
			// False means the buffer contents were lost and the caller redraws the frame; failures
			// from show count as success, so the redraw loop cannot spin on them.
			return !bs.contentsLost();
		} catch (NullPointerException e) {
			return true;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	public void start() 
	{
		running = true;
		new Thread(this).start();
	}

    public void stop() 
    {
        this.running = false;
    }

	public void init() 
	{
		// Asks for two buffers; the strategy may not be ready at once, so the loop polls until it
		// is.
		this.createBufferStrategy(2);
		do 
		{
			this.bs = this.getBufferStrategy();
		} while (this.bs == null);
		
		// Resources must load before the level is read, because the world is loaded from
		// Resources.level indexed by its id.
		Resources.init();
		Resources.loadSound();
		
		this.screen = createHardwareAcceleratedImage();
		this.world.load(Resources.level[this.world.getID()]);
		this.initPlayer();
		this.setCursor(Resources.cursor);
	}

	public void tick() 
	{
		// Derives delta from the last measured fps, e.g. 60 fps gives 1000 / 60 = 16 ms; while fps
		// is 0 the previous value is kept, which avoids dividing by zero.
		if (this.fps > 0) delta = 1000 / this.fps;
		if (!this.titleScreen) 
		{
			world.tick(player, delta);
			player.tick(world, delta);
			
			// On death the current level is reloaded from its image and the player is moved back
			// to its spawn point.
			if (!player.isAlive()) 
			{
				world.load(Resources.level[this.world.getID()]);
				player.respawn(world.getSpawnX(), world.getSpawnY());
			}
	
			// Centers the camera on the player (half of 624 is 312) and adds the shake index to
			// both axes, so a shake moves the view diagonally.
			offX = player.getX() - GameComponent.dimension.width / 2 + this.index;
			offY = player.getY() - GameComponent.dimension.height / 2 + this.index;
			
			if (this.shake) this.shakeCamera(3);
		}
	}
	
	public void render(Graphics g) 
	{
		this.frames++;
		g.setFont(new Font("Consolas", Font.PLAIN, 12));
		
		if (!this.titleScreen) 
		{
			g.setColor(Resources.levelColor[this.world.getID()]);
			g.fillRect(0, 0, dimension.width, dimension.height);
			g.setColor(Color.BLACK);
			
			this.world.render(g, delta);     
			this.player.render(g, delta);
		}
		
		else g.drawImage(Resources.titleScreen, 0, 0, null);
		
		g.setColor(Color.BLACK);
		g.drawString("FPS: " + this.fps, 565, 20);
	}
	
	public void initPlayer() 
	{
		this.player = new Player(world.getSpawnX(), world.getSpawnY());
	}
	
	public void run() 
	{
		this.init();
		Graphics screenGraphics = screen.getGraphics();
		long lastTimer = System.currentTimeMillis();
		// 1.0 / 60 * 1000 is about 16.67, which the cast truncates to 16 ms per frame.
		long fpsWait = (long) (1.0 / 60 * 1000);

		while (this.running) {
			this.renderStart = System.nanoTime();
			this.tick();
			// Renders to the offscreen image and copies it to the back buffer, repeating while
			// updateScreen reports lost contents.
			do {
				Graphics bg = this.getBuffer(); // Get back buffer
				if (!running) {
					frame.dispose();
					return;
				}
				this.render(screenGraphics); // Draw
				bg.drawImage(screen, 0, 0, null);
			} while (!this.updateScreen()); // Update screen

			// Advancing lastTimer by exactly 1000 keeps the one-second windows aligned; the frames
			// counted in a window become the fps shown.
			if ((System.currentTimeMillis() - lastTimer) > 1000) {
				lastTimer += 1000;
				this.fps = this.frames;
				this.frames = 0;
			}
			long renderTime = (System.nanoTime() - this.renderStart) / 1000000;
			try {
				Thread.sleep(Math.max(0, fpsWait - renderTime));
			} catch (InterruptedException e) {
				// Clears the interrupt status and leaves the loop, which then disposes the frame.
				Thread.interrupted();
				break;
			}
		}
		frame.dispose();
	}
	
	/**
	 * Steps index on each call: with maxIndex 3 it runs 1, 2, -3, -2, -1, 0, 1, and so on, until
	 * the duration timer completes; then it clears shake, resets index to 0 and stops the timer.
	 */
	public static void shakeCamera(int maxIndex) 
	{
		if (!duration.isStarted()) 
		{
			duration.start();
			index = 0;
		}
		if (index < maxIndex) index++;
		if (index >= maxIndex) index = -maxIndex;
		if (duration.isComplete()) 
		{
			shake = false;
			index = 0;
			duration.stop();
		}	
	}
	
	public static void turnShake() 
	{
		shake = true;
	}
	
	public static int getIndex() 
	{
		return index;
	}

	public static void main(String[] args) 
	{
		GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		GameComponent.component = new GameComponent(config);
		frame.setSize(dimension);
		frame.setTitle("Insert coin");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLocationRelativeTo(null);
		frame.setResizable(false);
		frame.add(GameComponent.component);
		frame.setVisible(true);
		GameComponent.component.start();
	}

	public static boolean isTitleScreen() 
	{
		return titleScreen;
	}

	public static World getWorld() 
	{
		return world;
	}

	public static Player getPlayer() 
	{
		return player;
	}
	
	public static void setTitleScreen(boolean _titleScreen) 
	{
		titleScreen = _titleScreen;
	}
}
