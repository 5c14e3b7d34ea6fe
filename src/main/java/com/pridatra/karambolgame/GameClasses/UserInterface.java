/*
 * Abstract base for a SurfaceView screen that registers itself as its own touch listener and
 * passes each onDraw call to the subclass's draw.
 */
package com.pridatra.karambolgame.GameClasses;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public abstract class UserInterface extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener , View.OnTouchListener {


    public UserInterface(Context context){
        super(context);
        setFocusable(true);
        setEnabled(true);
        setOnTouchListener(this);
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Subclasses must implement draw, which receives every canvas onDraw is given.
        draw(canvas);
    }

    @Override
    public abstract void draw(Canvas canvas);
}
