public class UpdateThread extends Thread
{
    private GameCanvas canvas;
    
    public UpdateThread(GameCanvas gameCanvas)
    {
        setPriority(MAX_PRIORITY);
        canvas = gameCanvas;
    }
    
    
    /**
     * Loads resources once at the maximum priority, then the thread ends.
     */
    public void run()
    {
        canvas.loadResources();
    }
}
