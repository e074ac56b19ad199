/*
 * Runs a timing game on a MIDP canvas: a sprite walks right and FIRE must be pressed while it is
 * in the last quarter of its path, each cleared stage restarting the walk faster. A frame thread
 * repaints every FRAME_INTERVAL milliseconds. In PLAY, paint both draws and advances the sprite,
 * so the walk moves only while that state is painted. keyPressed changes state in response to
 * keys. The single int state chooses both the painter and the key handler. The state leaves
 * LOADING only through loadResources, after the menus, sprite and image that the other states use
 * have been built. The stage reached becomes the score handed to RankingScreen when endGame runs.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//joins the screens: loads the parts, runs the frame loop and hands each key to the current screen
public class GameCanvas extends Canvas implements Runnable
{
    /**
     * Copied from the canvas size in the constructor; targetX, spriteY and the menu positions are
     * computed from them once, in loadResources.
     */
    public static int screenWidth;
    public static int screenHeight;
    
    public static final String optionsName = "options";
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
    public static final byte HOWTO = 4;
    public static final byte PLAY = 5;
    public static final byte PAUSE = 6;
    public static final byte NAME_ENTRY = 7;
    public static final byte RANKING = 8;
    public static final byte HELP = 9;
    public static final byte ABOUT = 10;
    
    /**
     * Sleep between frames in run, in milliseconds, so at most about 20 frames a second; the
     * credits scroll also receives it as its time step.
     */
    private static final long FRAME_INTERVAL = 50;
    
    //shown a page of HOWTO_ROWS by HOWTO_COLUMNS characters at a time
    private static final String HOWTO_TEXT = "小人从左边走向右边。在它走完最后四分之一的路程时按确定键过关，下一关走得更快。按得太早或让它走到头，游戏结束。游戏中按其他键暂停。上下键翻页，确定键开始。";
    /**
     * A page holds 5 rows of 10 characters, so 50 characters.
     */
    private static final int HOWTO_ROWS = 5;
    private static final int HOWTO_COLUMNS = 10;
    
    private static final String[] HELP_LINES = new String[]
    {
        "菜单: 上下键选择", "确定键进入", "游戏: 小人走向右边",
        "走完最后四分之一时", "按确定键过关", "太早按或走到头结束",
        "其他键: 暂停", "输入名字: 方向键移动", "确定键选字或删除",
        "设置: 上下键选行", "左右键改变, 确定键保存", "帮助: 上下键翻页"
    };
    /**
     * Scrolled by listView.animateScroll on the ABOUT screen; the empty strings give blank rows.
     */
    private static final String[] CREDIT_LINES = new String[]
    {
        "关于", "", "程序", "开发组", "", "美术", "占位图", "",
        "音乐", "占位音乐", "", "版本 1.0", "谢谢使用"
    };
    
    /**
     * Width and height of one sprite frame; it also keeps targetX two sprites from the right edge
     * and places the goal bar 2 pixels under the sprite.
     */
    private static final int SPRITE_SIZE = 16;
    //{srcX, srcY, duration} of each frame of the sprite in isc.png
    private static final int[][] SPRITE_FRAMES = new int[][]{{0, 0, 3}, {SPRITE_SIZE, 0, 3}};
    
    private GameMIDlet midlet;
    /**
     * volatile so the frame thread sees stopThread's false and leaves its loop after the current
     * sleep.
     */
    private volatile boolean running;
    /**
     * Chooses what paint draws and how keyPressed reacts; keys have no effect in LOADING, which
     * lasts until loadResources switches to MENU.
     */
    int state = LOADING;
    
    /**
     * Sprite sheet used by the play, name entry and ranking painters; it stays null if loading
     * fails, since the error is only printed.
     */
    private Image isc;
    ItemListPanel mainMenu;
    OptionSelector pauseMenu;
    OptionsScreen options;
    RankingScreen ranking;
    MovingSprite sprite;
    ListView listView;
    int howtoPage;
    
    //the sprite walks from the left edge to targetX, speed pixels a frame
    int targetX;
    private int spriteY;
    /**
     * Pixels the sprite moves per frame, fixed by startStage for the whole stage.
     */
    private int speed;
    
    public GameCanvas(GameMIDlet midlet)
    {
        this.midlet = midlet;
        screenWidth = getWidth();
        screenHeight = getHeight();
    }
    
    public void startGame()
    {
        // Set before either thread starts, so run does not read false and return at once.
        running = true;
        new UpdateThread(this).start();
        // This thread executes run, the frame loop.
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
            // repaint only queues a paint, and serviceRepaints blocks until it is done, so each
            // frame, sprite step included, finishes before the sleep begins.
            repaint();
            serviceRepaints();
            try
            {
                // An interrupt only cuts this sleep short; the loop goes on while running is true.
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
        // Labels and the screen constants they open are parallel arrays, and openScreen receives
        // the chosen byte; the menu sits 24 pixels left of and 50 above the centre.
        mainMenu = new ItemListPanel(screenWidth / 2 - 24, screenHeight / 2 - 50,
            new String[]{"开始游戏", "设置", "排行榜", "帮助", "关于", "退出"},
            new byte[]{HOWTO, OPTIONS, RANKING, HELP, ABOUT, QUIT});
        // keyPressed resumes on PLAY and treats any other value as abandoning the game.
        pauseMenu = new OptionSelector(screenWidth / 2 - 24, screenHeight / 2 - 30,
            new String[]{"继续游戏", "返回菜单"}, new byte[]{PLAY, MENU});
        listView = new ListView(screenWidth, screenHeight);
        sprite = new MovingSprite();
        // On a 240-pixel-wide screen targetX is 240 - 32 = 208, and the FIRE zone starts at 208 -
        // 208 / 4 = 156.
        targetX = screenWidth - 2 * SPRITE_SIZE;
        spriteY = (screenHeight - SPRITE_SIZE) / 2;
        // Called last, after every field above is set, so that paint and keyPressed never reach a
        // null menu or sprite.
        enterMenu();
    }
    
    private void enterMenu()
    {
        state = MENU;
        // Every way back to the menu goes through here, so the title loop is requested again each
        // time.
        OptionsScreen.playLoop("title");
    }
    
    private void openScreen(int screen)
    {
        // Each screen is reset before it shows: the how-to goes back to page 0, ranking and
        // options are rebuilt from what is stored now, and the list view is given the help or
        // credit lines.
        switch(screen)
        {
        case HOWTO:
            howtoPage = 0;
            break;
        case RANKING:
            ranking = new RankingScreen();
            break;
        case OPTIONS:
            options = new OptionsScreen();
            break;
        case HELP:
            listView.setItems(HELP_LINES);
            break;
        case ABOUT:
            listView.setItems(CREDIT_LINES);
            break;
        case QUIT:
            // Returns before state is set, so the canvas stays on MENU while the MIDlet quits.
            midlet.quit();
            return;
        }
        state = screen;
    }
    
    private void newGame()
    {
        // The score is the stage reached, so each game counts again from 1.
        stage = 1;
        // Stops the title music; nothing on the play path requests music until endGame asks for
        // the over track.
        MusicPlayer.stopMusic();
        startStage();
    }
    
    //the step grows with the stage and on 困难, and falls from 快速 to 慢速
    private void startStage()
    {
        // Integer arithmetic truncates. Stage 1 with settings {0, 0} gives (1 + 2 + 0) * 6 / 6 = 3
        // pixels a frame; stage 2 with settings {1, 2} gives (2 + 2 + 3) * 4 / 6 = 28 / 6 = 4.
        speed = (stage + 2 + 3 * OptionsScreen.settings[0]) * (6 - OptionsScreen.settings[1]) / 6;
        // Every stage starts again at the left edge, where posX 0 lies outside the FIRE zone.
        sprite.placeAt(0, spriteY);
        state = PLAY;
    }
    
    private void endGame()
    {
        sprite.halt();
        OptionsScreen.playTrack("over");
        // A fresh RankingScreen each game. insertScore files stage into the table, and its result
        // decides whether a name is asked for; GameTest sees false for a score that only ties the
        // lowest entry.
        ranking = new RankingScreen();
        if(ranking.insertScore())
        {
            state = NAME_ENTRY;
        } else
        {
            state = RANKING;
        }
    }
    
    private static void clear(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, screenWidth, screenHeight);
    }
    
    protected void paint(Graphics g)
    {
        // The whole screen is set as the clip at the start of every frame, so a clip narrowed
        // during the previous paint does not crop this one.
        g.setClip(0, 0, screenWidth, screenHeight);
        switch(state)
        {
        case LOADING:
            clear(g);
            GraphicsUtil.drawCenteredText(g, "载入中...", 0xffffff, 0, 0, screenWidth, screenHeight);
            break;
        case MENU:
            mainMenu.paint(g);
            break;
        case OPTIONS:
            options.paint(g);
            break;
        case HOWTO:
            clear(g);
            GraphicsUtil.drawWrappedText(g, HOWTO_TEXT, howtoPage, 0xffffff, 0, 0, screenWidth, screenHeight, HOWTO_ROWS, HOWTO_COLUMNS);
            break;
        case PLAY:
            clear(g);
            GraphicsUtil.drawColoredText(g, "第" + stage + "关", 4, 4, 0xffffff);
            // the last quarter of the way, where FIRE clears the stage
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(0xff6e0c);
            // The bar runs from the zone start to targetX + SPRITE_SIZE, the sprite's right edge
            // on arrival; with targetX 208 it spans x 156 to 224.
            g.fillRect(targetX - targetX / 4, spriteY + SPRITE_SIZE + 2, targetX / 4 + SPRITE_SIZE, 2);
            // A result of 2 or more means the sprite reached targetX; RulesTest gets 2 for arrival
            // and 3 for arrival together with a finished loop. Walking to the end without FIRE
            // therefore ends the game.
            if(sprite.updateWithBounds(g, isc, SPRITE_FRAMES, SPRITE_SIZE, SPRITE_SIZE, targetX, spriteY, speed, 0)>=2)
            {
                endGame();
            }
            break;
        case PAUSE:
            clear(g);
            pauseMenu.paint(g);
            break;
        case NAME_ENTRY:
            ranking.paintNameEntry(g, isc);
            break;
        case RANKING:
            ranking.paintRanking(g, isc);
            break;
        case HELP:
            listView.paintItems(g);
            break;
        case ABOUT:
            // The credits advance by themselves each frame; ListViewTest sees firstItem stop
            // changing once the scroll is finished.
            listView.animateScroll(g, FRAME_INTERVAL);
            break;
        }
    }
    
    protected void keyPressed(int keyCode)
    {
        // Keys are matched by game action; a key that has no action gives 0 and matches none of
        // the cases, except in PLAY, where anything other than FIRE pauses.
        int action = getGameAction(keyCode);
        switch(state)
        {
        case MENU:
        case PAUSE:
            // Both menus share one navigation path; the assignment compiles only because
            // ItemListPanel is an OptionSelector.
            OptionSelector menu = state==MENU ? mainMenu : pauseMenu;
            if(action==UP)
            {
                menu.previous();
            } else if(action==DOWN)
            {
                menu.next();
            } else if(action==FIRE && menu==mainMenu)
            {
                openScreen(menu.getValue());
            } else if(action==FIRE && menu.getValue()==PLAY)
            {
                // posX and speed are kept, so the walk continues from where it paused.
                state = PLAY;
            } else if(action==FIRE)
            {
                // Abandoning halts the sprite without recording a score, and stage keeps its last
                // value.
                sprite.halt();
                enterMenu();
            }
            break;
        case HOWTO:
            if(action==UP && howtoPage>0)
            {
                howtoPage--;
            } else if(action==DOWN && howtoPage<(HOWTO_TEXT.length() - 1) / (HOWTO_ROWS * HOWTO_COLUMNS))
            {
                howtoPage++;
            } else if(action==FIRE)
            {
                newGame();
            }
            break;
        case PLAY:
            if(action!=FIRE)
            {
                state = PAUSE;
            } else if(sprite.posX>=targetX - targetX / 4)
            {
                stage++;
                // stage is raised before startStage, so the next walk uses the larger speed.
                startStage();
            } else
            {
                endGame();
            }
            break;
        case NAME_ENTRY:
            if(action==UP)
            {
                ranking.moveUp();
            } else if(action==DOWN)
            {
                ranking.moveDown();
            } else if(action==LEFT)
            {
                ranking.moveLeft();
            } else if(action==RIGHT)
            {
                ranking.moveRight();
            } else if(action==FIRE && ranking.selectCell()==27)
            {
                ranking.saveRecords();
                state = RANKING;
            }
            break;
        case HELP:
            if(action==UP)
            {
                ListView.scrollUp();
            } else if(action==DOWN)
            {
                ListView.scrollDown();
            }
            // falls through: FIRE goes back to the menu, as from the ranking and the credits
        case RANKING:
        case ABOUT:
            if(action==FIRE)
            {
                enterMenu();
            }
            break;
        case OPTIONS:
            if(action==FIRE)
            {
                // Settings are saved and the music stopped before enterMenu requests the title
                // loop again; OptionsTest finds no player after leaving with settings {0, 0, 1}.
                options.saveSettings();
                MusicPlayer.stopMusic();
                enterMenu();
            } else if(action==LEFT)
            {
                // handleKey takes 0 to 3 for left, right, up and down.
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
