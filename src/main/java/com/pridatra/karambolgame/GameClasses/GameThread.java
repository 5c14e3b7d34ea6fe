/*
 * Runs the frame loop for a GamePanel until running is cleared. Each pass locks the surface
 * canvas, draws and updates the panel while holding the holder's monitor, and then sleeps off what
 * is left of a 120 fps frame. The canvas is posted in a finally block, so it is released even when
 * drawing throws.
 */
package com.pridatra.karambolgame.GameClasses;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread {

    private long nanoSec = 1000000000L;
    public long miliSec = 1000000L;
    public static int framesPerSec = 120;
    /**
     * 8,333,333 ns per frame at 120 fps.
     */
    public final long frameUpdatePeriod = nanoSec / framesPerSec;
    public long lastTime;
    public long gameTime;
    GamePanel gamePanel;
    SurfaceHolder holder;
    public boolean running = true;

    public GameThread(GamePanel gamePanel, SurfaceHolder holder){
        this.gamePanel = gamePanel;
        this.holder = holder;
    }

    @SuppressLint("WrongCall")
    @Override
    public void run() {
        long visualizingTime = 0;
        long lastVisualizingTime = System.nanoTime();
        long beginTime;
        while (running) {
            Canvas canvas = null;
            beginTime = System.nanoTime();
            try {
                // lockCanvas can return null, e.g. while the surface is not ready; the finally
                // block posts only a non-null canvas.
                canvas = holder.lockCanvas();
                synchronized (holder) {
                    // Drawing comes before update, so each frame shows the state left by the
                    // previous pass.
                    gamePanel.onDraw(canvas);
                    gamePanel.update();
                }
                // visualizingTime sums the wall time of all passes and is kept only within run.
                visualizingTime += System.nanoTime()-lastVisualizingTime;
                lastVisualizingTime = System.nanoTime();
                // This is the time left in the frame, in whole ms. For example, a 3 ms frame gives
                // (8,333,333 - 3,000,000) / 1,000,000 = 5. Whenever more than 1 ms remains, the
                // thread sleeps for the rest of the frame.
                lastTime = (frameUpdatePeriod-(System.nanoTime()-beginTime))/miliSec;
                if(lastTime > 1) {
                    try {
                        Thread.sleep(lastTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
