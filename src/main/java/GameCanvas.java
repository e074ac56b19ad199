import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//joins the screens: loads the parts, runs the frame loop and hands each key to the current screen
public class GameCanvas extends Canvas implements Runnable
{
    public static int screenWidth;
    public static int screenHeight;
    
    public static final String TOKEN = "options";
    public static final String recordsName = "records";
    
    /**
     * The stage the last game reached; the ranking takes it as the score.
     */
    public static int stage;
    
    //screens; the main menu's values name the screen each entry opens
    public static final byte LOADING = 0;
    public static final byte MENU = 1;
    public static final byte QUIT = 2;
    public static final byte OPTIONS = 3;
    
    private static final long FRAME_INTERVAL = 50;
    
    private GameMIDlet midlet;
    private volatile boolean running;
    int state = LOADING;
    
    private Image isc;
    ItemListPanel mainMenu;
    OptionsScreen options;
    
    public GameCanvas(GameMIDlet midlet)
    {
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
    }
    
    public void startGame()
    {
        running = true;
        new UpdateThread(this).start();
        new Thread(this).start();
    }
    
    public void stopThread()
    {
        running = false;
        MusicPlayer.stopMusic();
    }
    
    public void run()
    {
        while(running)
        {
            repaint();
            serviceRepaints();
            try
            {
                Thread.sleep(FRAME_INTERVAL);
            } catch(InterruptedException e)
            {
            }
        }
    }
    
    public void loadResources()
    {
        try
        {
            isc = Image.createImage("/isc.png");
        } catch(Exception e)
        {
            System.out.println("load image error:  " + e.getMessage());
        }
        // Reads the stored settings, so the first music already follows them.
        options = new OptionsScreen();
        mainMenu = new ItemListPanel(screenWidth / 2 - 24, screenHeight / 2 - 50,
            new String[]{"开始游戏", "设置", "排行榜", "帮助", "关于", "退出"},
            new byte[]{MENU, OPTIONS, MENU, MENU, MENU, QUIT});
        enterMenu();
    }
    
    private void enterMenu()
    {
        state = MENU;
        OptionsScreen.playEffect("title");
    }
    
    private void openScreen(int screen)
    {
        switch(screen)
        {
        case OPTIONS:
            options = new OptionsScreen();
            break;
        case QUIT:
            midlet.quit();
            return;
        }
        state = screen;
    }
    
    protected void paint(Graphics g)
    {
        g.setClip(0, 0, screenWidth, screenHeight);
        switch(state)
        {
        case LOADING:
            g.setColor(0);
            g.fillRect(0, 0, screenWidth, screenHeight);
            GraphicsUtil.drawCenteredText(g, "载入中...", 0xffffff, 0, 0, screenWidth, screenHeight);
            break;
        case MENU:
            mainMenu.paint(g);
            break;
        case OPTIONS:
            options.paint(g);
            break;
        }
    }
    
    protected void keyPressed(int keyCode)
    {
        int action = getGameAction(keyCode);
        switch(state)
        {
        case MENU:
            if(action==UP)
            {
                mainMenu.previous();
            } else if(action==DOWN)
            {
                mainMenu.next();
            } else if(action==FIRE)
            {
                openScreen(mainMenu.getValue());
            }
            break;
        case OPTIONS:
            if(action==FIRE)
            {
                options.saveSettings();
                MusicPlayer.stopMusic();
                enterMenu();
            } else if(action==LEFT)
            {
                options.handleKey(0);
            } else if(action==RIGHT)
            {
                options.handleKey(1);
            } else if(action==UP)
            {
                options.handleKey(2);
            } else if(action==DOWN)
            {
                options.handleKey(3);
            }
            break;
        }
    }
}
