public class UpdateThread extends Thread
{
    private GameCanvas canvas;
    
    public UpdateThread(GameCanvas gameCanvas)
    {
        setPriority(10);
        canvas = gameCanvas;
    }
    
    
    /**
     * Loads resources once at priority 10, the maximum, then the thread ends.
     */
    public void run()
    {
        canvas.loadResources();
    }
}
